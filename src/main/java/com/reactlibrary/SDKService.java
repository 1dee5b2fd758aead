/*
 * Declares the commands the React Native bridge layer calls on a watch service: scanning and
 * pairing, activities and running plans, health history reads, device settings, notifications and
 * firmware updates. Inputs arrive as bridge types (ReadableMap, ReadableArray) or plain values.
 * Methods with a Promise settle their outcome through it, while the rest return void and give the
 * caller no result here. Two int constant sets are shared with callers: operation result codes and
 * connection-state codes, which PairDeviceWorker emits.
 */
package com.reactlibrary;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.reactlibrary.notificationmanager.TechnosSbNotification;

import java.util.List;

public interface SDKService {
  /**
   * Result codes: 0 is success, -1 a generic error, and 1 to 6 each name a specific condition.
   * These values overlap the state codes below (2 is both DEVICE_WITH_LOW_BATTERY and
   * STATE_CONNECTED), so a number means nothing without knowing which set it came from.
   */
  int SUCCESS = 0;
  int ACTIVITY_GENERIC_ERROR = -1;
  int ACTIVITY_ALREADY_RUNNING = 1;
  int DEVICE_WITH_LOW_BATTERY = 2;
  int DEVICE_IS_CHARGING = 3;
  int DEVICE_USING_ALEXA = 4;
  int DAY_PLAN_WITHOUT_ACTIONS = 5;
  int START_SPEECH_SYSTEM_ERROR = 6;

  /**
   * Connection-state codes: negatives for unknown (-1) and DFU (-2), 0 to 2 for disconnected,
   * connecting and connected, and 3 and 4 for two disconnect variants. PairDeviceWorker emits
   * STATE_CONNECTED when it finds a link that is already bound.
   */
  int STATE_UNKNOWN = -1;
  int STATE_IN_DFU = -2;
  int STATE_DISCONNECTED = 0;
  int STATE_CONNECTING = 1;
  int STATE_CONNECTED = 2;
  int STATE_DISCONNECTED_ON_ACTIVITY = 3;
  int STATE_DISCONNECTED_BLUETOOTH_OFF = 4;

    void scan();

    void stopActivity();

    void stopActivityV2(ReadableMap data);

    void pauseActivity();

    void pauseActivityV2();

    void resumeActivity();

    void resumeActivityV2();

    void cancelCallNotification();

    void enableHeartRateMode(final int intervalIn5min);

    void disableHeartRateMode();

    void enableSleepMode(final ReadableMap mode);

    void syncTideInfo(final ReadableArray tideTodayDataList, final Promise promise);

    void clearTideInfo(final Promise promise);

    /**
     * beachID is a boxed Double, so null can reach the implementation; numbers from the JavaScript
     * side cross the bridge as doubles.
     */
    void deleteBeachTideInfo(final Double beachID, final Promise promise);

    void syncWeather(final ReadableArray mWeatherList);

    void getListWatchFace(final Promise promise);

    void getLiveData();

    /**
     * Goals go as three separate ints here, while setGoalsV2 takes a single map instead; both
     * settle through the promise.
     */
    void setGoals(final int caloriesGoal, final int distanceGoal, final int stepsGoal, final Promise promise);

    void setGoalsV2(final ReadableMap data, final Promise promise);

    void getHistorySpO2(final int daysBefore);

    void getBloodPressure();

    void getPedometerData();

    void getHistoryBodyEnergy();

    void getAlarmV3();

    /**
     * Unlike the map-based setters, this takes a Java List of AlarmModel, so bridge data must be
     * converted before the call.
     */
    void setAlarm(final List<AlarmModel> list, final Promise promise);

    void disconnectCurrentDevice();

    /**
     * The only member with a return value; it answers for one given address directly.
     */
    boolean isConnected(final String deviceAddress);

    void syncDataHistory();

    void getHistoryActivity();

    void getHistoryActivityMonitor();

    void getHistoryCalorie();

    void getHistorySleep();

    void getFirmwareInfo();

    void getApplicationInstalled();

    void getDeviceInfo();

    void getDoNotDisturb();

    void getAutomaticActivity();

    void getHistoryHeartRate(final int daysBefore);

    void getHistoryActivityV2();

    void setHeartRateMax(final ReadableMap data, final Promise promise);

    /**
     * Times go as strings and the period as an int, unlike setSpo2AutomaticCheck and
     * setStressAutomaticCheck, which take a map.
     */
    void setHeartRateAutomaticCheck(final boolean enable, final String startTime, final String endTime, final int peroid, final Promise promise);

  /**
   * Takes only a path string, while updateFirmwareV2 and updateFirmware2in1 take a map and
   * updateFirmwareSequential takes an array.
   */
  @Deprecated
    void updateFirmware(String firmwarePath);

    void updateFirmwareV2(final ReadableMap data);

    void updateFirmware2in1(final ReadableMap data);

    void updateFirmwareSequential(final ReadableArray data);

    void setUserInfo(final ReadableMap userInfo, final Promise promise);

    void set12HourFormat(final boolean is12Hr, final Promise promise);

    void vibrateDevice();

    void setTemperatureUnit(final String unit, final Promise promise);

    void setSOSContacts(final ReadableArray data, final Promise promise);

    void setWorldClock(final ReadableArray data, final Promise promise);

    void setSpo2AutomaticCheck(final ReadableMap data, final Promise promise);

    void setStressAutomaticCheck(final ReadableMap data, final Promise promise);

    void setAutomaticActivity(final ReadableMap data, final Promise promise);

    void setAutomaticBodyEnergy(final ReadableMap data, final Promise promise);

    void setAutomaticScreenBrightness(final ReadableMap data, final Promise promise);

    void setAutomaticRespiratoryRateCheck(final ReadableMap data, final Promise promise);

    void getHistoryStress(final int daysBefore);

    void getHistoryPedometer(final int daysBefore);

    void getTodayStressResume();

    void startActivity();

    void startActivityByType(final ReadableMap activity);

    void startActivityByTypeV2(final ReadableMap data);

    /**
     * Takes the same id and name as pairDevice, plus an origin string.
     */
    void pairDeviceWithOrigin(final String deviceId, final String deviceName, String origin);

    void pairDevice(final String deviceId, final String deviceName);

    void getBatteryStatus();

    void forceUnbind();

    void getWatchFaceInfo();

    void setWatchDial(final int index);

    void getDeviceGoals(final Promise promise);

    void updateEPOGPS();

    /**
     * type takes an AGPSType code, OFFLINE 0 or ONLINE 1.
     */
    void updateAGPS(String AGPSFileUrl, int type, boolean showSuccessToast);

    /**
     * One of two overloads: this one takes a TechnosSbNotification object, and the deprecated one
     * below takes four separate values, an int type and three strings.
     */
    void sendNotification(final TechnosSbNotification techNotification);

    void setEventReminder(final ReadableArray eventReminders, final int operation, final Promise promise);

    void setSportPlate(final ReadableMap sport, final Promise promise);

    void getSportParameters(final int sportType, final boolean isFront);

    void setWaterReminder(final String frequency);

    void setDeviceUnits(final ReadableMap units, final Promise promise);

  @Deprecated
    void sendNotification(final int type, final String tittle, final String content, final String number);

    void openCameraMode();

    void closeCameraMode();

    void setScreenTime(final int screenTime, final Promise promise);

    void setDeviceShortcuts(final ReadableArray shortcuts, final Promise promise);

    void resetDevice();

    void restartDevice();

    void syncRunningPlanWithDevice(final ReadableMap mode, final Promise promise);

    void changeWatchFace(final ReadableMap watchID);

    void changeWatchPhoto(final ReadableMap watchPhoto);

    void changeWatchPhotoV2(final ReadableMap watchPhoto);

    void deleteWatchFaceByName(String dialName, Promise promise);

    void setWatchFaceByName(String dialName, Promise promise);

    void getCurrentRunningPlan(Promise promise);

    /**
     * deletedCategory takes a DeletedCategory code, and the deletion covers every listed date.
     */
    void deletedSavedData(List<String> deletedDates, int deletedCategory);

    void screenBrightness(final int value);

    void syncContactsOnWatch();

    void finishRunningPlanByDate(final String date, final Promise promise);

    /**
     * startDate is a string and type an int, next to the data map; the stop call takes only a map,
     * and pause and resume take nothing.
     */
    void startRunningPlanActivity(final ReadableMap data, final String startDate, final int type);

    void stopRunningPlanActivity(final ReadableMap data);

    void pauseRunningPlanActivity();

    void resumeRunningPlanActivity();

    void setWalkReminder(final ReadableMap data, final Promise promise);

    void setGestureControl(final boolean enable, final Promise promise);

    void setGestureControlV2(final ReadableMap data, final Promise promise);

    void setNotDisturb(final ReadableMap data, final Promise promise);

    void setAddressBook(final ReadableArray contacts, final Promise promise);

    void setMenstrual(final ReadableMap data, final Promise promise);

    /**
     * enabled is a boxed Boolean, so null is a possible input alongside the array of entries.
     */
    void sendQuickMsgReplyInfo2Device(final Boolean enabled, final ReadableArray data, final Promise promise);

    /**
     * The date goes as separate day, month and year ints and the start time as hour and minute
     * ints, plus stageCount.
     */
    void createSleepAndRespiratoryMock(final int day, final int month, final int year, final int fallAsSleepHour, final int fallAsSleepMinute, final int stageCount, final Promise promise);

    /**
     * manageNotifications settles through its promise; manageNotificationsV2 takes the same two
     * arguments without one.
     */
    void manageNotifications(final ReadableMap notifications, final boolean enabled, final Promise promise);

    void manageNotificationsV2(final ReadableMap notifications, final boolean enabled);

    void manageMusicOption(final ReadableMap data, final Promise promise);

    void setFindTelephoneControl(final boolean value, final Promise promise);

    void setSedentaryMode(final String range, final String weekdays, final Promise promise);

    void setVoiceAssistant(final boolean enabled, final Promise promise);

    void setWaterReminderV2(final ReadableMap data, final Promise promise);

    /**
     * All three arguments are numbers given as strings.
     */
    void syncGPSCycling(final String altitude, final String distance, final String speed);

    void setSportParameter(final ReadableMap data, final Promise promise);

    void setDistanceUnit(final ReadableMap data, final Promise promise);

    void setDeviceBatterySaving(final boolean enabled, final Promise promise);

    void setSosHelp(final boolean enabled, final Promise promise);

    void setHandWashingReminder(final ReadableMap data, final Promise promise);

    /**
     * shareWithUser tells whether the zipped logs are offered to the user to share, and the result
     * settles through the promise.
     */
    void shareLogs(final String zipFileName, final boolean shareWithUser, final Promise promise);

    void onEnterForeground();
}
