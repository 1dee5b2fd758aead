package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/* Function reference for emitting device requested camera mode event */
internal class EmitOnDeviceRequestedCameraModeReference(
        private val receiver: NativeCoreModule
) : Function1<ReadableMap?, Unit> {
    /**
     * Hands the map unchanged to the module so it can be passed wherever a Function1 is expected.
     */
    override fun invoke(value: ReadableMap?) {
        receiver.emitOnDeviceRequestedCameraMode(value)
    }
}
