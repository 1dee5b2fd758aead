package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/* Function reference for emitting take a picture event */
internal class EmitOnTakeAPictureReference(
        private val receiver: NativeCoreModule
) : Function1<ReadableMap?, Unit> {
    /**
     * Passes the payload unchanged to the module so it can be stored as a Function1.
     */
    override fun invoke(value: ReadableMap?) {
        receiver.emitOnTakeAPicture(value)
    }
}
