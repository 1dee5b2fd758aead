package com.reactlibrary

/**
 * One alarm as JS sends it to setAlarm. repeat holds seven '0'/'1' flags, one per weekday; an
 * alarm sent without it repeats on no day ("0000000").
 */
class AlarmModel(
    enable: Boolean,
    val hour: Int,
    val minute: Int,
    repeat: String?,
    val snoozeDuration: Int,
    val snoozeRepeat: Int,
    val alarmName: String,
    val position: String,
    val day: Int,
    val month: Int,
    val year: Int,
    val type: Int,
) {
    val isEnable: Boolean = enable
    val repeat: String = repeat ?: "0000000"
}
