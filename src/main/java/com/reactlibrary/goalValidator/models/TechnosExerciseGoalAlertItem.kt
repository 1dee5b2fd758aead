/*
 * One alert setting of a goal; lastTriggeredCycle is mutable tracking state starting at zero.
 */
package com.reactlibrary.goalValidator.models

data class TechnosExerciseGoalAlertItem(
    val alertType: TechnosAlertType,
    val soundActive: Boolean,
    val vibrationActive: Boolean,
    val triggerValue: Double,
    var lastTriggeredCycle: Int = 0
)
