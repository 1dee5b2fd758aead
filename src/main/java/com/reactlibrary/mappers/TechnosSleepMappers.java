/*
 * Shapes one night's stored sleep record, its stage items and optional respiratory-rate readings
 * into a bridge map holding a sleep object and a date. The start and end of the night are derived
 * from the items rather than read from the record. Optional scores are written only when present.
 */
package com.reactlibrary.mappers;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.reactlibrary.dataStorage.models.entities.respiration.RespiratoryRateItem;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistory;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryItem;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryWithItems;

import java.util.List;

public class TechnosSleepMappers {

    /**
     * Start and end are found by plain string comparison, which matches time order only if every
     * item date uses one fixed-width format and offset. With no items, both stay null and are
     * written as null values.
     */
    public static WritableMap convertSleepHistoryWithItemsToRnSleepHistory(SleepHistoryWithItems sleepHistoryWithItems, List<RespiratoryRateItem> respiratoryRateItems) {
        WritableMap map = Arguments.createMap();
        WritableArray sleepItemsArray = Arguments.createArray();
        WritableArray respiratoryItemsArray = Arguments.createArray();

        String sleepHistoryStart = null, sleepHistoryEnd = null;

        for (SleepHistoryItem item : sleepHistoryWithItems.items) {
            WritableMap itemMap = Arguments.createMap();
            itemMap.putInt("typeItem",item.sleepType);
            itemMap.putString("endItem",item.endDate);
            itemMap.putString("startItem",item.startDate);
            sleepItemsArray.pushMap(itemMap);

            if(sleepHistoryStart == null || item.startDate.compareTo(sleepHistoryStart) < 0) {
                sleepHistoryStart = item.startDate;
            }
            if(sleepHistoryEnd == null || item.endDate.compareTo(sleepHistoryEnd) > 0) {
                sleepHistoryEnd = item.endDate;
            }
        }

        // A null readings list yields an empty respiratoryRateItems array, so the key is always
        // present.
        if(respiratoryRateItems != null) {
            for (RespiratoryRateItem item : respiratoryRateItems) {
                WritableMap jsObject = Arguments.createMap();
                jsObject.putInt("value", item.getValue());
                jsObject.putString("date", item.getDatetime());
                respiratoryItemsArray.pushMap(jsObject);
            }
        }

        SleepHistory sleepHistory = sleepHistoryWithItems.sleepHistory;
        WritableMap sleepMap = Arguments.createMap();
        sleepMap.putArray("items", sleepItemsArray);
        sleepMap.putArray("respiratoryRateItems", respiratoryItemsArray);
        sleepMap.putString("end",sleepHistoryEnd);
        sleepMap.putString("start",sleepHistoryStart);

        sleepMap.putInt("totalSleepMinutes", sleepHistory.totalSleepMinutes);
        sleepMap.putInt("lightSleepMinutes", sleepHistory.lightSleepMinutes);
        sleepMap.putInt("deepSleepMinutes", sleepHistory.deepSleepMinutes);
        sleepMap.putInt("remSleepMinutes", sleepHistory.remSleepMinutes);
        // The awake minutes are exported under the name wakeUpMinutes.
        sleepMap.putInt("wakeUpMinutes", sleepHistory.awakeSleepMinutes);

        // These nullable scores are unboxed only after the null check; absent ones are left out of
        // the map.
        if(sleepHistory.awrrStatus != null) {
            sleepMap.putInt("awrrStatus", sleepHistory.awrrStatus);
        }

        if(sleepHistory.sleepScore != null) {
            sleepMap.putInt("sleepScore", sleepHistory.sleepScore);
        }

        if(sleepHistory.breathQuality != null) {
            sleepMap.putInt("breathQuality", sleepHistory.breathQuality);
        }

        map.putMap("sleep", sleepMap);
        // The record's sleepDate sits beside the sleep object, not inside it.
        map.putString("date", sleepHistory.sleepDate);
        return map;
    }
}
