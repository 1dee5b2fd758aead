package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/* Function reference for emitting running plan activity completed event */
internal class EmitOnRunningPlanActivityCompletedReference(
        private val receiver: NativeCoreModule
) : Function1<ReadableMap?, Unit> {
    /**
     * Delegates to the module with the same map, letting callers treat it as a Function1.
     */
    override fun invoke(value: ReadableMap?) {
        receiver.emitOnRunningPlanActivityCompleted(value)
    }
}
