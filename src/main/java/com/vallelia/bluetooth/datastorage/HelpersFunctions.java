/*
 * Converts watch SDK health and activity records into the app's database entities and back, groups
 * history readings into hourly averages for the React Native bridge, and provides date helpers.
 * The list converters start from a base time, add each item's offset to it, and keep only positive
 * readings. The current paired model in Shared.lastPairedModel decides two things: the time unit
 * applied to heart-rate offsets, and which calorie field a pedometer item takes. isAlreadySentData
 * reduces a record's time to a day or an hour and looks for a Deleted entry that falls in the same
 * bucket.
 */
package com.vallelia.bluetooth.datastorage;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecondItem;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSportV3;
import com.vallelia.ble.data.manage.database.HealthSportV3Item;
import com.vallelia.bluetooth.IDODeviceList;
import com.vallelia.bluetooth.activitymanagerv2.models.IDOActivityModelV2;
import com.vallelia.bluetooth.activitymanagerv2.models.IDOHeartRateZoneModelV2;
import com.vallelia.bluetooth.datastorage.activityv2.entity.ActivityV2;
import com.vallelia.bluetooth.datastorage.deleted.entity.Deleted;
import com.vallelia.bluetooth.datastorage.heartrate.entity.HRItem;
import com.vallelia.bluetooth.datastorage.livedata.entity.LiveData;
import com.vallelia.bluetooth.datastorage.livedata.entity.LiveDataItem;
import com.vallelia.bluetooth.datastorage.spo2.entity.Spo2Item;
import com.vallelia.bluetooth.datastorage.stress.entity.StressItem;
import com.reactlibrary.Shared;
import com.reactlibrary.helpers.DateHelpers;
import com.reactlibrary.mappers.intermediateClasses.HistoryItem;
import com.reactlibrary.mappers.intermediateClasses.ParserHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class HelpersFunctions {

    private static final String TAG = "HelpersFunctions";

    /**
     * dateId holds epoch milliseconds as text, and DateHelpers counts the full days between now
     * and then. If parsing fails, the error is logged and days stays 0, so the result is true only
     * when daysOld is 0 or less. For example, a record created three full days ago with daysOld 3
     * gives true.
     */
    public static boolean isOldAppData(String dateId, int daysOld) {
        long days = 0;
        try {
            Date createdAt = new Date(Long.parseLong(dateId));
            Date now = new Date();
            days = DateHelpers.getDifferenceFullDays(now, createdAt);
        } catch (Exception e) {
            Log.e(TAG, "Error when checking isOldAppData: " + e.getMessage());
        }
        return days >= daysOld;
    }

    /**
     * Both dates are formatted as yyyyMMdd in the device's default time zone, so only the calendar
     * day counts. For example, 23:59 and 00:01 of the following day give false.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String date1S = simpleDateFormat.format(date1);
        String date2S = simpleDateFormat.format(date2);
        return date1S.equals(date2S);
    }

    /**
     * Builds the "year/month/day hour:minute:second" key that is stored as ActivityV2.dateId.
     * Fields are not zero-padded, so minute 3 appears as "3", not "03". A null activity throws
     * inside the try, and the method returns an empty string.
     */
    public static String generateActivityID(IDOActivityModelV2 activity) {
        try {
            return activity.year + "/" + activity.month + "/" + activity.day + " " +
                    activity.hour + ":" + activity.minute + ":" + activity.second;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses exactly the same layout as generateActivityID, so a key built from loose fields matches
     * the key of a model with the same values.
     */
    public static String generateActivityIDByDate(int year, int month, int day, int hour, int minute, int second) {
        try {
            return year + "/" + month + "/" + day + " " +
                    hour + ":" + minute + ":" + second;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Copies the model field by field into a new entity. IDOActivity.startDate must be non-null,
     * because it is stored as an epoch-millisecond string.
     */
    public static ActivityV2 convertIDOActivityV2ToDBActivityV2(IDOActivityModelV2 IDOActivity) {
        ActivityV2 dbActivity = new ActivityV2();
        dbActivity.year = IDOActivity.year;
        dbActivity.month = IDOActivity.month;
        dbActivity.day = IDOActivity.day;
        dbActivity.hour = IDOActivity.hour;
        dbActivity.minute = IDOActivity.minute;
        dbActivity.second = IDOActivity.second;
        dbActivity.technosType = IDOActivity.technosType;
        dbActivity.watchDistanceInMeters = IDOActivity.watchDistanceInMeters;
        dbActivity.gpsDistanceInMeters = IDOActivity.gpsDistanceInMeters;
        dbActivity.steps = IDOActivity.steps;
        dbActivity.elevationGainInMeters = IDOActivity.elevationGainInMeters;
        dbActivity.status = IDOActivity.status;
        dbActivity.cadence = IDOActivity.cadence;
        dbActivity.calories = IDOActivity.calories;
        dbActivity.averageBpm = IDOActivity.averageBpm;
        dbActivity.bpmList = IDOActivity.bpmList;
        dbActivity.secondsAveragePace = IDOActivity.secondsAveragePace;
        dbActivity.minAveragePace = IDOActivity.minAveragePace;
        dbActivity.secondsDuration = IDOActivity.secondsDuration;
        dbActivity.locationEnabled = IDOActivity.locationEnabled;
        dbActivity.gpsSpeedKmH = IDOActivity.gpsSpeedKmH;
        dbActivity.watchSpeedKmH = IDOActivity.watchSpeedKmH;
        dbActivity.avgFrequency = IDOActivity.avgFrequency;
        dbActivity.avgSwolf = IDOActivity.avgSwolf;
        dbActivity.swimmingStrokeCount = IDOActivity.swimmingStrokeCount;
        dbActivity.swimmingStrokeStyle = IDOActivity.swimmingStrokeStyle;
        dbActivity.tripsNumber = IDOActivity.tripsNumber;
        dbActivity.poolSize = IDOActivity.poolSize;
        // Stored as decimal milliseconds text, which convertDBActivityV2ToIDOActivityV2 reads back
        // with Long.parseLong.
        dbActivity.startDate = "" + IDOActivity.startDate.getTime();
        dbActivity.dateId = generateActivityID(IDOActivity);
        dbActivity.isV3Activity = IDOActivity.isV3Activity;
        dbActivity.aerobicTrainingEffect = IDOActivity.aerobicTrainingEffect;
        dbActivity.vo2Max = IDOActivity.vo2Max;
        dbActivity.recoveryTimeDate = IDOActivity.recoveryTimeDate;
        dbActivity.paceByKm = IDOActivity.paceByKm;
        // When the model has no heart-rate zones, the five zone-time fields keep the entity's
        // default values.
        if (IDOActivity.heartRateZones != null) {
            dbActivity.warmUpTime = IDOActivity.heartRateZones.getWarmUpTime();
            dbActivity.fatBurningTime = IDOActivity.heartRateZones.getFatBurningTime();
            dbActivity.aerobicExerciseTime = IDOActivity.heartRateZones.getAerobicExerciseTime();
            dbActivity.anaerobicExerciseTime = IDOActivity.heartRateZones.getAnaerobicExerciseTime();
            dbActivity.extremeExerciseTime = IDOActivity.heartRateZones.getExtremeExerciseTime();
        }
        dbActivity.planType = IDOActivity.planType;
        dbActivity.activityBpmControl = IDOActivity.activityBpmControl;
        dbActivity.sportPlanActionsResume = IDOActivity.sportPlanActionsResume;
        dbActivity.activityOrigin = IDOActivity.activityOrigin;
        dbActivity.minutesMaxPace = IDOActivity.minutesMaxPace;
        dbActivity.secondsMaxPace = IDOActivity.secondsMaxPace;
        dbActivity.minBpm = IDOActivity.minBpm;
        dbActivity.maxBpm = IDOActivity.maxBpm;
        dbActivity.stepSize = IDOActivity.stepSize;
        dbActivity.maxSpeedKmH = IDOActivity.maxSpeedKmH;
        dbActivity.exerciseGoal = IDOActivity.exerciseGoal;
        return dbActivity;
    }

    /**
     * Reverses convertIDOActivityV2ToDBActivityV2, except that a heart-rate zone model is always
     * built from the five stored times, even for an activity that was saved without zones.
     */
    public static IDOActivityModelV2 convertDBActivityV2ToIDOActivityV2(ActivityV2 dbActivity) {
        IDOActivityModelV2 IDOActivity = new IDOActivityModelV2();
        IDOActivity.year = dbActivity.year;
        IDOActivity.month = dbActivity.month;
        IDOActivity.day = dbActivity.day;
        IDOActivity.hour = dbActivity.hour;
        IDOActivity.minute = dbActivity.minute;
        IDOActivity.second = dbActivity.second;
        IDOActivity.technosType = dbActivity.technosType;
        IDOActivity.watchDistanceInMeters = dbActivity.watchDistanceInMeters;
        IDOActivity.gpsDistanceInMeters = dbActivity.gpsDistanceInMeters;
        IDOActivity.steps = dbActivity.steps;
        IDOActivity.elevationGainInMeters = dbActivity.elevationGainInMeters;
        IDOActivity.status = dbActivity.status;
        IDOActivity.cadence = dbActivity.cadence;
        IDOActivity.calories = dbActivity.calories;
        IDOActivity.averageBpm = dbActivity.averageBpm;
        IDOActivity.bpmList = dbActivity.bpmList;
        IDOActivity.secondsAveragePace = dbActivity.secondsAveragePace;
        IDOActivity.minAveragePace = dbActivity.minAveragePace;
        IDOActivity.secondsDuration = dbActivity.secondsDuration;
        IDOActivity.locationEnabled = dbActivity.locationEnabled;
        // startDate must be numeric text. Otherwise a NumberFormatException leaves this method.
        IDOActivity.startDate = new Date(Long.parseLong(dbActivity.startDate));
        IDOActivity.watchSpeedKmH = dbActivity.watchSpeedKmH;
        IDOActivity.gpsSpeedKmH = dbActivity.gpsSpeedKmH;
        IDOActivity.avgFrequency = dbActivity.avgFrequency;
        IDOActivity.avgSwolf = dbActivity.avgSwolf;
        IDOActivity.swimmingStrokeCount = dbActivity.swimmingStrokeCount;
        IDOActivity.swimmingStrokeStyle = dbActivity.swimmingStrokeStyle;
        IDOActivity.tripsNumber = dbActivity.tripsNumber;
        IDOActivity.poolSize = dbActivity.poolSize;
        IDOActivity.isV3Activity = dbActivity.isV3Activity;
        IDOActivity.aerobicTrainingEffect = dbActivity.aerobicTrainingEffect;
        IDOActivity.vo2Max = dbActivity.vo2Max;
        IDOActivity.recoveryTimeDate = dbActivity.recoveryTimeDate;
        IDOActivity.paceByKm = dbActivity.paceByKm;
        IDOActivity.heartRateZones = new IDOHeartRateZoneModelV2(dbActivity.warmUpTime, dbActivity.fatBurningTime, dbActivity.aerobicExerciseTime,
                dbActivity.anaerobicExerciseTime, dbActivity.extremeExerciseTime);
        IDOActivity.planType = dbActivity.planType;
        IDOActivity.activityBpmControl = dbActivity.activityBpmControl;
        IDOActivity.sportPlanActionsResume = dbActivity.sportPlanActionsResume;
        IDOActivity.activityOrigin = dbActivity.activityOrigin;
        IDOActivity.minutesMaxPace = dbActivity.minutesMaxPace;
        IDOActivity.secondsMaxPace = dbActivity.secondsMaxPace;
        IDOActivity.minBpm = dbActivity.minBpm;
        IDOActivity.maxBpm = dbActivity.maxBpm;
        IDOActivity.stepSize = dbActivity.stepSize;
        IDOActivity.maxSpeedKmH = dbActivity.maxSpeedKmH;
        IDOActivity.exerciseGoal = dbActivity.exerciseGoal;
        return IDOActivity;
    }

    /**
     * An empty list returns null, not an empty list, so callers must check for null. The clock
     * starts at the first item's date and adds each item's offset in minutes, the first item's own
     * offset included. For example, with date T and offsets 0, 5, 5, the items are stamped T,
     * T+5min and T+10min.
     */
    public static List<StressItem> convertIDOStressToDBStress(List<HealthPressureItem> healthPressureValues) {
        if (healthPressureValues.size() <= 0)
            return null;
        List<StressItem> convertedStressList = new ArrayList<>();
        long currentTimeInMillis = healthPressureValues.get(0).date.getTime();
        for (HealthPressureItem item : healthPressureValues) {
            // The offset is added before the value check, so a skipped reading of 0 or less still
            // moves the clock and later readings keep their times.
            currentTimeInMillis += item.offset * 60000L; // Amount of millis in one minute
            if (item.value > 0) {
                StressItem stressItem = new StressItem();
                stressItem.pressureValue = item.value;
                stressItem.date = String.valueOf(currentTimeInMillis);
                convertedStressList.add(stressItem);
            }
        }
        return convertedStressList;
    }

    /**
     * Follows the same timing rules as convertIDOStressToDBStress, with one addition: a kept
     * reading whose offset is exactly 1 replaces the entry kept last, whatever that entry's time.
     * For example, offsets 0 and 1 with values 95 and 96 leave only 96, stamped T+1min.
     */
    public static List<Spo2Item> convertIDOSpo2ToDBSpo2(List<HealthSpO2Item> healthSpO2ItemList) {
        if (healthSpO2ItemList.size() <= 0)
            return null;
        List<Spo2Item> convertedSpo2List = new ArrayList<>();
        long currentTimeInMillis = healthSpO2ItemList.get(0).date.getTime();
        for (HealthSpO2Item item : healthSpO2ItemList) {
            currentTimeInMillis += item.offset * 60000L; // Amount of millis in one minute
            if (item.value > 0) {
                Spo2Item spo2Item = new Spo2Item();
                spo2Item.spo2Value = item.value;
                spo2Item.date = String.valueOf(currentTimeInMillis);
                if (item.offset == 1 && !convertedSpo2List.isEmpty()) { // Exactly next minute replaces the previous value
                    Spo2Item existingSpo2 = convertedSpo2List.get(convertedSpo2List.size() - 1);
                    convertedSpo2List.remove(existingSpo2);
                    convertedSpo2List.add(spo2Item);
                } else {
                    convertedSpo2List.add(spo2Item);
                }
            }
        }
        return convertedSpo2List;
    }

    /**
     * Readings in the current local hour go unchanged into otherValues. Every other reading is
     * grouped by hour into avgValues, where each hour gets an integer mean, a min and a max.
     * Groups appear in the order each hour is first seen, not sorted. A ParseException is thrown
     * when a date does not begin with the yyyy-MM-dd'T'HH layout.
     */
    public static WritableMap buildHistoryData(List<HistoryItem> dataList) throws ParseException {
        WritableArray otherValuesArray = Arguments.createArray();
        WritableArray avgValuesArray = Arguments.createArray();
        SimpleDateFormat simpleDateFormatHour = new SimpleDateFormat("yyyy-MM-dd'T'HH");
        SimpleDateFormat simpleDateFormatFull = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        // Formatting the present moment with the hour pattern gives the bucket key used to pick
        // out readings that are not averaged.
        String currentActualDateHour = simpleDateFormatHour.format(new Date());
        // Temporary list for get AVG for each hour
        List<ParserHistory> parserHistoryList = new ArrayList<>();
        for (HistoryItem item : dataList) {
            // Parsing with the hour pattern reads only the leading part of the string up to the
            // hour, so any trailing minutes, seconds or offset are ignored and the hour is taken
            // as written.
            String dateHour = simpleDateFormatHour.format(Objects.requireNonNull(simpleDateFormatHour.parse(item.date)));
            // Not average data
            if (dateHour.equals(currentActualDateHour)) {
                WritableMap eachValue = Arguments.createMap();
                // Parsing and reformatting the full timestamp rewrites it in the device's default
                // time zone.
                eachValue.putString("timestamp", simpleDateFormatFull.format(Objects.requireNonNull(simpleDateFormatFull.parse(item.date))));
                eachValue.putInt("value", item.value);
                otherValuesArray.pushMap(eachValue);
            }
            // Average data
            else {
                // Find whether this hour is already in the list
                int existingIndex = -1;
                // Scans every group for the hour. Only a missing hour gets a new group, so there
                // is at most one match.
                for (int i = 0; i < parserHistoryList.size(); i++) {
                    if (parserHistoryList.get(i).date.equals(dateHour)) {
                        existingIndex = i;
                    }
                }
                if (existingIndex < 0) {
                    ParserHistory parsedHisotry = new ParserHistory();
                    parsedHisotry.date = dateHour;
                    parsedHisotry.count = 1;
                    parsedHisotry.sum = item.value;
                    parsedHisotry.min = item.value;
                    parsedHisotry.max = item.value;
                    parserHistoryList.add(parsedHisotry);
                } else {
                    ParserHistory existingItem = parserHistoryList.get(existingIndex);
                    existingItem.count++;
                    // sum is kept as an int, and the average below uses integer division.
                    existingItem.sum += item.value; // Sum throughout the hour
                    if (item.value < existingItem.min)
                        existingItem.min = item.value;
                    if (item.value > existingItem.max)
                        existingItem.max = item.value;
                    parserHistoryList.set(existingIndex, existingItem);
                }
            }
        }
        // Parse from intermediate class to JS object
        for (ParserHistory item : parserHistoryList) {
            WritableMap eachValue = Arguments.createMap();
            // The hour key is parsed back and printed in the full layout, so each group's
            // timestamp shows the start of its hour with minutes and seconds at zero.
            eachValue.putString("timestamp", simpleDateFormatFull.format(Objects.requireNonNull(simpleDateFormatHour.parse(item.date))));
            // Integer division truncates. For example, readings of 70 and 71 give 141 / 2 = 70.
            eachValue.putInt("value", item.sum / item.count); // Average per hour
            eachValue.putInt("min", item.min);
            eachValue.putInt("max", item.max);
            avgValuesArray.pushMap(eachValue);
        }
        WritableMap objectData = Arguments.createMap();
        objectData.putArray("avgValues", avgValuesArray);
        objectData.putArray("otherValues", otherValuesArray);
        return objectData;
    }

    /**
     * An empty list returns null. Timestamps start at startDate plus headerDetailInterval units,
     * and each item then adds its offset in the same units before its value is checked. For
     * example, on a minute-based model with interval 5 and offsets 0 and 2, the stamps are
     * start+5min and start+7min. Readings of 0 or less are skipped, but they still move the clock.
     */
    public static List<HRItem> convertIDOHrToDBHr(List<HealthHeartRateSecondItem> iDOHrList, Date startDate, int headerDetailInterval) {
        if (iDOHrList.size() <= 0)
            return null;
        List<HRItem> convertedHrList = new ArrayList<>();
        // The unit comes from getOffsetAdjustment, so it depends on Shared.lastPairedModel at the
        // time of the call.
        long currentTimeInMillis = startDate.getTime() + (headerDetailInterval * getOffsetAdjustment());
        for (HealthHeartRateSecondItem item : iDOHrList) {
            currentTimeInMillis += item.offset * getOffsetAdjustment();
            if (item.heartRateVal > 0) {
                HRItem hrItem = new HRItem();
                hrItem.hrValue = item.heartRateVal;
                hrItem.date = String.valueOf(currentTimeInMillis);
                convertedHrList.add(hrItem);
            }
        }
        return convertedHrList;
    }

    /**
     * Copies the day totals. The date is stored as day/month/year without zero-padding, a layout
     * that differs from the other keys in this class.
     */
    public static LiveData convertIDOLiveDataToDBLiveData(HealthSportV3 idoLiveData) {
        LiveData liveData = new LiveData();
        liveData.calorie = idoLiveData.total_activity_calories;
        liveData.pedometer = idoLiveData.total_step;
        liveData.distance = idoLiveData.total_distances;
        liveData.time = idoLiveData.total_active_time;
        liveData.date = idoLiveData.day + "/" + idoLiveData.month + "/" + idoLiveData.year;
        return liveData;
    }

    /**
     * startTime is in seconds since the epoch and is multiplied by 1000 for Date. The stored date
     * is truncated to the minute in the device's default time zone. MORMAII_LIFE_GPS models take
     * rest_activity_calories; all others take activity_calories.
     */
    public static LiveDataItem convertIDOPedometerToDBPedometer(HealthSportV3Item idoPedometer, long startTime) {
        LiveDataItem pedometerItem = new LiveDataItem();
        pedometerItem.pedometer = idoPedometer.step_count;
        pedometerItem.distance = idoPedometer.distance;
        if (IDODeviceList.MORMAII_LIFE_GPS.contains(Shared.lastPairedModel))
            pedometerItem.calorie = idoPedometer.rest_activity_calories;
        else
            pedometerItem.calorie = idoPedometer.activity_calories;
        Date itemDate = new Date(startTime * 1000L);
        pedometerItem.date = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(itemDate);
        return pedometerItem;
    }

    /**
     * month is expected to be 1 to 12 and is shifted to Calendar's zero-based month, so 1 becomes
     * January. Milliseconds keep the current time's value from getInstance. Because Calendar is
     * lenient, out-of-range values roll over, so day 32 moves into the next month.
     */
    public static Calendar getCalendarInstanceForObject(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        return calendar;
    }

    // These models report offsets in seconds, the others in minutes
    private static long getOffsetAdjustment() {
        // Returns the number of milliseconds per offset unit: 1000 for the listed model families
        // and 60000 for every other model. convertIDOHrToDBHr uses it for both the header interval
        // and each item offset.
        return IDODeviceList.SPORTS_MAX.contains(Shared.lastPairedModel) ||
                IDODeviceList.MORMAII_LIFE_GPS.contains(Shared.lastPairedModel) ||
                IDODeviceList.MORMAII_LIFE_ULTRA.contains(Shared.lastPairedModel) ||
                IDODeviceList.MORMAII_LIFE_ULTRA_GPS.contains(Shared.lastPairedModel) ||
                IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel) ||
                IDODeviceList.TECHNOS_MAX_PRO.contains(Shared.lastPairedModel) ?
                1000L :
                60000L;
    }

    /**
     * itemDate is parsed with dateFormat when one is given, or otherwise read as epoch
     * milliseconds. Its time is then reduced to a day or an hour bucket, and the method returns
     * true as soon as any Deleted entry falls in the same bucket. For example, with hour buckets,
     * an item at 14:35 matches a dateId from the same day whose hour is 14. Any exception is
     * printed and ends the search with false.
     */
    public static boolean isAlreadySentData(String itemDate, List<Deleted> deletedList,
                                            String dateFormat, int timeLaps) {
        try {
            long adjustedItemDate;
            if (dateFormat != null) {
                SimpleDateFormat dateIdSimpleDataFormat = new SimpleDateFormat(dateFormat);
                Date date = dateIdSimpleDataFormat.parse(itemDate);
                if (date != null) {
                    adjustedItemDate = date.getTime();
                } else {
                    return false;
                }
            } else {
                adjustedItemDate = Long.parseLong(itemDate);
            }
            // timeLaps value 1 compares by day, any other value compares by hour
            String timeFormatByTimeLaps = timeLaps == 1 ? "yyyy-MM-dd" : "yyyy-MM-dd'T'HH";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormatByTimeLaps);
            Date date = new Date(adjustedItemDate);
            String dateFormatted = simpleDateFormat.format(date);
            for (Deleted deletedItem : deletedList) {
                // Each dateId is parsed with the bucket pattern itself, so it must begin with that
                // layout. Anything after it, such as minutes, is ignored.
                String deletedItemDateFormatted = simpleDateFormat.format(Objects.requireNonNull(simpleDateFormat.parse(deletedItem.dateId), "deletedItem.dateId must not be null"));
                if (dateFormatted.equals(deletedItemDateFormatted)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Re-renders a date string from inputFormat to outputFormat. When parsing fails or yields
     * null, the original input string is returned unchanged.
     */
    public static String changeDateFormat(String inputDate, String inputFormat, String outputFormat) {
        try {
            SimpleDateFormat inputSimpleDateFormat = new SimpleDateFormat(inputFormat);
            Date date = inputSimpleDateFormat.parse(inputDate);
            SimpleDateFormat outputSimpleDateFormat = new SimpleDateFormat(outputFormat);
            if (date != null) {
                return outputSimpleDateFormat.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputDate;
    }
}
