package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/* Function reference for emitting running plan activity error event */
internal class EmitOnRunningPlanActivityErrorReference(
        private val receiver: NativeCoreModule
) : Function1<ReadableMap?, Unit> {
    /**
     * Forwards the payload to the module unchanged; the instance is bound to one receiver for its
     * lifetime.
     */
    override fun invoke(value: ReadableMap?) {
        receiver.emitOnRunningPlanActivityError(value)
    }
}
