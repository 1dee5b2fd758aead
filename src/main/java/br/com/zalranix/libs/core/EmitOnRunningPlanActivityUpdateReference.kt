package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/* Function reference for emitting running plan activity update event */
internal class EmitOnRunningPlanActivityUpdateReference(
        private val receiver: NativeCoreModule
) : Function1<ReadableMap?, Unit> {
    /**
     * Forwards the map directly to the module so it can be used wherever a Function1 is expected.
     */
    override fun invoke(value: ReadableMap?) {
        receiver.emitOnRunningPlanActivityUpdate(value)
    }
}
