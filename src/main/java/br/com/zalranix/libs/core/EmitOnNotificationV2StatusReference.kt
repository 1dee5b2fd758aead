package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/* Function reference for emitting notification v2 status event */
internal class EmitOnNotificationV2StatusReference(
        private val receiver: NativeCoreModule
) : Function1<ReadableMap?, Unit> {
    /**
     * Passes the payload unchanged to the module, serving as a reusable Function1 callback.
     */
    override fun invoke(value: ReadableMap?) {
        receiver.emitOnNotificationV2Status(value)
    }
}
