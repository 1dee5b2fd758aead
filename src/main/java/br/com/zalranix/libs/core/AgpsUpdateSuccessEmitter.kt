package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/**
 * Adapter that passes each map (or null) to emitOnAgpsUpdateSuccess unchanged.
 */
internal class AgpsUpdateSuccessEmitter(private val receiver: NativeCoreModule) : (ReadableMap?) -> Unit {
  override fun invoke(firstParam: ReadableMap?) {
    receiver.emitOnAgpsUpdateSuccess(firstParam)
  }
}
