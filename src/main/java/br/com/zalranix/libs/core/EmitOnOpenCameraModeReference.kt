package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/* Function reference for emitting open camera mode event */
internal class EmitOnOpenCameraModeReference(
        private val receiver: NativeCoreModule
) : Function1<ReadableMap?, Unit> {
    /**
     * Delegates to the module with the same map, letting it serve as a Function1 callback.
     */
    override fun invoke(value: ReadableMap?) {
        receiver.emitOnOpenCameraMode(value)
    }
}
