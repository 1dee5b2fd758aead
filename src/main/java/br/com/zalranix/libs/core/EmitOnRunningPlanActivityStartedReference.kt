package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/* Function reference for emitting running plan activity started event */
internal class EmitOnRunningPlanActivityStartedReference(
        private val receiver: NativeCoreModule
) : Function1<ReadableMap?, Unit> {
    /**
     * Passes the map straight to the module so it can be handed around as a Function1 value.
     */
    override fun invoke(value: ReadableMap?) {
        receiver.emitOnRunningPlanActivityStarted(value)
    }
}
