/*
 * Converts sleep data from the watch SDK into the database entities for sleep history. It maps
 * summary minutes one to one and turns each detail segment into an item with ISO start and end
 * times and a duration. Segment times are minute offsets from midnight, anchored to the given
 * sleep date.
 */
package com.lorsalio.bluetooth.mappers;

import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistory;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryItem;
import com.reactlibrary.helpers.DateHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CrpSdkToDbMappers {

  public static SleepHistory convertCRPSleepInfoToSleepHistory  (CRPSleepInfo crpSleepInfo){
    SleepHistory sleepHistory = new SleepHistory();
    sleepHistory.totalSleepMinutes = crpSleepInfo.getTotalTime();
    sleepHistory.lightSleepMinutes = crpSleepInfo.getLightTime();
    // The SDK's restful and sober times are stored as deep and awake minutes.
    sleepHistory.deepSleepMinutes = crpSleepInfo.getRestfulTime();
    sleepHistory.remSleepMinutes = crpSleepInfo.getRemTime();
    sleepHistory.awakeSleepMinutes = crpSleepInfo.getSoberTime();
    return sleepHistory;
  }

  /**
   * Both ends of the segment are anchored the same way, so sleepMinutes is derived from the two
   * resulting dates.
   */
  public static SleepHistoryItem convertDetailBeanToSleepHistoryItem (long sleepHistoryId, Date sleepDate, CRPSleepInfo.DetailBean detailBean){
    SleepHistoryItem sleepHistoryItem = new SleepHistoryItem();
    sleepHistoryItem.idSleepHistory = sleepHistoryId;
    sleepHistoryItem.sleepType = convertCrpSleepToTechnosSleep(detailBean.getType());

    Date hourStartDate = convertDetailBeanTimeToDate(detailBean.getStartTime(), sleepDate);
    Date hourEndDate = convertDetailBeanTimeToDate(detailBean.getEndTime(), sleepDate);

    sleepHistoryItem.sleepMinutes = (int) DateHelpers.getDifferenceMinutes(hourEndDate, hourStartDate);
    sleepHistoryItem.startDate = DateHelpers.formatDateISO(hourStartDate);
    sleepHistoryItem.endDate = DateHelpers.formatDateISO(hourEndDate);

    return sleepHistoryItem;
  }

  public static List<SleepHistoryItem> convertListDetailBeanToSleepHistoryItem (long sleepHistoryId, Date sleepDate, List<CRPSleepInfo.DetailBean> listDetailBean){
    List<SleepHistoryItem> list = new ArrayList<>();

    for (CRPSleepInfo.DetailBean detail : listDetailBean){
      list.add(convertDetailBeanToSleepHistoryItem(sleepHistoryId, sleepDate, detail));
    }

    return list;
  }


  /**
   * time is minutes after midnight. For example, 1380 becomes 23:00, and if the clock now reads
   * before 20:00 it falls on the day before sleepDate.
   */
  private static Date convertDetailBeanTimeToDate(int time, Date sleepDate){
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());
    // The present hour, not the sleep date, decides whether evening segments belong to the
    // previous night.
    int currentHour = calendar.get(Calendar.HOUR_OF_DAY);


    calendar.setTime(sleepDate);
    // Offsets of 1200 or more, meaning 20:00 or later, are moved back a day only while the current
    // hour is below 20.
    if (time >= 1200 && currentHour < 20)
      calendar.add(Calendar.DATE, -1);

    // The time is cleared to midnight before the minute offset is added, so the result depends
    // only on the date and the offset.
    calendar.set(Calendar.HOUR_OF_DAY,  0);
    calendar.set(Calendar.MINUTE,  0);
    calendar.set(Calendar.SECOND,  0);
    calendar.set(Calendar.MILLISECOND,  0);

    calendar.add(Calendar.MINUTE, time);


    return calendar.getTime();
  }

  public static int convertCrpSleepToTechnosSleep(int crpSleep){
    // Codes 0, 1 and 2 map to 1, 2 and 3; any other code, including negatives, maps to 4.
    switch (crpSleep){
      case 0: {
        return 1;
      }
      case 1:
        return 2;
      case 2:
        return 3;
      default:
        return 4;
    }

  }
}
