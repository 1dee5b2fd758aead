package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/* Function reference for emitting sport parameters event */
internal class EmitOnSportParametersReference(
        private val receiver: NativeCoreModule
) : Function1<ReadableMap?, Unit> {
    /**
     * Delegates directly to the module, passing the map without inspecting or altering it.
     */
    override fun invoke(value: ReadableMap?) {
        receiver.emitOnSportParameters(value)
    }
}
