package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/**
 * Adapter that passes each map (or null) to emitOnActivityStatusV2 unchanged.
 */
internal class ActivityStatusV2Emitter(private val receiver: NativeCoreModule) : (ReadableMap?) -> Unit {
  override fun invoke(firstParam: ReadableMap?) {
    receiver.emitOnActivityStatusV2(firstParam)
  }
}
