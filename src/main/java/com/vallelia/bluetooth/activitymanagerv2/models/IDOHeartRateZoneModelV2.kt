/*
 * Holds the five heart-rate zone durations copied from one V3 activity.
 */
package com.vallelia.bluetooth.activitymanagerv2.models

class IDOHeartRateZoneModelV2(
    var warmUpTime: Int, var fatBurningTime: Int, var aerobicExerciseTime: Int,
    var anaerobicExerciseTime: Int, var extremeExerciseTime: Int
)
