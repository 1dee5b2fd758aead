/*
 * Source-only annotation that groups the PNG and BMP file suffixes for backgrounds.
 */
package com.vallelia.bluetooth.watchfacemanager.customwatchfacev2

@Retention(AnnotationRetention.SOURCE)
annotation class BackgroundType {
    companion object {
        const val PNG = ".png"
        const val BMP = ".bmp"
    }
}
