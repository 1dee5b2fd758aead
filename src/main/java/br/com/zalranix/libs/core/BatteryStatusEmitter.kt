package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/**
 * Adapter that passes each map (or null) to emitOnBatteryStatus unchanged.
 */
internal class BatteryStatusEmitter(private val receiver: NativeCoreModule) : (ReadableMap?) -> Unit {
  override fun invoke(firstParam: ReadableMap?) {
    receiver.emitOnBatteryStatus(firstParam)
  }
}
