/*
 * Answers whether a watch model supports a given DeviceFeature, using a fixed table. The String
 * overload tries each known Device in a fixed order, takes the first whose checkIsDevice accepts
 * the name, and hands off to the Device overload, which reads the table. A null name, a name no
 * entry accepts, or a Device missing from the table all give false.
 */
package com.reactlibrary.devices

import com.reactlibrary.Device

/**
 * Módulo de proteção para verificação de recurso nativo.
 * Evita que um recurso seja requisitado para um aparelho que não o possua.
 */

object DeviceFeatures {

    /**
     * Only these four devices have features; any other Device finds no entry and gets false.
     */
    private val featuresByDevice: Map<Device, Set<DeviceFeature>> = mapOf(
        AvailableDevices.MORMAII_FORCE to setOf(
            DeviceFeature.SPO2
        ),
        AvailableDevices.CONDOR_SMART1 to setOf(
            DeviceFeature.CLASSIC_BT, DeviceFeature.STRESS,
            DeviceFeature.WORLD_CLOCK, DeviceFeature.CONTACTS
        ),
        AvailableDevices.CONDOR_REEBOK to setOf(
            DeviceFeature.CLASSIC_BT, DeviceFeature.STRESS,
            DeviceFeature.WORLD_CLOCK, DeviceFeature.CONTACTS
        ),
        AvailableDevices.MORMAII_LIFE_PLUS to setOf(
            DeviceFeature.STRESS,
            DeviceFeature.WORLD_CLOCK, DeviceFeature.CONTACTS
        )
    )


    @JvmStatic
    fun check(device: String?, feature: DeviceFeature): Boolean {
        return device?.let {
            // Order matters here: if a name were accepted by more than one entry, the earliest
            // branch decides.
            when {
                AvailableDevices.MORMAII_FORCE.checkIsDevice(device) -> check(AvailableDevices.MORMAII_FORCE, feature)
                AvailableDevices.CONDOR_SMART1.checkIsDevice(device) -> check(AvailableDevices.CONDOR_SMART1, feature)
                AvailableDevices.CONDOR_REEBOK.checkIsDevice(device) -> check(AvailableDevices.CONDOR_REEBOK, feature)
                AvailableDevices.MORMAII_LIFE_PLUS.checkIsDevice(device) -> check(AvailableDevices.MORMAII_LIFE_PLUS, feature)
                else -> false
            }
        } ?: false
    }

    @JvmStatic
    fun check(device: Device, feature: DeviceFeature): Boolean {
        // A missing key yields null, which the elvis turns into false.
        return featuresByDevice[device]?.contains(feature) ?: false
    }


}
