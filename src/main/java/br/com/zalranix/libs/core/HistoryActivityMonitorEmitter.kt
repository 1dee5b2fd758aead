/*
 * Adapts NativeCoreModule.emitOnHistoryActivityMonitor into a (ReadableMap?) -> Unit function and
 * forwards each value unchanged.
 */
package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

internal class HistoryActivityMonitorEmitter(private val receiver: NativeCoreModule) : (ReadableMap?) -> Unit {
  override fun invoke(value: ReadableMap?) {
    receiver.emitOnHistoryActivityMonitor(value)
  }
}
