/*
 * Provides a static helper that returns the value a ClassValue holds for a given class.
 */
package com.sydavex.photomanipulator

object `BitmapUtils$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(
        classValue: ClassValue<*>,
        type: Class<*>,
    ): Any? = classValue.get(type)
}
