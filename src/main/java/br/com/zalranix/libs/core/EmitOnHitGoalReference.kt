package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/* Function reference for emitting hit goal event */
internal class EmitOnHitGoalReference(
        private val receiver: NativeCoreModule
) : Function1<ReadableMap?, Unit> {
    /**
     * Forwards the map to the module; the receiver is bound at construction.
     */
    override fun invoke(value: ReadableMap?) {
        receiver.emitOnHitGoal(value)
    }
}
