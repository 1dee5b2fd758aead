package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/**
 * Adapter that passes each map (or null) to emitOnActivityUpdateV2 unchanged.
 */
internal class ActivityUpdateV2Emitter(private val receiver: NativeCoreModule) : (ReadableMap?) -> Unit {
  override fun invoke(firstParam: ReadableMap?) {
    receiver.emitOnActivityUpdateV2(firstParam)
  }
}
