package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/**
 * Adapter that passes each map (or null) to emitOnFindPhone unchanged.
 */
internal class FindPhoneEmitter(private val receiver: NativeCoreModule) : (ReadableMap?) -> Unit {
  override fun invoke(firstParam: ReadableMap?) {
    receiver.emitOnFindPhone(firstParam)
  }
}
