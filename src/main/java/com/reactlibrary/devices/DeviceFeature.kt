package com.reactlibrary.devices

/**
 * Módulo de proteção para verificação de recurso nativo.
 * Evita que um recurso seja requisitado para um aparelho que não o possua.
 */

enum class DeviceFeature {
    /**
     * Features a watch model may support; which model has which is listed in DeviceFeatures.
     */
    CLASSIC_BT, STRESS, SPO2, WORLD_CLOCK, CONTACTS
}
