/*
 * Wraps NativeCoreModule.emitOnDistance as a one-argument function value that can be passed where
 * a callback is expected.
 */
package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/* Function reference for emitting distance event */
internal class EmitOnDistanceReference(
        private val receiver: NativeCoreModule
) : Function1<ReadableMap?, Unit> {
    override fun invoke(value: ReadableMap?) {
        // Passes the map on unchanged, including null.
        receiver.emitOnDistance(value)
    }
}
