/*
 * Registers this library's native pieces with React Native. getModule builds a module from its
 * name, and the info provider describes those same names. createViewManagers hands over three view
 * managers. TechnosNativeMapView is supplied both as a module and as a view manager.
 */
package br.com.zalranix.libs.core

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import com.reactlibrary.nativeviews.actionTimer.TechnosNativeActionTimerView
import com.reactlibrary.nativeviews.chronometer.TechnosNativeChronometerView
import com.reactlibrary.nativeviews.maps.TechnosNativeMapView

class NativeCorePackage : BaseReactPackage() {
    override fun getModule(
        name: String, reactContext: ReactApplicationContext
    ): NativeModule? {
        // Each call builds a new instance. Any other name returns null, which tells React Native
        // that this package has no module of that name.
        return when (name) {
            "NativeCore" -> {
                NativeCoreModule(reactContext)
            }
            "TechnosNativeMap" -> {
                TechnosNativeMapView(reactContext)
            }
            else -> null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        // The map keys must match the names handled in getModule. The six arguments are name,
        // class name, canOverrideExistingModule, needsEagerInit, isCxxModule and isTurboModule, so
        // both entries are marked as TurboModules and nothing else.
        return ReactModuleInfoProvider {
            // Retorna um mapeamento dos seus módulos para informações adicionais, se necessário
            mapOf(
                "NativeCore" to ReactModuleInfo(
                    "NativeCore", "NativeCore", false, false, false, true // isTurboModule deve ser true
                ),
                "TechnosNativeMap" to ReactModuleInfo(
                    "TechnosNativeMap", "TechnosNativeMap",
                    false, false, false,
                    true
                )
            )
        }
    }

    /**
     * These instances are separate from the ones getModule creates, so the map view gets one
     * object here and another one there.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        // Instancia todos os seus ViewManagers aqui
        return listOf(
            TechnosNativeMapView(reactContext),
            TechnosNativeChronometerView(reactContext),
            TechnosNativeActionTimerView(reactContext)
        )
    }
}
