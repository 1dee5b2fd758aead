/*
 * Converts alarms between the app's alarm model and the watch SDK's Alarm bean in both directions,
 * including the translation between the app's seven-character day string and the SDK's per-day bit
 * values. Outgoing alarms carry an index given by the caller, and incoming ones become React
 * Native maps with a one-based position.
 */
package com.galtavex.bluetooth.mappers;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.reactlibrary.AlarmModel;
import com.yc.nadalsdk.bean.Alarm;

import java.util.ArrayList;
import java.util.List;

public class UTEAlarmMappers {

  public static Alarm convertAlarmModelToUTEAlarm(AlarmModel technosAlarmModel, int alarmIndex) {
    final Alarm utealarm = new Alarm();

    utealarm.setHour(technosAlarmModel.getHour());
    utealarm.setMinute(technosAlarmModel.getMinute());
    utealarm.setEnable(technosAlarmModel.isEnable());
    utealarm.setName(technosAlarmModel.getAlarmName());
    utealarm.setIndex(alarmIndex);
    utealarm.setCycleList(getUteAlarmInfoRepeat(technosAlarmModel.getRepeat()));

    return utealarm;
  }

  public static WritableMap convertUTEAlarmToAlarmMap(Alarm alarm, int index) {
    final WritableMap alarmMap = Arguments.createMap();

    // position is one-based text, so SDK index 0 becomes "1". type and both snooze fields are
    // fixed values.
    alarmMap.putString("position", String.valueOf(index + 1));
    alarmMap.putBoolean("enable", alarm.getEnable());
    alarmMap.putInt("hour", alarm.getHour());
    alarmMap.putInt("minute", alarm.getMinute());
    alarmMap.putString("repeat", getAlarmMapRepeat(alarm.getCycle()));
    alarmMap.putInt("type", 42);
    alarmMap.putInt("snoozeDuration", 0);
    alarmMap.putInt("snoozeRepeat", 0);
    alarmMap.putString("alarmName", alarm.getName());

    return alarmMap;
  }


  /**
   * Convierte la cadena de repetición (lunes a domingo, "1" = activo) en la lista de bits de UTE.
   */
  private static List<Integer> getUteAlarmInfoRepeat(String technosAlarmModelRepeat) {
    List<Integer> repeatList = new ArrayList<>();

    // Any string that is not exactly seven characters yields the single value 0 instead of day
    // bits, and a null string throws NullPointerException.
    if (technosAlarmModelRepeat.length() != 7) {
      repeatList.add(0);
      return repeatList;
    }

    // Characters one to six map to bits 2, 4, 8, 16, 32 and 64, and character seven maps to 1. So
    // "1000001" gives [2, 1], and an all-zero string gives an empty list.
    if (technosAlarmModelRepeat.charAt(0) == '1') {
      repeatList.add(2);
    }

    if (technosAlarmModelRepeat.charAt(1) == '1') {
      repeatList.add(4);
    }

    if (technosAlarmModelRepeat.charAt(2) == '1') {
      repeatList.add(8);
    }

    if (technosAlarmModelRepeat.charAt(3) == '1') {
      repeatList.add(16);
    }

    if (technosAlarmModelRepeat.charAt(4) == '1') {
      repeatList.add(32);
    }

    if (technosAlarmModelRepeat.charAt(5) == '1') {
      repeatList.add(64);
    }

    if (technosAlarmModelRepeat.charAt(6) == '1') {
      repeatList.add(1);
    }

    return repeatList;
  }

  /**
   * Reverses the day bits into a seven-character string in the same order, so 3 gives "1000001". A
   * value of 0 gives an empty string rather than seven zeros.
   */
  private static String getAlarmMapRepeat(int technosAlarmModelRepeat) {
    if (technosAlarmModelRepeat == 0) return "";

    String aux = ((technosAlarmModelRepeat & 2) == 2) ? "1" : "0";

    aux += ((technosAlarmModelRepeat & 4) == 4) ? "1" : "0";

    aux += ((technosAlarmModelRepeat & 8) == 8) ? "1" : "0";

    aux += ((technosAlarmModelRepeat & 16) == 16) ? "1" : "0";

    aux += ((technosAlarmModelRepeat & 32) == 32) ? "1" : "0";

    aux += ((technosAlarmModelRepeat & 64) == 64) ? "1" : "0";

    aux += ((technosAlarmModelRepeat & 1) == 1) ? "1" : "0";

    return aux;
  }
}
