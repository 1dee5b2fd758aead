/*
 * Translates settings from React Native into calls on the device's UteBleConnection, with one
 * public method per setting, each settling its Promise. Most methods resolve right after the SDK
 * call without checking its result. setSpo2AutomaticCheck is the one that answers from the call's
 * isSuccess, and setDeviceUnits is the one that turns exceptions into a rejection. Private helpers
 * are shared: set12HourFormatOnly and setDistanceUnitOnly back both their single-setting methods
 * and setDeviceUnits, parseToInt turns "HH:mm" parts into numbers, and getWalkReminderCyclePeriod
 * packs weekday flags into a bit mask.
 */
package com.galtavex.bluetooth.usersettings;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.reactlibrary.helpers.DateHelpers;
import com.yc.nadalsdk.bean.ActivityRemind;
import com.yc.nadalsdk.bean.AutoStressConfig;
import com.yc.nadalsdk.bean.DoNotDisturbInfo;
import com.yc.nadalsdk.bean.MenstrualCycleData;
import com.yc.nadalsdk.bean.MotionGoalConfig;
import com.yc.nadalsdk.bean.TimeDisplay;
import com.yc.nadalsdk.bean.UserPhysicalInfo;
import com.yc.nadalsdk.ble.open.UteBleConnection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class UserSettingsManager {

    public void set12HourFormat(UteBleConnection uteBleConnection,
                                boolean enable12HoursFormat,
                                Promise promise) {

        set12HourFormatOnly(uteBleConnection, enable12HoursFormat);
        promise.resolve(null);
    }

    public void setGestureControl(UteBleConnection uteBleConnection,
                                  boolean isGestureControlActive,
                                  Promise promise) {

        // The gesture toggle is sent as the SDK's screen auto-light setting.
        uteBleConnection.setScreenAutoLight(isGestureControlActive);
        promise.resolve(null);
    }

    public void setDistanceUnit(UteBleConnection uteBleConnection,
                                ReadableMap distanceUnitMap,
                                Promise promise) {

        String distanceUnit = distanceUnitMap.getString("distance_unit");
        // A value without "km", including null, ends up as setLengthUnits(1) in
        // setDistanceUnitOnly.
        setDistanceUnitOnly(uteBleConnection, distanceUnit);
        promise.resolve(null);
    }

    public void setDeviceUnits(UteBleConnection uteBleConnection,
                               ReadableMap deviceUnits,
                               Promise promise) {

        try {
            // A null map is rejected with a message instead of failing on the first read.
            if (deviceUnits == null) {
                promise.reject("-1", "deviceUnits is null");
                return;
            }

            // Weight unit
            String weightUnit = deviceUnits.hasKey("weight_unit") ? deviceUnits.getString("weight_unit") : null;
            // Distance unit
            String distanceUnit = deviceUnits.hasKey("distance_unit") ? deviceUnits.getString("distance_unit") : null;
            // Temperature unit
            String temperatureUnit = deviceUnits.hasKey("temperature_unit") ? deviceUnits.getString("temperature_unit") : null;
            // 12 hour format
            boolean enable12HoursFormat = deviceUnits.hasKey("am_pm_format") && deviceUnits.getBoolean("am_pm_format");

            // Apply weight unit setting.
            if (weightUnit != null && weightUnit.toLowerCase().contains("kg")) {
                // Matching is a case-insensitive substring test: "KG" or "kg" gives 0, and any
                // other value, including a missing key, gives 1.
                uteBleConnection.setLengthUnits(0);
            } else {
                uteBleConnection.setLengthUnits(1);
            }

            // Apply 12 hour format setting.
            set12HourFormatOnly(uteBleConnection, enable12HoursFormat);

            // Apply distance unit setting
            setDistanceUnitOnly(uteBleConnection, distanceUnit);

            // Apply temperature unit setting
            if (temperatureUnit != null && temperatureUnit.toLowerCase().contains("f")) {
                // Case-insensitive: any value containing "f", for example "Fahrenheit", selects 1,
                // and a missing or other value selects 0.
                uteBleConnection.setTemperatureUnit(1);
            } else {
                uteBleConnection.setTemperatureUnit(0);
            }

            promise.resolve(null);
        } catch (Exception e) {
            // Any exception from reading the map or from the SDK calls becomes a rejection, with
            // fixed fallback text when the exception has no message.
            promise.reject("-1", e.getMessage() != null ? e.getMessage() : "Unknown error in setDeviceUnits");
        }
    }

    public void setNotDisturb(UteBleConnection uteBleConnection,
                              ReadableMap notDisturbMap,
                              Promise promise) {

        String fromTime = notDisturbMap.getString("startHour");
        String toTime = notDisturbMap.getString("endHour");
        boolean isNotDisturbActive = notDisturbMap.getBoolean("enabled");
        DoNotDisturbInfo doNotDisturbInfo = new DoNotDisturbInfo();
        // A missing or empty start or end time switches to all-day mode driven by the enabled
        // flag, and no timing fields are set.
        if (fromTime == null || fromTime.isEmpty() || toTime == null || toTime.isEmpty()) {
            doNotDisturbInfo.setAllDayEnable(isNotDisturbActive);
        } else {
            if (!isNotDisturbActive) {
                // A disabled schedule sends timing off without any hours or minutes.
                doNotDisturbInfo.setTimingEnable(false);
            } else {
                doNotDisturbInfo.setTimingEnable(true);
                // Times are "HH:mm" strings, so "22:30" gives hour 22 and minute 30. A string
                // without a colon makes index 1 throw, and non-numeric parts become 0 through
                // parseToInt.
                String[] fromTimeArray = fromTime.split(":");
                String[] toTimeArray = toTime.split(":");
                doNotDisturbInfo.setFromTimeHour(parseToInt(fromTimeArray[0]));
                doNotDisturbInfo.setFromTimeMinute(parseToInt(fromTimeArray[1]));
                doNotDisturbInfo.setToTimeHour(parseToInt(toTimeArray[0]));
                doNotDisturbInfo.setToTimeMinute(parseToInt(toTimeArray[1]));
                // An active timed window also sends message reminders and vibration as closed.
                doNotDisturbInfo.setCloseMessageRemind(true);
                doNotDisturbInfo.setCloseVibration(true);
            }
        }
        uteBleConnection.setDoNotDisturb(doNotDisturbInfo);
        promise.resolve(null);
    }

    public void setHeartRateAutomaticCheck(UteBleConnection uteBleConnection,
                                           boolean isHeartRateCheckActive,
                                           Promise promise) {
        uteBleConnection.setContinuousHeartRate(isHeartRateCheckActive);
        promise.resolve(null);
    }

    public void setStressAutomaticCheck(UteBleConnection uteBleConnection,
                                        ReadableMap automaticStressMap,
                                        Promise promise) {

        boolean isAutomaticCheckActive = automaticStressMap.getBoolean("enabled");
        int checkingInterval = automaticStressMap.getInt("interval");
        AutoStressConfig autoStressConfig = new AutoStressConfig();
        autoStressConfig.setEnable(isAutomaticCheckActive);
        // The interval is passed through unchanged from the map.
        autoStressConfig.setInterval(checkingInterval);
        uteBleConnection.setAutoStress(autoStressConfig);
        promise.resolve(null);
    }

    public void setGoals(UteBleConnection uteBleConnection,
                         int calorieGoal,
                         int distanceGoal,
                         int stepGoal,
                         Promise promise) {

        MotionGoalConfig motionGoalConfig = new MotionGoalConfig();
        motionGoalConfig.setGoalType(1);
        motionGoalConfig.setGoalStep(stepGoal);
        motionGoalConfig.setGoalCalorie(calorieGoal);
        motionGoalConfig.setGoalDistance(distanceGoal);
        // Resolves without checking whether the device accepted the goals.
        uteBleConnection.setMotionGoal(motionGoalConfig);
        promise.resolve(null);
    }

    public void setUserInfo(UteBleConnection uteBleConnection,
                            ReadableMap userInfo,
                            Promise promise) {

        int year = userInfo.getInt("year");
        int month = userInfo.getInt("month");
        int day = userInfo.getInt("day");
        int weight = userInfo.getInt("weight");
        int height = userInfo.getInt("height");
        // A case-sensitive prefix test: "male" gives 1, and anything else, including "Male" or
        // "female", gives 2. A missing gender throws NullPointerException.
        boolean isMale = Objects.requireNonNull(userInfo.getString("gender")).startsWith("m");

        Date birthday = DateHelpers.getDateOnDay(year, month, day);
        // Age comes from today's date and the birthday through DateHelpers, while the raw year,
        // month and day are also sent unchanged.
        int differenceYears = DateHelpers.getDifferenceYears(new Date(), birthday);
        UserPhysicalInfo userPhysicalInfo = new UserPhysicalInfo();
        userPhysicalInfo.setGender(isMale ? 1 : 2);
        userPhysicalInfo.setAge(differenceYears);
        userPhysicalInfo.setBirthday(year, month, day);
        userPhysicalInfo.setHeight(height);
        userPhysicalInfo.setWeight(weight);
        uteBleConnection.setUserPhysicalInfo(userPhysicalInfo);
        promise.resolve(null);
    }

    public void setWalkReminder(UteBleConnection uteBleConnection,
                                ReadableMap walkReminderMap,
                                Promise promise) {

        boolean isOn = walkReminderMap.getBoolean("onOff");
        String startHour = walkReminderMap.getString("startHour");
        String endHour = walkReminderMap.getString("endHour");
        // Unlike setNotDisturb, a missing start or end hour throws here instead of falling back.
        String[] fromTimeArray = Objects.requireNonNull(startHour).split(":");
        String[] toTimeArray = Objects.requireNonNull(endHour).split(":");

        // The repeat map is required, and its weekday flags become a bit mask.
        int cyclePeriod = getWalkReminderCyclePeriod(Objects.requireNonNull(walkReminderMap.getMap("repeat")));
        // Interval defaults to 1 when absent and is multiplied by 60 below, so an interval of 2 is
        // sent as 120.
        int interval = walkReminderMap.hasKey("interval") ? walkReminderMap.getInt("interval") : 1;

        ActivityRemind activityRemind = new ActivityRemind();
        activityRemind.setEnable(isOn);
        activityRemind.setFromTimeHour(parseToInt(fromTimeArray[0]));
        activityRemind.setFromTimeMinute(parseToInt(fromTimeArray[1]));
        activityRemind.setToTimeHour(parseToInt(toTimeArray[0]));
        activityRemind.setToTimeMinute(parseToInt(toTimeArray[1]));
        activityRemind.setCyclePeriod(cyclePeriod);
        activityRemind.setRemindInterval(interval * 60);


        uteBleConnection.setActivityRemind(activityRemind);
        promise.resolve(null);
    }

    public void setScreenTime(UteBleConnection uteBleConnection,
                              int time,
                              Promise promise) {

        uteBleConnection.setScreenOnDuration(time);
        promise.resolve(null);
    }

    public void setMenstrual(UteBleConnection uteBleConnection,
                             ReadableMap menstrual,
                             Promise promise) {

        // Epoch seconds cast to int, and every timestamp below is an offset from this moment.
        int currentTimeSeconds = (int) (System.currentTimeMillis() / 1000);

        MenstrualCycleData menstrualCycleData = new MenstrualCycleData();
        // One manual cycle starting now is built entirely from fixed values: a 28-day cycle with 5
        // manual menstrual days.
        menstrualCycleData.setHistoryCycleSize(1);
        menstrualCycleData.setFutureCycleSize(1);
        menstrualCycleData.setModifyTime(currentTimeSeconds);
        menstrualCycleData.setManualMenstrualDays(5);
        menstrualCycleData.setManualCycleDays(28);

        List<MenstrualCycleData.MenstrualData> menstrualDataList = new ArrayList<>();
        MenstrualCycleData.MenstrualData menstrualData = new MenstrualCycleData.MenstrualData();
        menstrualData.setMenstrualStartTime(currentTimeSeconds); //Timestamp
        // Offsets are in seconds at 86400 per day: the period ends 6 days after the start (518400
        // s), and the fertile window runs from day 9 to day 18.
        menstrualData.setMenstrualEndTime(currentTimeSeconds + 60 * 60 * 24 * 6);//Timestamp
        menstrualData.setEasyToPregnantStartTime(currentTimeSeconds + 60 * 60 * 24 * 9);//Timestamp
        menstrualData.setEasyToPregnantEndTime(currentTimeSeconds + 60 * 60 * 24 * 18);//Timestamp
        menstrualData.setCycleDays(28);
        menstrualData.setIsManual(true);
        menstrualDataList.add(menstrualData);
        menstrualCycleData.setMenstrualDataList(menstrualDataList);
        uteBleConnection.setMenstrualCycleData(menstrualCycleData);
        promise.resolve(null);
    }

    public void setSpo2AutomaticCheck(UteBleConnection uteBleConnection,
                                      ReadableMap automaticSpo2Map,
                                      Promise promise) {

        boolean isAutomaticSpo2Enabled = automaticSpo2Map.getBoolean("automaticSpo2Enabled");

        // Unlike the other setters, this rejects when the SDK reports failure.
        if (uteBleConnection.setContinuousBloodOxygen(isAutomaticSpo2Enabled).isSuccess())
            promise.resolve(null);
        else
            promise.reject("-1", "setContinuousBloodOxygen failed.");
    }

    private void setDistanceUnitOnly(UteBleConnection uteBleConnection, String distanceUnit) {
        // A case-sensitive substring test: "km" gives 0, while "KM", "mi" or null give 1.
        if (distanceUnit != null && distanceUnit.contains("km")) {
            uteBleConnection.setLengthUnits(0);
        } else {
            uteBleConnection.setLengthUnits(1);
        }
    }

    private void set12HourFormatOnly(UteBleConnection uteBleConnection, boolean enable12HoursFormat) {
        TimeDisplay timeDisplay = new TimeDisplay();
        // The date format is always sent as 3, and the time format is 1 for 12-hour and 2
        // otherwise.
        timeDisplay.setDateFormat(3);
        timeDisplay.setTimeFormat(enable12HoursFormat ? 1 : 2);
        uteBleConnection.setTimeDisplay(timeDisplay);
    }

    /**
     * Returns 0 for null or non-numeric text, so a time of "ab:cd" is sent as 0 and 0 rather than
     * raising an error.
     */
    private int parseToInt(String integerAsString) {
        try {
            return Integer.parseInt(integerAsString);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    /**
     * Each day adds its own power of two, from Sunday = 1 up to Saturday = 64. Monday, Wednesday
     * and Friday give 2 + 8 + 32 = 42, and all seven days give 127.
     */
    private int getWalkReminderCyclePeriod(ReadableMap repeatMap) {

        int cyclePeriod = 0;
        // sunday
        cyclePeriod += repeatMap.getBoolean("sunday") ? 1 : 0;
        // monday
        cyclePeriod += repeatMap.getBoolean("monday") ? 2 : 0;
        // tuesday
        cyclePeriod += repeatMap.getBoolean("tuesday") ? 4 : 0;
        // wednesday
        cyclePeriod += repeatMap.getBoolean("wednesday") ? 8 : 0;
        // thursday
        cyclePeriod += repeatMap.getBoolean("thursday") ? 16 : 0;
        // friday
        cyclePeriod += repeatMap.getBoolean("friday") ? 32 : 0;
        // saturday
        cyclePeriod += repeatMap.getBoolean("saturday") ? 64 : 0;
        return cyclePeriod;
    }

    public void setTemperatureUnit(UteBleConnection uteBleConnection,
                                   String temperatureUnit,
                                   Promise promise) {
        // Case-sensitive, unlike setDeviceUnits: "f" or "fahrenheit" give 1, but "F" gives 0.
        if (temperatureUnit != null && temperatureUnit.contains("f")) {
            uteBleConnection.setTemperatureUnit(1);
        } else {
            uteBleConnection.setTemperatureUnit(0);
        }
        promise.resolve(null);
    }
}
