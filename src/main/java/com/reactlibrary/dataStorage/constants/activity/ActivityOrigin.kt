/*
 * Fixed activity sources, each stored by its text label.
 */
package com.reactlibrary.dataStorage.constants.activity

enum class ActivityOrigin(val origin: String){
    WATCH("Watch"),
    PHONE("Phone")
}
