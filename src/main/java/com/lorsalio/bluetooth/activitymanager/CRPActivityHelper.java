/*
 * Turns a watch training record from the CRP SDK into the app's stored activity record, and
 * refreshes a live or stored activity with new totals from the SDK. The conversion copies the raw
 * totals first. It then derives duration, cadence, local calendar fields, speed, pace, type and
 * average heart rate, and runs the heart-rate estimates last, because they read fields set
 * earlier. The two update methods overwrite totals, empty the heart-rate list and recompute speed
 * and cadence. They recompute pace only when location is off, and the live-activity version also
 * runs goal and alert validation.
 */
package com.lorsalio.bluetooth.activitymanager;

import com.lorsalio.bluetooth.activitytypes.CRPActivityTypeManager;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.reactlibrary.activityManager.TechnosActivityDataV2;
import com.reactlibrary.activityManager.TechnosActivityUtils;
import com.reactlibrary.dataStorage.constants.activity.ActivityOrigin;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryData;
import com.reactlibrary.goalValidator.TechnosGoalValidator;
import com.reactlibrary.helpers.ActivityHelpers;
import com.reactlibrary.helpers.DateHelpers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CRPActivityHelper {

    public static ActivityHistoryData convertCrpActivityToDbActivity(CRPTrainingInfo crpActivity, String dateId, String deviceName){
        ActivityHistoryData dbActivity = new ActivityHistoryData();
        dbActivity.dateId = dateId;
        dbActivity.calories = crpActivity.getCalories();
        dbActivity.watchDistanceInMeters = crpActivity.getDistance();
        dbActivity.steps = crpActivity.getSteps();
        dbActivity.bpmList = crpActivity.getHrList();
        // Duration comes from the end and start epoch values; cadence, speed, pace and the
        // estimates all read it, so it must be set before them.
        dbActivity.secondsDuration = DateHelpers.getSecondsDifferenceByEpoch(crpActivity.getEndTime(), crpActivity.getStartTime());
        // The estimate step parses startDate as an ISO date, so a dateId in another form leaves
        // recoveryTimeDate unset and only prints the parse error.
        dbActivity.startDate = dateId;

        dbActivity.cadence = TechnosActivityUtils.INSTANCE.getActivityCadenceInMinutes(dbActivity.secondsDuration, dbActivity.steps);

        Calendar calendar = Calendar.getInstance();
        // The start time is passed to new Date(long) as epoch milliseconds and broken into fields
        // in the device's default time zone.
        calendar.setTime(new Date(crpActivity.getStartTime()));
        dbActivity.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March gives 2 and is stored as 3.
        dbActivity.month = calendar.get(Calendar.MONTH) + 1;
        dbActivity.day = calendar.get(Calendar.DAY_OF_MONTH);
        dbActivity.hour = calendar.get(Calendar.HOUR_OF_DAY);
        dbActivity.minute = calendar.get(Calendar.MINUTE);
        dbActivity.second = calendar.get(Calendar.SECOND);

        dbActivity.watchSpeedKmH = ActivityHelpers.getSpeedInKmH(crpActivity.getDistance(), dbActivity.secondsDuration);
        dbActivity.minAveragePace = ActivityHelpers.getPaceMin(dbActivity.secondsDuration, crpActivity.getDistance());
        dbActivity.secondsAveragePace = ActivityHelpers.getPaceSeconds(dbActivity.secondsDuration, crpActivity.getDistance());
        dbActivity.technosType = CRPActivityTypeManager.convertFromCrpToTechnosType(deviceName, crpActivity.getType());
        // Zero heart-rate readings are skipped by the helper below, so gaps in the list do not
        // lower the average.
        dbActivity.averageBpm = getAverageBpmFromList(crpActivity.getHrList());
        dbActivity.activityOrigin = ActivityOrigin.WATCH;
        // Kept last because it reads averageBpm, secondsDuration and startDate, all set above.
        estimateMetricsWithSdkActivity(crpActivity, dbActivity);
        return dbActivity;
    }

    public static void updateTechnosActivityWithSdk(TechnosActivityDataV2 technosActivity, int steps, int calories, int averageBpm, int distanceInMeters, int secondsDuration){
        technosActivity.secondsDuration = secondsDuration;
        technosActivity.calories = calories;
        technosActivity.watchDistanceInMeters = distanceInMeters;
        technosActivity.watchSpeedKmH = ActivityHelpers.getSpeedInKmH(distanceInMeters, secondsDuration);
        technosActivity.steps = steps;
        // The stored reading list is replaced by an empty one; only the averageBpm supplied by the
        // caller is kept.
        technosActivity.bpmList = new ArrayList<>();
        technosActivity.averageBpm = averageBpm;

        technosActivity.cadence = TechnosActivityUtils.INSTANCE.getActivityCadenceInMinutes(secondsDuration, steps);

        // With location enabled, the existing pace values are left untouched.
        if(!technosActivity.locationEnabled){
            technosActivity.minAveragePace = ActivityHelpers.getPaceMin(secondsDuration, distanceInMeters);
            technosActivity.secondsAveragePace = ActivityHelpers.getPaceSeconds(secondsDuration, distanceInMeters);
        }

        // Distance for goals and alerts is the GPS distance when location is enabled, otherwise
        // the watch distance; pace is either just recomputed or the untouched existing values.
        TechnosGoalValidator.INSTANCE.validateGoal(
                technosActivity.exerciseGoal, technosActivity.calories, technosActivity.secondsDuration,
                technosActivity.cadence,
                technosActivity.locationEnabled ? technosActivity.gpsDistanceInMeters: technosActivity.watchDistanceInMeters,
                technosActivity.minAveragePace, technosActivity.secondsAveragePace
        );
        TechnosGoalValidator.INSTANCE.validateAlerts(technosActivity.exerciseGoal, technosActivity.secondsDuration, technosActivity.locationEnabled ? technosActivity.gpsDistanceInMeters : technosActivity.watchDistanceInMeters);
    }

    /**
     * This matches the live-activity update without goal validation. The average is computed from
     * the supplied list, while the record's own list is emptied.
     */
    public static void updateDbActivityWithSdk(ActivityHistoryData technosActivity, int steps, int calories, List<Integer> bpmList, int distanceInMeters, int secondsDuration){
        technosActivity.secondsDuration = secondsDuration;
        technosActivity.calories = calories;
        technosActivity.watchDistanceInMeters = distanceInMeters;
        technosActivity.watchSpeedKmH = ActivityHelpers.getSpeedInKmH(distanceInMeters, secondsDuration);
        technosActivity.steps = steps;
        technosActivity.bpmList = new ArrayList<>();
        technosActivity.averageBpm = getAverageBpmFromList(bpmList);

        technosActivity.cadence = TechnosActivityUtils.INSTANCE.getActivityCadenceInMinutes(secondsDuration, steps);

        if(!technosActivity.locationEnabled){
            technosActivity.minAveragePace = ActivityHelpers.getPaceMin(secondsDuration, distanceInMeters);
            technosActivity.secondsAveragePace = ActivityHelpers.getPaceSeconds(secondsDuration, distanceInMeters);
        }
    }

    public static void estimateMetricsWithSdkActivity(CRPTrainingInfo sdkActivity, ActivityHistoryData newDbActivity) {
        // The early return is needed because Collections.max throws NoSuchElementException on an
        // empty list; with no readings, neither estimate is changed.
        if(sdkActivity.getHrList().isEmpty()) { return; }
        int maxHrValue = Collections.max(sdkActivity.getHrList());

        newDbActivity.vo2Max = ActivityHelpers.estimateVo2Max(maxHrValue);
        Date startDate = null;
        try {
            // If parsing fails, vo2Max has already been set but recoveryTimeDate keeps its old
            // value.
            startDate = DateHelpers.parseISODate(newDbActivity.startDate);
            newDbActivity.recoveryTimeDate = ActivityHelpers.estimateRecoveryTimeInHours(maxHrValue, newDbActivity.averageBpm, newDbActivity.secondsDuration, startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    public static void estimateMetricsWithSdkActivity(CRPTrainingInfo sdkActivity, TechnosActivityDataV2 currentActivity) {
        if(sdkActivity.getHrList().isEmpty()) { return; }
        int maxHrValue = Collections.max(sdkActivity.getHrList());

        currentActivity.vo2Max = ActivityHelpers.estimateVo2Max(maxHrValue);
        // The live activity already holds a Date, so no parsing or failure path is needed here.
        currentActivity.recoveryTimeDate = ActivityHelpers.estimateRecoveryTimeInHours(maxHrValue, currentActivity.averageBpm, currentActivity.secondsDuration, currentActivity.startDate);
    }

    private static int getAverageBpmFromList(List<Integer> bpmList){
        // Only positive readings are averaged, rounded to the nearest whole value; for example [0,
        // 120, 131] gives 251 / 2 = 125.5, which becomes 126, and an empty or all-zero list gives
        // 0.
        return  (int) Math.round(bpmList.stream().filter(v -> v > 0).mapToDouble(v -> v).average().orElse(0));
    }
}
