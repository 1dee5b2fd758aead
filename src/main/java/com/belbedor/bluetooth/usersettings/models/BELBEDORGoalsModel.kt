/*
 * Reads daily goal values from a React Native map into a plain holder, substituting a default for
 * each key that is absent.
 */
package com.belbedor.bluetooth.usersettings.models

import com.facebook.react.bridge.ReadableMap

class BELBEDORGoalsModel(var calories: Int,
                      var distanceInMeters: Int,
                      var steps: Int,
                      var movementTimeInHours: Int,
                      var exerciseTimeInMinutes: Int) {
    companion object {
        fun fromReadableMap(goalsConfigMap: ReadableMap) : BELBEDORGoalsModel {
            // Defaults are 1000 for calories, distance and steps, 7 for movementTimeInHours and
            // 420 for exerciseTimeInMinutes. A present key is taken from getInt as is, with no
            // range check. The map key distance fills distanceInMeters.
            return BELBEDORGoalsModel(
                calories = if (goalsConfigMap.hasKey("calories")) goalsConfigMap.getInt("calories") else 1000,
                distanceInMeters = if (goalsConfigMap.hasKey("distance")) goalsConfigMap.getInt("distance") else 1000,
                steps = if (goalsConfigMap.hasKey("steps")) goalsConfigMap.getInt("steps") else 1000,
                movementTimeInHours = if (goalsConfigMap.hasKey("movementTimeInHours")) goalsConfigMap.getInt("movementTimeInHours") else 7,
                exerciseTimeInMinutes = if (goalsConfigMap.hasKey("exerciseTimeInMinutes")) goalsConfigMap.getInt("exerciseTimeInMinutes") else 420)
        }
    }
}
