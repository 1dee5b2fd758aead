package com.belbedor.bluetooth.devicefunctions.alarm.mappers

import com.reactlibrary.AlarmModel
import com.yc.utesdk.bean.AlarmClockInfo

object BELBEDORAlarmMappers {
  // It converts a AlarmModel instance to AlarmClockInfo object.
  fun convertAlarmModelToUTEAlarm(technosAlarmModel: AlarmModel, alarmId: Int): AlarmClockInfo {
    // Ignores any alarm id in the model and uses the alarmId argument.
    val uteAlarmInfo = AlarmClockInfo()

    uteAlarmInfo.alarmId = alarmId
    uteAlarmInfo.alarmStatus = if (technosAlarmModel.isEnable) 1 else 0
    uteAlarmInfo.alarmHour = technosAlarmModel.hour
    uteAlarmInfo.alarmMinute = technosAlarmModel.minute

    val technosRepeat: String = technosAlarmModel.repeat
    uteAlarmInfo.alarmCycle = getBelbedorAlarmInfoRepeat(technosRepeat)

    return uteAlarmInfo
  }

  /**
   * Flags 0..5 map to bits 1..6, and flag 6 maps to bit 0. Example: "1000001" gives 2 + 1 = 3, and
   * "1111111" gives 127.
   */
  private fun getBelbedorAlarmInfoRepeat(technosAlarmModelRepeat: String): Int {
    // It converts a AlarmModelRepeat to a Ute Alarm Cycle
    // Seven '0'/'1' flags; each set flag adds its bit to the cycle mask.
    var cycle : Int = 0
    // A repeat string of any other length, including empty, gives cycle 0. Within seven
    // characters, anything but '1' counts as unset.
    if (technosAlarmModelRepeat.length != 7) return 0

    if (technosAlarmModelRepeat[0] == '1') {
      cycle += 2
    }
    if (technosAlarmModelRepeat[1] == '1') {
      cycle += 4
    }
    if (technosAlarmModelRepeat[2] == '1') {
      cycle += 8
    }
    if (technosAlarmModelRepeat[3] == '1') {
      cycle += 16
    }
    if (technosAlarmModelRepeat[4] == '1') {
      cycle += 32
    }
    if (technosAlarmModelRepeat[5] == '1') {
      cycle += 64
    }
    // The last flag maps to the lowest bit
    if (technosAlarmModelRepeat[6] == '1') {
      cycle += 1
    }
    return cycle
  }
}
