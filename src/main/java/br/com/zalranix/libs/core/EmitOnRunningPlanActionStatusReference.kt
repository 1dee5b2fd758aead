package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/* Function reference for emitting running plan action status event */
internal class EmitOnRunningPlanActionStatusReference(
        private val receiver: NativeCoreModule
) : Function1<ReadableMap?, Unit> {
    /**
     * Hands the payload to the module unchanged; no checks are made on the map here.
     */
    override fun invoke(value: ReadableMap?) {
        receiver.emitOnRunningPlanActionStatus(value)
    }
}
