/*
 * Turns activity data into React Native bridge maps for the JavaScript side, and into storage
 * entities. Hourly monitor and calorie history lists are split by whether each record falls in the
 * current clock hour. Live activities (TechnosActivityDataV2 plus their locations) and stored
 * ActivityHistoryData records go through near-parallel formatters that write largely the same
 * keys. Both formatters share the private heart-rate reduction and pace-per-km helpers. The
 * stored-record overloads build on the single-argument one and then add locations or heart-rate
 * zones. A separate converter copies a live activity into an ActivityHistoryData entity for
 * saving.
 */
package com.reactlibrary.mappers;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.vallelia.bluetooth.activitymanagerv2.IDOActivityUtilsV2;
import com.vallelia.bluetooth.datastorage.activityv2.entity.LocationV2;
import com.reactlibrary.activityManager.TechnosActivityDataV2;
import com.reactlibrary.activityManager.TechnosActivityLocationV2;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryData;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryExtendedData;
import com.reactlibrary.dataStorage.models.entities.activity.LocationHistoryData;
import com.reactlibrary.dataStorage.models.entities.activity.PaceByKmModel;
import com.reactlibrary.dataStorage.models.entities.activitymonitor.ActivityMonitorData;
import com.reactlibrary.dataStorage.models.entities.calorie.CalorieHistoryData;
import com.reactlibrary.helpers.ActivityHelpers;
import com.reactlibrary.helpers.DateHelpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TechnosActivityMappers {

    /**
     * Records whose local hour (date and hour in the default time zone) equals the current hour go
     * to otherValues. Every other record goes to avgValues unchanged, one map per record, with no
     * grouping or averaging. For example, with the clock at 14:40, a record at 14:05 the same day
     * lands in otherValues and one at 13:59 lands in avgValues. If parsing any date throws, the
     * whole call fails and no partial result is returned.
     */
    public static WritableMap buildHistoryActivityMonitorData(List<ActivityMonitorData> dataItemsByDay) throws ParseException {
        WritableArray otherValues = Arguments.createArray();
        WritableArray avgValues = Arguments.createArray();

        // Both formats use the default time zone and locale. The hour keys are compared as
        // strings, so a record matches only when the date and the hour both agree.
        SimpleDateFormat sdfHours = new SimpleDateFormat("yyyy-MM-dd'T'HH");
        // In SimpleDateFormat, Z letters always print an RFC 822 offset such as +0100, without a
        // colon, whatever their count.
        SimpleDateFormat sdfValues = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        // Read once before the loop, so every record is compared against the same hour even if the
        // call runs across an hour boundary.
        String currentDateHours = sdfHours.format(new Date());

        for (ActivityMonitorData item : dataItemsByDay) {

            // Each record's date is parsed once and then formatted twice: to its hour key for the
            // comparison, and to the full timestamp that is written out.
            Date date = DateHelpers.parseISODate(item.date);
            String formatDateHour = sdfHours.format(date);

            WritableMap map = Arguments.createMap();
            map.putString("timestamp", sdfValues.format(date));
            map.putInt("activityCaloriesValue", item.activityCaloriesValue);
            map.putInt("exerciseTimeValue", item.exerciseTimeValue);
            map.putInt("stepCountValue", item.stepCountValue);

            if (formatDateHour.equals(currentDateHours)) {
                otherValues.pushMap(map);
            } else {
                avgValues.pushMap(map);
            }
        }
        // Both arrays are always present; they are empty when the input list is empty.
        WritableMap parsedData = Arguments.createMap();
        parsedData.putArray("avgValues", avgValues);
        parsedData.putArray("otherValues", otherValues);
        return parsedData;
    }

    /**
     * Same split as buildHistoryActivityMonitorData, but each map carries active and resting
     * calories instead of exercise time and steps.
     */
    public static WritableMap buildHistoryCalorieData(List<CalorieHistoryData> dataItemsByDay) throws ParseException {
        WritableArray otherValues = Arguments.createArray();
        WritableArray avgValues = Arguments.createArray();

        SimpleDateFormat sdfHours = new SimpleDateFormat("yyyy-MM-dd'T'HH");
        SimpleDateFormat sdfValues = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        String currentDateHours = sdfHours.format(new Date());

        for (CalorieHistoryData item : dataItemsByDay) {

            Date date = DateHelpers.parseISODate(item.date);
            String formatDateHour = sdfHours.format(date);

            WritableMap map = Arguments.createMap();
            map.putString("timestamp", sdfValues.format(date));
            map.putInt("activityCaloriesValue", item.activityCaloriesValue);
            map.putInt("restCaloriesValue", item.restCaloriesValue);

            if (formatDateHour.equals(currentDateHours)) {
                otherValues.pushMap(map);
            } else {
                avgValues.pushMap(map);
            }
        }

        WritableMap parsedData = Arguments.createMap();
        parsedData.putArray("avgValues", avgValues);
        parsedData.putArray("otherValues", otherValues);
        return parsedData;
    }

    /**
     * Builds the JavaScript object for a live activity. When locations is null no locations key is
     * written, while an empty list yields an empty array.
     */
    public static WritableMap formatActivityObject(TechnosActivityDataV2 activity, List<TechnosActivityLocationV2> locations) {
        WritableMap map = Arguments.createMap();
        map.putInt("type", activity.technosType);
        map.putInt("status", activity.status);
        map.putInt("day", activity.day);
        map.putInt("month", activity.month);
        map.putInt("year", activity.year);
        map.putInt("hour", activity.hour);
        map.putInt("minute", activity.minute);
        map.putInt("second", activity.second);
        // Distances are truncated toward zero, not rounded: 1234.9 m becomes 1234.
        map.putInt("watchDistanceInMeters", (int) activity.watchDistanceInMeters);
        map.putInt("gpsDistanceInMeters", (int) activity.gpsDistanceInMeters);
        map.putInt("steps", activity.steps);
        map.putInt("cadence", activity.cadence);
        map.putInt("calories", activity.calories);
        map.putInt("averageBpm", activity.averageBpm);
        map.putInt("secondsDuration", activity.secondsDuration);
        map.putBoolean("locationEnabled", activity.locationEnabled);
        // startDate is formatted here, whereas the stored-record formatter passes its already
        // formatted string through.
        map.putString("startDate", DateHelpers.formatDateISO(activity.startDate));
        // Without a last fix the accuracy is reported as -1, the same value the stored-record
        // formatter always writes.
        map.putDouble("accuracy", activity.lastLocation != null ? activity.lastLocation.getAccuracy() : -1);
        map.putDouble("gpsSpeedKmH", activity.gpsSpeedKmH);
        map.putDouble("watchSpeedKmH", activity.watchSpeedKmH);
        map.putInt("minAveragePace", activity.minAveragePace);
        map.putInt("secondsAveragePace", activity.secondsAveragePace);
        map.putInt("avgFrequency", activity.avgFrequency);
        map.putInt("stepSize", activity.stepSize);
        map.putInt("jumpRopeTripped", activity.jumpRopeTripped);
        map.putInt("jumpRopeTotalJumps", activity.jumpRopeTotalJumps);
        map.putInt("jumpRopeMaxConsecutiveJumps", activity.jumpRopeMaxConsecutiveJumps);
        map.putInt("jumpRopeLatestConsecutiveJumps", activity.jumpRopeLatestConsecutiveJumps);
        map.putDouble("elevationGainInMeters", activity.elevationGainInMeters);
        // String.valueOf uses the origin's string form; the stored-record formatter calls
        // getOrigin() instead.
        map.putString("activityOrigin", String.valueOf(activity.activityOrigin));
        map.putInt("vo2Max", activity.vo2Max);
        map.putString("recoveryTimeDate", activity.recoveryTimeDate);

        WritableArray jsBpmArray = Arguments.createArray();

        // The raw heart-rate list is first reduced by getBpmListByMinute, and only the reduced
        // list reaches JavaScript.
        for (Integer kmBpm : getBpmListByMinute(activity.bpmList)) {
            jsBpmArray.pushInt(kmBpm);
        }

        map.putArray("bpmList", jsBpmArray);
        // This key is always present, because a null pace list becomes an empty array.
        map.putArray("paceByKm", convertPaceByKmListToWritableArray(activity.paceByKm));

        // Swimming fields are written only for types that IDOActivityUtilsV2 classifies as
        // swimming, so for other types JavaScript sees these keys as absent rather than zero.
        if (IDOActivityUtilsV2.isSwimmingActivity(activity.technosType)) {
            map.putInt("avgSwolf", activity.avgSwolf);
            map.putInt("swimmingStrokeCount", activity.swimmingStrokeCount);
            map.putInt("swimmingStrokeStyle", activity.swimmingStrokeStyle);
            map.putInt("tripsNumber", activity.tripsNumber);
            map.putInt("poolSize", activity.poolSize);
        }

        // Only latitude, longitude, speed and altitude are exported; each location's accuracy is
        // not.
        if (locations != null) {
            WritableArray jsLocationsArray = Arguments.createArray();
            for (TechnosActivityLocationV2 location : locations) {
                WritableMap jsObject = Arguments.createMap();
                jsObject.putDouble("latitude", location.latitude);
                jsObject.putDouble("longitude", location.longitude);
                jsObject.putDouble("speed", location.speed);
                jsObject.putDouble("altitude", location.altitude);
                jsLocationsArray.pushMap(jsObject);
            }
            map.putArray("locations", jsLocationsArray);
        }

        // The goal is optional; when it is null the key is omitted.
        if(activity.exerciseGoal != null) {
            map.putMap("exerciseGoal", activity.exerciseGoal.toReadableMap());
        }
        return map;
    }

    /**
     * Adds a locations array to the base stored-record map. A null list leaves the key out, and an
     * empty list gives an empty array.
     */
    public static WritableMap formatDbActivityObject(ActivityHistoryData activity, List<LocationV2> locations) {
        WritableMap map = formatDbActivityObject(activity);

        if (locations != null) {
            WritableArray jsLocationsArray = Arguments.createArray();
            for (LocationV2 location : locations) {
                WritableMap jsObject = Arguments.createMap();
                jsObject.putDouble("latitude", location.latitude);
                jsObject.putDouble("longitude", location.longitude);
                jsObject.putDouble("speed", location.speed);
                jsObject.putDouble("altitude", location.altitude);
                jsLocationsArray.pushMap(jsObject);
            }
            map.putArray("locations", jsLocationsArray);
        }

        return map;
    }

    /**
     * Builds from the wrapped activityData, then adds its location rows and heart-rate zones.
     * Unlike the list overload, an empty location list also leaves the locations key out.
     */
    public static WritableMap formatDbActivityObject(ActivityHistoryExtendedData activityExtended) {
        WritableMap map = formatDbActivityObject(activityExtended.activityData);

        if(activityExtended.locationItems != null && !activityExtended.locationItems.isEmpty()) {
            WritableArray jsLocationsArray = Arguments.createArray();
            for (LocationHistoryData location : activityExtended.locationItems) {
                WritableMap jsObject = Arguments.createMap();
                jsObject.putDouble("latitude", location.latitude);
                jsObject.putDouble("longitude", location.longitude);
                jsObject.putDouble("speed", location.speed);
                jsObject.putDouble("altitude", location.altitude);
                jsLocationsArray.pushMap(jsObject);
            }
            map.putArray("locations", jsLocationsArray);
        }

        // The zones key appears only when zone data exists; each time is copied as the zone
        // getters return it.
        if(activityExtended.heartRateZones != null) {
            WritableMap hrZonesObj = Arguments.createMap();
            hrZonesObj.putInt("warmUpTime", activityExtended.heartRateZones.getWarmUpTime());
            hrZonesObj.putInt("fatBurningTime", activityExtended.heartRateZones.getFatBurningTime());
            hrZonesObj.putInt("aerobicExerciseTime", activityExtended.heartRateZones.getAerobicExerciseTime());
            hrZonesObj.putInt("anaerobicExerciseTime", activityExtended.heartRateZones.getAnaerobicExerciseTime());
            hrZonesObj.putInt("extremeExerciseTime", activityExtended.heartRateZones.getExtremeExerciseTime());
            map.putMap("heartRateZones", hrZonesObj);
        }

        return map;
    }

    /**
     * Base formatter for stored records, used directly and by both overloads above. Its keys
     * mirror formatActivityObject, except that it writes no jumpRopeLatestConsecutiveJumps and no
     * locations.
     */
    public static WritableMap formatDbActivityObject(ActivityHistoryData activity) {
        WritableMap map = Arguments.createMap();
        map.putInt("type", activity.technosType);
        map.putInt("status", activity.status);
        map.putInt("day", activity.day);
        map.putInt("month", activity.month);
        map.putInt("year", activity.year);
        map.putInt("hour", activity.hour);
        map.putInt("minute", activity.minute);
        map.putInt("second", activity.second);
        map.putInt("watchDistanceInMeters", (int) activity.watchDistanceInMeters);
        map.putInt("gpsDistanceInMeters", (int) activity.gpsDistanceInMeters);
        map.putInt("steps", activity.steps);
        map.putInt("cadence", activity.cadence);
        map.putInt("calories", activity.calories);
        map.putInt("averageBpm", activity.averageBpm);
        map.putInt("secondsDuration", activity.secondsDuration);
        map.putBoolean("locationEnabled", activity.locationEnabled);
        map.putString("startDate", activity.startDate);
        // Stored records keep no last location, so accuracy is fixed at -1 to keep the key
        // present.
        map.putDouble("accuracy", -1);
        map.putDouble("gpsSpeedKmH", activity.gpsSpeedKmH);
        map.putDouble("watchSpeedKmH", activity.watchSpeedKmH);
        map.putInt("minAveragePace", activity.minAveragePace);
        map.putInt("secondsAveragePace", activity.secondsAveragePace);
        map.putInt("avgFrequency", activity.avgFrequency);
        map.putInt("stepSize", activity.stepSize);
        map.putInt("jumpRopeTripped", activity.jumpRopeTripped);
        map.putInt("jumpRopeTotalJumps", activity.jumpRopeTotalJumps);
        map.putInt("jumpRopeMaxConsecutiveJumps", activity.jumpRopeMaxConsecutiveJumps);
        map.putDouble("elevationGainInMeters", activity.elevationGainInMeters);
        map.putString("activityOrigin", activity.activityOrigin.getOrigin());
        map.putInt("vo2Max", activity.vo2Max);
        map.putString("recoveryTimeDate", activity.recoveryTimeDate);

        WritableArray jsBpmArray = Arguments.createArray();
        for (Integer kmBpm : getBpmListByMinute(activity.bpmList)) {
            jsBpmArray.pushInt(kmBpm);
        }
        map.putArray("bpmList", jsBpmArray);
        map.putArray("paceByKm", convertPaceByKmListToWritableArray(activity.paceByKm));

        if (IDOActivityUtilsV2.isSwimmingActivity(activity.technosType)) {
            map.putInt("avgSwolf", activity.avgSwolf);
            map.putInt("swimmingStrokeCount", activity.swimmingStrokeCount);
            map.putInt("swimmingStrokeStyle", activity.swimmingStrokeStyle);
            map.putInt("tripsNumber", activity.tripsNumber);
            map.putInt("poolSize", activity.poolSize);
        }

        if(activity.exerciseGoal != null) {
            map.putMap("exerciseGoal", activity.exerciseGoal.toReadableMap());
        }
        return map;
    }

    /**
     * Copies a live activity into a new storage entity, field by field; lastLocation and
     * jumpRopeLatestConsecutiveJumps are not carried over. The bpmList and paceByKm lists are
     * assigned by reference, so mutating them in place affects both objects.
     */
    public static ActivityHistoryData convertTechnosActivityDataV2ToActivityHistoryData(TechnosActivityDataV2 activity) {
        ActivityHistoryData activityData = new ActivityHistoryData();

        // Without a database id, the entity keeps whatever activityId a new ActivityHistoryData
        // starts with.
        if(activity.dbActivityId != null) {
            activityData.activityId = activity.dbActivityId;
        }
        activityData.technosType = activity.technosType;
        activityData.status = activity.status;
        activityData.day = activity.day;
        activityData.hour = activity.hour;
        activityData.minute = activity.minute;
        activityData.second = activity.second;
        activityData.month = activity.month;
        activityData.year = activity.year;
        activityData.watchDistanceInMeters = activity.watchDistanceInMeters;
        activityData.gpsDistanceInMeters = activity.gpsDistanceInMeters;
        activityData.steps = activity.steps;
        activityData.cadence = activity.cadence;
        activityData.calories = activity.calories;
        activityData.averageBpm = activity.averageBpm;
        activityData.secondsDuration = activity.secondsDuration;
        activityData.locationEnabled = activity.locationEnabled;
        // The ISO start date string also serves as dateId, so both fields hold the same text.
        activityData.startDate = DateHelpers.formatDateISO(activity.startDate);
        activityData.dateId = activityData.startDate;
        activityData.gpsSpeedKmH = activity.gpsSpeedKmH;
        activityData.watchSpeedKmH = activity.watchSpeedKmH;
        activityData.minAveragePace = activity.minAveragePace;
        activityData.secondsAveragePace = activity.secondsAveragePace;
        activityData.avgFrequency = activity.avgFrequency;
        activityData.avgSwolf = activity.avgSwolf;
        activityData.swimmingStrokeCount = activity.swimmingStrokeCount;
        activityData.swimmingStrokeStyle = activity.swimmingStrokeStyle;
        activityData.tripsNumber = activity.tripsNumber;
        activityData.poolSize = activity.poolSize;
        activityData.bpmList = activity.bpmList;
        activityData.paceByKm = activity.paceByKm;
        activityData.stepSize = activity.stepSize;
        activityData.jumpRopeTripped = activity.jumpRopeTripped;
        activityData.jumpRopeTotalJumps = activity.jumpRopeTotalJumps;
        activityData.jumpRopeMaxConsecutiveJumps = activity.jumpRopeMaxConsecutiveJumps;
        activityData.elevationGainInMeters = activity.elevationGainInMeters;
        activityData.activityOrigin = activity.activityOrigin;
        activityData.vo2Max = activity.vo2Max;
        activityData.recoveryTimeDate = activity.recoveryTimeDate;
        activityData.exerciseGoal = activity.exerciseGoal;

        return activityData;
    }


    /**
     * Both formatters call this, so live and stored activities reduce their heart-rate lists with
     * the same argument, 6.
     */
    private static List<Integer> getBpmListByMinute(List<Integer> oldBpmList) {
        return ActivityHelpers.getBpmListByMinute(oldBpmList, 6);
    }

    /**
     * Each pace entry becomes a map of duration, pace minutes and seconds, distance in km and
     * average heart rate, kept in list order.
     */
    private static WritableArray convertPaceByKmListToWritableArray(List<PaceByKmModel> paceByKmList) {
        WritableArray paceByKmArray = Arguments.createArray();
        if (paceByKmList != null) {
            for (PaceByKmModel paceByKmModel : paceByKmList) {
                WritableMap jsObject = Arguments.createMap();
                jsObject.putInt("secondsDuration", paceByKmModel.getSecondsDuration());
                jsObject.putInt("minutesPace", paceByKmModel.getMinutesPace());
                jsObject.putInt("secondsPace", paceByKmModel.getSecondsPace());
                jsObject.putDouble("distanceInKm", paceByKmModel.getDistanceInKm());
                jsObject.putInt("averageBpm", paceByKmModel.getAverageBpm());
                paceByKmArray.pushMap(jsObject);
            }
        }

        return paceByKmArray;
    }

}
