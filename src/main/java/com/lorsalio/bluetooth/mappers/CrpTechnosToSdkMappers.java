package com.lorsalio.bluetooth.mappers;

import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.reactlibrary.AlarmModel;
import com.reactlibrary.helpers.DateHelpers;

import java.util.Date;

/**
 * A collection of functions and static methods to convert and handle crpSdk objects
 **/
public class CrpTechnosToSdkMappers {

  public static CRPAlarmInfo convertAlarmModelToCRPAlarmInfo(AlarmModel technosAlarmModel ){
    CRPAlarmInfo crpAlarmInfo = new CRPAlarmInfo();
    crpAlarmInfo.setHour(technosAlarmModel.getHour());
    crpAlarmInfo.setMinute(technosAlarmModel.getMinute());
    crpAlarmInfo.setEnable(technosAlarmModel.isEnable());

    int repeatMode = getCrpAlarmInfoRepeat(technosAlarmModel.getRepeat());
    crpAlarmInfo.setRepeatMode(repeatMode);

    // A one-off alarm needs a date: today at the alarm time, or tomorrow if that time has already
    // passed. Example: at 09:00, an alarm for 07:30 gets tomorrow's date.
    if (repeatMode == 0) {
      Date alarmDate = DateHelpers.setTimeOfDate(new Date(), technosAlarmModel.getHour(),  technosAlarmModel.getMinute());
      if (DateHelpers.checkIsDateBefore(alarmDate, new Date())){
        alarmDate = DateHelpers.addDateDays(alarmDate, 1);
      }
      crpAlarmInfo.setDate(alarmDate);
    }

    return crpAlarmInfo;
  }

  //Maps the seven day flags of the repeat string to bits:
  //flags 0 to 5 set bits 1 to 6, flag 6 sets bit 0.
  //0 means the alarm doesn't repeat
  private static int getCrpAlarmInfoRepeat(String  technosAlarmModelRepeat){
    // A string that isn't exactly seven characters, or has no '1', gives 0. Example: "1000001"
    // gives 2 + 1 = 3.
    if (technosAlarmModelRepeat.length() != 7)
      return 0;

    int finalValue = 0;

    if (technosAlarmModelRepeat.charAt(0)=='1')
      finalValue+=2;

    if (technosAlarmModelRepeat.charAt(1)=='1')
      finalValue+=4;

    if (technosAlarmModelRepeat.charAt(2)=='1')
      finalValue+=8;

    if (technosAlarmModelRepeat.charAt(3)=='1')
      finalValue+=16;

    if (technosAlarmModelRepeat.charAt(4)=='1')
      finalValue+=32;

    if (technosAlarmModelRepeat.charAt(5)=='1')
      finalValue+=64;

    if (technosAlarmModelRepeat.charAt(6)=='1')
      finalValue+=1;

    return finalValue;
  }

}
