/*
 * Turns settings maps and values from the React Native bridge into commands on a watch BLE
 * connection, and settles each call's promise. Most setters read the map, fill an SDK bean, send
 * it and resolve at once. setWalkReminder and setGestureControlV2 instead read the value back and
 * compare it with what was sent. setWorldClock and setStressAutomaticCheck park their promise in
 * CRPQueueManager under a queue code, and a later callback settles it. User info is also cached in
 * SharedPreferences so it can be read back or cleared without the watch.
 */
package com.lorsalio.bluetooth.usersettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Pair;

import com.lorsalio.bluetooth.connectionmanager.CRPBleConnectHelper;
import com.lorsalio.bluetooth.promiseManager.CRPQueueCode;
import com.lorsalio.bluetooth.promiseManager.CRPQueueManager;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPDrinkWaterPeriodInfo;
import com.caltenex.ble.conn.bean.CRPFutureWeatherInfo;
import com.caltenex.ble.conn.bean.CRPPeriodTimeInfo;
import com.caltenex.ble.conn.bean.CRPPhysiologcalPeriodInfo;
import com.caltenex.ble.conn.bean.CRPSupportWorldClockInfo;
import com.caltenex.ble.conn.bean.CRPTodayWeatherInfo;
import com.caltenex.ble.conn.bean.CRPUserInfo;
import com.caltenex.ble.conn.bean.CRPWorldClockInfo;
import com.caltenex.ble.conn.listener.CRPWorldClockListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.reactlibrary.Shared;
import com.reactlibrary.devices.AvailableDevices;
import com.reactlibrary.helpers.DateHelpers;
import com.reactlibrary.weather.WeatherAPIV3;

import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class CRPUserSettingsManager {

  private static final String TAG = "CRPUserSettingsManager";

  /**
   * Name of the SharedPreferences file that holds the cached user info. It is shared by
   * saveUserInfoCache, getCachedUserInfo and removeCachedUserInfo.
   */
  private static final String KEY_USER_INFO_PREFERENCES = TAG + "_user_info";

  /**
   * Holds the value asked for by the most recent setStressAutomaticCheck call.
   * onResponseOfSetStressAutomaticCheck compares the watch's reply against it.
   */
  private boolean latestStressAutomaticCheckEnabled;

  /**
   * Set by setWeather from the first entry's "temp_type"; it stays 0 until a weather sync gets
   * that far.
   */
  public int weatherTempType = 0;

    /**
     * Sends weight, height, gender code and age to the watch, then caches the same bean. The
     * promise resolves without waiting for any reply from the device.
     */
    public void setUserInfo(ReadableMap value, CRPBleConnection crpBleConnection, Context context, Promise promise) {
        int weight = value.getInt("weight");
        int height = value.getInt("height");
        int year = value.getInt("year");
        int month = value.getInt("month");
        int day = value.getInt("day");

        String gender = Objects.requireNonNull(value.getString("gender"));
        // Gender maps to 1 unless the string has an "m" and no "f". For example, "male" gives 0,
        // "female" gives 1 because it contains "f", and any string without "m" also gives 1.
        int genderInt = !gender.contains("m") || gender.contains("f") ? 1 : 0;
        Date dateOfBirth = DateHelpers.getDateOnDay(year, month, day);

        // The age is derived from today's date and the birth date through DateHelpers, so the
        // watch receives an age rather than a birth date.
        int age = DateHelpers.getDifferenceYears(new Date(), dateOfBirth);

        CRPUserInfo crpUserInfo = new CRPUserInfo(weight, height, genderInt, age);
        crpBleConnection.sendUserInfo(crpUserInfo);

        // Caching happens after the send, so getCachedUserInfo returns what was last pushed from
        // this method.
        saveUserInfoCache(crpUserInfo, context);
        promise.resolve(null);
    }

    /**
     * Uses the shared connection from CRPBleConnectHelper rather than one passed in by the caller.
     */
    public void setHeartRateMax(ReadableMap value, Promise promise) {
        int maxHeartRate = value.getInt("max");
        boolean enabled = value.getBoolean("enable");
        // The cast to byte keeps only the low 8 bits, so values above 127 wrap around. For
        // example, 200 becomes -56.
        getCRPBleConnection().setMaxHeartRate((byte) maxHeartRate, enabled);
        promise.resolve(null);
    }

    /**
     * Sends the sedentary reminder flag and then queries it back. The promise resolves only if the
     * watch reports the same flag, and rejects with code "1" otherwise.
     */
    public void setWalkReminder(ReadableMap value, CRPBleConnection crpBleConnection, Promise promise) {
        try {
            boolean enabled = value.getBoolean("onOff");
            crpBleConnection.sendSedentaryReminder(enabled);
            crpBleConnection.querySedentaryReminder(enabledResponse -> {
                if (enabledResponse == enabled) {
                    promise.resolve(null);
                } else {
                    promise.reject("1", "Watch info not is equal requested info");
                }
            });
        } catch (Exception e) {
            promise.reject("-1", e.getMessage());
        }
    }

    /**
     * Each key is optional. A missing distance_unit selects the non-km code, a missing
     * am_pm_format counts as false, and a missing temperature_unit selects Celsius code 0.
     */
    public void setDeviceUnits(ReadableMap value, CRPBleConnection crpBleConnection, Promise promise) {
        try {
            if (value == null) {
                promise.reject("-1", "Device units cannot be null");
                return;
            }

            String distance = value.hasKey("distance_unit") ? value.getString("distance_unit") : null;
            String temperature = value.hasKey("temperature_unit") ? value.getString("temperature_unit") : null;
            boolean isAMPMFormat = value.hasKey("am_pm_format") && value.getBoolean("am_pm_format");

            // Any distance string that contains "km" sends metric code 0. Everything else,
            // including null, sends 1.
            if (distance != null && distance.contains("km")) {
                crpBleConnection.sendMetricSystem((byte) 0);
            } else {
                crpBleConnection.sendMetricSystem((byte) 1);
            }

            // An AM/PM (12-hour) format sends time-system code 0, and 24-hour sends 1.
            // set12HourFormat uses the same mapping.
            if (isAMPMFormat) {
                crpBleConnection.sendTimeSystem((byte) 0);
            } else {
                crpBleConnection.sendTimeSystem((byte) 1);
            }

            // Only "f" or "F" selects code 1. Any other string, or null, selects 0.
            crpBleConnection.sendTempUnit((byte) (temperature != null && temperature.equalsIgnoreCase("f") ? 1 : 0));

            crpBleConnection.queryTempUnit();

            // Resolves right after issuing the commands. The reply to queryTempUnit is not awaited
            // here.
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject("-1", e.getMessage());
        }
    }

    /**
     * Same km mapping as setDeviceUnits, but it touches only the distance unit.
     */
    public void setDistanceUnit(ReadableMap value, CRPBleConnection crpBleConnection, Promise promise) {
        String distance = value.getString("distance_unit");
        if (distance != null && distance.contains("km")) {
            crpBleConnection.sendMetricSystem((byte) 0);
        } else {
            crpBleConnection.sendMetricSystem((byte) 1);
        }
        promise.resolve(null);
    }

    public void set12HourFormat(boolean enabled, CRPBleConnection crpBleConnection, Promise promise) {
        if (enabled) {
            crpBleConnection.sendTimeSystem((byte) 0);
        } else {
            crpBleConnection.sendTimeSystem((byte) 1);
        }
        promise.resolve(null);
    }

    /**
     * Records the requested value first, then queues the promise, sends enable or disable, and
     * asks for the current state. The reply is expected to come back through
     * onResponseOfSetStressAutomaticCheck, which settles the queued promise.
     */
    public void setStressAutomaticCheck(CRPBleConnection crpBleConnection, ReadableMap value, Promise promise) {
        boolean isEnable = value.getBoolean("enabled");

        // Must be stored before the query is sent, because the response handler compares against
        // this field.
        latestStressAutomaticCheckEnabled = isEnable;

        CRPQueueManager.addRequestToQueue(promise, CRPQueueCode.AUTOMATIC_STRESS_SET);

        if (isEnable) {
            crpBleConnection.enableTimingStress();
        } else {
            crpBleConnection.disableTimingStress();
        }

        crpBleConnection.queryTimingStressState();
    }


    /**
     * Resolves the queued AUTOMATIC_STRESS_SET promise when the watch reports the state last
     * requested, and rejects it otherwise.
     */
    public void onResponseOfSetStressAutomaticCheck(boolean enabled) {
        if (latestStressAutomaticCheckEnabled == enabled) {
            CRPQueueManager.resolvePromise(CRPQueueCode.AUTOMATIC_STRESS_SET);
        } else {
            CRPQueueManager.rejectPromise(CRPQueueCode.AUTOMATIC_STRESS_SET);
        }
    }

    /**
     * Copies the three goals into one daily-goals bean and sends it. Exercise time in minutes goes
     * to the training-time field.
     */
    public void setGoalsV2(ReadableMap value, CRPBleConnection crpBleConnection, Promise promise) {
        int calories = value.getInt("calories");
        int steps = value.getInt("steps");
        int exerciseTimeInMinutes = value.getInt("exerciseTimeInMinutes");

        // Send daily goals
        CRPDailyGoalsInfo dailyGoal = new CRPDailyGoalsInfo();
        dailyGoal.setCalories(calories);
        dailyGoal.setSteps(steps);
        dailyGoal.setTrainingTime(exerciseTimeInMinutes);

        crpBleConnection.sendDailyGoals(dailyGoal);
        promise.resolve(null);
    }


    public void setWaterReminderV2(ReadableMap value, CRPBleConnection crpBleConnection, Promise promise) {
        boolean enabled = value.getBoolean("enabled");
        int interval = value.getInt("interval");
        int reminderAmount = value.getInt("reminderCount");
        // startHour format will be "08:00"
        String startHour = value.getString("startHour");

        // If not provided, default to "08:00"
        if (startHour == null || startHour.isEmpty()) {
            startHour = "08:00";
        } else {
            // Validate the format
            if (!startHour.matches("^\\d{2}:\\d{2}$")) {
                promise.reject("-1", "Invalid startHour");
                return;
            }
        }

        // Decompose hourMinute (startHour)
        String[] timeParts = startHour.split(":");
        int hourMinute = Integer.parseInt(timeParts[0]);
        int minuteMinute = Integer.parseInt(timeParts[1]);

        // Send drink water reminder
        CRPDrinkWaterPeriodInfo drinkWaterPeriodInfo = new CRPDrinkWaterPeriodInfo();
        drinkWaterPeriodInfo.setEnable(enabled);
        drinkWaterPeriodInfo.setStartHour(hourMinute);
        drinkWaterPeriodInfo.setStartMinute(minuteMinute);
        drinkWaterPeriodInfo.setPeriod(interval);
        drinkWaterPeriodInfo.setCount(reminderAmount);

        crpBleConnection.sendDrinkWaterReminder(drinkWaterPeriodInfo);
        promise.resolve(null);
    }


    /**
     * Forwards the display time value unchanged and resolves without reading it back.
     */
    public void setScreenTime(int time, CRPBleConnection crpBleConnection, Promise promise) {
        crpBleConnection.sendDisplayTime(time);
        promise.resolve(null);
    }


    public void setNotDisturb(ReadableMap value, CRPBleConnection crpBleConnection, Promise promise) {
        // startHour expected format: "HH:mm"
        String startHour = value.getString("startHour"); // "08:00"
        String endHour   = value.getString("endHour");   // "09:00"

        // When the mode is disabled, both ends become 00:00. Disabling is therefore sent as a
        // window that starts and ends at midnight, not as a separate off flag.
        if (startHour == null || startHour.isEmpty() || !value.getBoolean("enabled")) {
            startHour = "00:00";
        }

        if (endHour == null || endHour.isEmpty() || !value.getBoolean("enabled")) {
            endHour = "00:00";
        }

        String[] startHourParts = startHour.split(":");
        String[] endHourParts = endHour.split(":");

        // Send do not disturb time
        CRPPeriodTimeInfo notDisturbInfo = new CRPPeriodTimeInfo();
        // parseToInt turns any non-numeric part into 0. For example, "ab:30" gives hour 0 and
        // minute 30.
        notDisturbInfo.setStartHour(parseToInt(startHourParts[0]));
        notDisturbInfo.setStartMinute(parseToInt(startHourParts[1]));
        notDisturbInfo.setEndHour(parseToInt(endHourParts[0]));
        notDisturbInfo.setEndMinute(parseToInt(endHourParts[1]));

        crpBleConnection.sendDoNotDistrubTime(notDisturbInfo);
        promise.resolve(null);
    }


    /**
     * Queues the promise, registers a listener, then asks whether the watch supports world clocks.
     * The listener does the actual writes once the capability reply arrives. The listener must be
     * set before querySupportWorldClock so the reply is not missed.
     */
    public void setWorldClock(ReadableArray worldClockList, CRPBleConnection crpBleConnection, Promise promise) {
        CRPQueueManager.addRequestToQueue(promise, CRPQueueCode.WORLD_CLOCK_SET);

        CRPWorldClockListener crpWorldClockListener = new CRPWorldClockListener() {
            @Override
            public void onSupportWorldClock(CRPSupportWorldClockInfo supportWorldClockInfo) {
                // Clean world clock list in watch first
                crpBleConnection.resetWorldClockList(new byte[0]);

                int maxWorldClockSupported = supportWorldClockInfo.getMaxCount();
                // Entries beyond the watch's maximum are dropped. For example, 5 clocks on a watch
                // that allows 3 sends only the first 3.
                int numberOfWorldClockToSet = Math.min(worldClockList.size(), maxWorldClockSupported);

                for (int i = 0; i < numberOfWorldClockToSet; i++) {
                    ReadableMap worldClock = worldClockList.getMap(i);
                    int timezoneSeconds = worldClock.getInt("utcOffsetMinutes") * 60;
                    // Jet lag is the target offset minus the phone's current offset, in seconds.
                    // For example, utcOffsetMinutes 60 gives 3600; with the phone at UTC-3
                    // (-10800) the jet lag is 14400.
                    int systemDefaultSecondsOffset = timezoneSeconds - OffsetDateTime.now().getOffset().getTotalSeconds();

                    CRPWorldClockInfo crpWorldClockInfo = new CRPWorldClockInfo();
                    // Ids are assigned from 1 in list order.
                    crpWorldClockInfo.setId((byte) (i + 1));
                    crpWorldClockInfo.setCity(worldClock.getString("name")); // Name of city
                    crpWorldClockInfo.setLatitude(worldClock.getInt("latitude")); // Latitude
                    crpWorldClockInfo.setLongitude(worldClock.getInt("longitude")); // Longitude
                    crpWorldClockInfo.setTimeZone(timezoneSeconds); // utcOffsetMinutes in seconds
                    crpWorldClockInfo.setJetLag(systemDefaultSecondsOffset); // (timeZone - systemDefaultTimezone)

                    crpBleConnection.sendWorldClock(crpWorldClockInfo);
                }

                // Resolves after the sends are issued, without confirming each entry.
                CRPQueueManager.resolvePromise(CRPQueueCode.WORLD_CLOCK_SET);
            }

            @Override
            public void onWorldClock(CRPWorldClockInfo crpWorldClockInfo) {
                // Not supported in this method
            }
        };

        crpBleConnection.setWorldClockListener(crpWorldClockListener);

        crpBleConnection.querySupportWorldClock();
    }


    public void setMenstrual(ReadableMap value, Promise promise, CRPBleConnection crpBleConnection) {
        // The menstrual, ovulation and ovulation-day reminders all follow this flag. It is true
        // when either "enabled" or "reminder" is true.
        boolean booleanSet = value.getBoolean("enabled") || value.getBoolean("reminder");

        // Send menstrual cycle settings to the watch
        AvailableDevices.CONDOR_REEBOK.checkIsDevice(Shared.lastPairedModel);
        int physiologcalPeriod = value.getInt("menstrualCycleLength"); // Menstrual cycle length
        int menstrualPeriod = value.getInt("menstrualPeriodLength"); // Period of menstrual period

        // Starts from the current moment, so the start date keeps the present time of day and only
        // the day, month and year are replaced.
        Calendar calendar = Calendar.getInstance();

        // Day of month. 1 (being the first)
        calendar.set(Calendar.DAY_OF_MONTH, value.getInt("lastMenstrualPeriodDay")); // day

        // Month is 0 based
        calendar.set(Calendar.MONTH, value.getInt("lastMenstrualPeriodMonth"));

        // Year
        calendar.set(Calendar.YEAR, value.getInt("lastMenstrualPeriodYear")); // Year

        Date calendarDateTimeValue = calendar.getTime();

        int reminderHour = value.getInt("reminderHour");
        int reminderMinute = value.getInt("reminderMinute");

        CRPPhysiologcalPeriodInfo physiologcalPeriodInfo = new CRPPhysiologcalPeriodInfo();

        physiologcalPeriodInfo.setPhysiologcalPeriod(physiologcalPeriod);
        physiologcalPeriodInfo.setMenstrualPeriod(menstrualPeriod);
        physiologcalPeriodInfo.setStartDate(calendarDateTimeValue);

        physiologcalPeriodInfo.setMenstrualReminder(booleanSet);
        physiologcalPeriodInfo.setOvulationReminder(booleanSet);

        physiologcalPeriodInfo.setOvulationDayReminder(booleanSet);
        // The ovulation-end reminder is always sent as off, whatever the input says.
        physiologcalPeriodInfo.setOvulationEndReminder(false);

        physiologcalPeriodInfo.setReminderHour(reminderHour);
        physiologcalPeriodInfo.setReminderMinute(reminderMinute);

        crpBleConnection.sendPhysiologcalPeriod(physiologcalPeriodInfo);
        promise.resolve(null);
    }


    /**
     * Toggles quick view only; no time window is sent.
     */
    public void setGestureControl(boolean enabled, CRPBleConnection crpBleConnection, Promise promise) {
        crpBleConnection.sendQuickView(enabled);
        promise.resolve(null);
    }

    /**
     * Both times must be empty, null or "HH:mm"; an empty or null time becomes 00:00. The flag and
     * window are sent, then read back, and the promise resolves only if both match what was sent.
     */
    public void setGestureControlV2(ReadableMap value, CRPBleConnection crpBleConnection, Promise promise) {
        boolean enabled = value.getBoolean("enabled");
        // startHour and endHour format will be "08:00"
        String startHour = value.getString("startHour");
        String endHour = value.getString("endHour");

        Pair<Integer, Integer> startHourPair = parseHourMinute(startHour);
        Pair<Integer, Integer> endHourPair = parseHourMinute(endHour);

        // Rejects before anything is sent, so a bad time leaves the watch unchanged.
        if (startHourPair == null || endHourPair == null) {
            promise.reject("-1", "Invalid startHour or endHour");

            return;
        }

        // Enable or disable quick view (gesture control)
        crpBleConnection.sendQuickView(enabled);

        // Send quick view time (gesture control)
        CRPPeriodTimeInfo crpPeriodTimeInfo = new CRPPeriodTimeInfo(
            startHourPair.first,
            startHourPair.second,
            endHourPair.first,
            endHourPair.second
        );

        crpBleConnection.sendQuickViewTime(crpPeriodTimeInfo);

        // Read back the state and the period from the watch and resolve only if both match
        crpBleConnection.queryQuickView(enabledResponse -> {
            if (enabled != enabledResponse) {
                promise.reject("-1", "Failed to enable gesture control.");
                return;
            }

            // The period is queried only after the flag matched, so a flag mismatch never reaches
            // this comparison.
            crpBleConnection.queryQuickViewTime((state, periodTimeResponse) -> {
                if (checkEquals(crpPeriodTimeInfo, periodTimeResponse)) {
                    promise.resolve(null);
                } else {
                    promise.reject("-1", "Failed to set period of gesture control.");
                }
            });
        });
    }


    /**
     * The Boolean is unboxed when passed to enableSos.
     */
    public void setSosHelp(CRPBleConnection crpBleConnection, Boolean isEnabled, Promise promise) {
        crpBleConnection.enableSos(isEnabled);
        promise.resolve(null);
    }


    public void setDeviceBatterySaving(CRPBleConnection crpBleConnection, Boolean enabled, Promise promise) {
        crpBleConnection.sendBatterySaving(enabled);
        promise.resolve(null);
    }


    /**
     * Entry 0 is treated as today: its temperature, icon, city, temp_type, sunrise and sunset fill
     * the today bean. The forecast then takes up to 7 entries starting from entry 0. Any
     * exception, such as an empty list or a missing key, is only logged, and nothing is sent in
     * that case.
     */
    public void setWeather(CRPBleConnection crpBleConnection, ReadableArray weatherList) {
        try {
            CRPTodayWeatherInfo todayWeather = new CRPTodayWeatherInfo();
            todayWeather.setTemp(weatherList.getMap(0).getInt("temperature"));
            todayWeather.setWeatherId(getWeatherTypeByV3(weatherList.getMap(0).getInt("icon")));
            todayWeather.setCity(weatherList.getMap(0).getString("locationName"));

            this.weatherTempType = Objects.requireNonNull(weatherList.getMap(0)).getInt("temp_type");

            String sunriseISODate = weatherList.getMap(0).getString("sunrise");
            String sunsetISODate = weatherList.getMap(0).getString("sunset");

            // A null sunrise or sunset string leaves the matching hour and minute fields of the
            // bean unset.
            LocalTime sunriseLocalTime = sunriseISODate == null ? null : DateHelpers.parseZonedISODateLocalTime(sunriseISODate);
            LocalTime sunsetLocalTime = sunsetISODate == null ? null : DateHelpers.parseZonedISODateLocalTime(sunsetISODate);

            if (sunriseLocalTime != null) {
                todayWeather.setSunriseHour(sunriseLocalTime.getHour());
                todayWeather.setSunriseMinute(sunriseLocalTime.getMinute());
            }

            if (sunsetLocalTime != null) {
                todayWeather.setSunsetHour(sunsetLocalTime.getHour());
                todayWeather.setSunsetMinute(sunsetLocalTime.getMinute());
            }

            CRPFutureWeatherInfo futureWeatherInfo = new CRPFutureWeatherInfo();
            List<CRPFutureWeatherInfo.FutureBean> futureBeanList = new ArrayList<>();
            CRPFutureWeatherInfo.FutureBean futureBean;
            // Caps the forecast at 7 days. For example, a 10-entry list sends entries 0 to 6, and
            // a 3-entry list sends 3.
            int numberOfDaysToSet = Math.min(7, weatherList.size());
            for (int i = 0; i < numberOfDaysToSet; i++) {
                futureBean = new CRPFutureWeatherInfo.FutureBean();
                futureBean.setWeatherId(getWeatherTypeByV3(weatherList.getMap(i).getInt("icon")));
                futureBean.setHighTemperature(weatherList.getMap(i).getInt("max"));
                futureBean.setLowTemperature(weatherList.getMap(i).getInt("min"));

                futureBeanList.add(futureBean);
            }
            futureWeatherInfo.setFuture(futureBeanList);

            // Today's weather goes out before the forecast, and both are sent only after every
            // field was read without error.
            crpBleConnection.sendTodayWeather(todayWeather);
            crpBleConnection.sendFutureWeather(futureWeatherInfo);
        } catch (Exception e) {
            Log.d(TAG, "Falha ao sincronizar clima: " + e);
        }
    }


    /**
     * Same "f" to 1, anything else to 0 mapping as setDeviceUnits. It resolves without waiting for
     * the queried unit.
     */
    public void setTemperatureUnit(CRPBleConnection crpBleConnection, Promise promise, String temperatureUnit) {
        crpBleConnection.sendTempUnit((byte) (temperatureUnit != null && temperatureUnit.equalsIgnoreCase("f") ? 1 : 0));
        crpBleConnection.queryTempUnit();
        promise.resolve(null);
    }


    /**
     * Presence of "age" marks a stored record, since saveUserInfoCache writes all four keys
     * together. Without it the method returns null, not a bean of zeros.
     */
    public CRPUserInfo getCachedUserInfo(Context context) {
        SharedPreferences userInfoPreferences = context.getSharedPreferences(KEY_USER_INFO_PREFERENCES, Context.MODE_PRIVATE);

        if (!userInfoPreferences.contains("age")) {
            return null;
        }

        int weight = userInfoPreferences.getInt("weight", 0);
        int height = userInfoPreferences.getInt("height", 0);
        int gender = userInfoPreferences.getInt("gender", 0);
        int age = userInfoPreferences.getInt("age", 0);

        return new CRPUserInfo(weight, height, gender, age);
    }

    public void removeCachedUserInfo(Context context) {
        SharedPreferences userInfoPreferences = context.getSharedPreferences(KEY_USER_INFO_PREFERENCES, Context.MODE_PRIVATE);
        // Clears the entire preference file, not just the four user-info keys.
        userInfoPreferences.edit().clear().apply();
    }

    /**
     * Checks the WeatherAPIV3 icon groups in a fixed order and returns the first match's code, so
     * several groups share one watch code. An icon in no group falls back to the same code as the
     * clear groups.
     */
    private int getWeatherTypeByV3(int weatherType) {
        if (WeatherAPIV3.ListWeatherAPIV3Clear.contains(weatherType)) {
            return 5;
        } else if(WeatherAPIV3.ListWeatherAPIV3ClearNight.contains(weatherType)) {
            return 5;
        } else if(WeatherAPIV3.ListWeatherAPIV3Cloudy.contains(weatherType)) {
            return 0;
        } else if(WeatherAPIV3.ListWeatherAPIV3CloudyNight.contains(weatherType)) {
            return 0;
        } else if(WeatherAPIV3.ListWeatherAPIV3Breeze.contains(weatherType)) {
            return 0;
        } else if(WeatherAPIV3.ListWeatherAPIV3Cold.contains(weatherType)) {
            return 1;
        } else if(WeatherAPIV3.ListWeatherAPIV3Haze.contains(weatherType)) {
            return 7;
        } else if(WeatherAPIV3.ListWeatherAPIV3Hot.contains(weatherType)) {
            return 7;
        } else if(WeatherAPIV3.ListWeatherAPIV3OvercastSky.contains(weatherType)) {
            return 2;
        } else if(WeatherAPIV3.ListWeatherAPIV3Rain.contains(weatherType)) {
            return 3;
        } else if(WeatherAPIV3.ListWeatherAPIV3RainStorm.contains(weatherType)) {
            return 3;
        } else if(WeatherAPIV3.ListWeatherAPIV3Shower.contains(weatherType)) {
            return 3;
        } else if(WeatherAPIV3.ListWeatherAPIV3Sleet.contains(weatherType)) {
            return 4;
        } else if(WeatherAPIV3.ListWeatherAPIV3Snow.contains(weatherType)) {
            return 4;
        }

        return 5;
    }

    /**
     * Returns 0 for any string that is not a valid int, including null.
     */
    private int parseToInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns null for a non-empty string that fails the two-digit "HH:mm" shape. Null or empty
     * yields (0, 0). For example, "7:30" gives null and "07:30" gives (7, 30).
     */
    private Pair<Integer, Integer> parseHourMinute(String hourMinute) {
        // Validate startHour and endHour format
        if (hourMinute == null || hourMinute.isEmpty()) {
            hourMinute = "00:00";
        } else {
            if (!hourMinute.matches("^\\d{2}:\\d{2}$")) {
                return null;
            }
        }

        String[] timeParts = hourMinute.split(":");
        int hour = parseToInt(timeParts[0]);
        int minute = parseToInt(timeParts[1]);

        return new Pair<>(hour, minute);
    }

    /**
     * Compares the four time fields one by one; the state value returned by the query is not part
     * of the match.
     */
    private boolean checkEquals(CRPPeriodTimeInfo first, CRPPeriodTimeInfo second) {
        return first.getStartHour() == second.getStartHour() &&
                first.getStartMinute() == second.getStartMinute() &&
                first.getEndHour() == second.getEndHour() &&
                first.getEndMinute() == second.getEndMinute();
    }

    /**
     * Writes all four fields in one asynchronous apply(), so the keys are stored together.
     */
    private void saveUserInfoCache(CRPUserInfo userInfo, Context context) {
        SharedPreferences userInfoPreferences = context.getSharedPreferences(KEY_USER_INFO_PREFERENCES, Context.MODE_PRIVATE);
        userInfoPreferences.edit()
                .putInt("weight", userInfo.getWeight())
                .putInt("height", userInfo.getHeight())
                .putInt("gender", userInfo.getGender())
                .putInt("age", userInfo.getAge())
                .apply();
    }

    private CRPBleConnection getCRPBleConnection() {
        return CRPBleConnectHelper.getInstance().getBleConnection();
    }

}
