/*
 * Declares the JavaScript-facing contract of a React Native module registered as NativeCore. Each
 * @ReactMethod is callable from JavaScript and must be implemented by a concrete subclass, and the
 * final emit methods push events back the other way. Calls that take a Promise report their
 * outcome by resolving or rejecting it, while the rest give the caller nothing back directly. Each
 * emit method passes a fixed event name and a ReadableMap payload to the inherited
 * mEventEmitterCallback. Arguments arrive as bridge types: numbers as double, objects as
 * ReadableMap and lists as ReadableArray.
 */
package com.facebook.fbreact.specs;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativeCoreSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * The JavaScript side looks the module up by this exact string, so renaming it breaks the lookup
   * unless the JavaScript spec changes with it.
   */
  public static final String NAME = "NativeCore";

  /**
   * The context is only handed to the base class; this spec keeps no state of its own, and any
   * state lives in the subclass.
   */
  public NativeCoreSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Returning the constant keeps the registered name and NAME identical, so both are changed in
   * one place.
   */
  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Each of the five init methods takes only a Promise, so JavaScript learns the outcome solely
   * when the subclass resolves or rejects it; a Promise should be settled exactly once.
   */
  @ReactMethod
  public abstract void initIDOSDK(Promise promise);

  @ReactMethod
  public abstract void initSMASDK(Promise promise);

  @ReactMethod
  public abstract void initCRPSDK(Promise promise);

  @ReactMethod
  public abstract void initUTESDK(Promise promise);

  @ReactMethod
  public abstract void initUTERTSDK(Promise promise);

  /**
   * There is no Promise or return value here, so the JavaScript caller cannot tell whether the
   * call succeeded.
   */
  @ReactMethod
  public abstract void openHCsettings();

  @ReactMethod
  public abstract void haveHCpermissionsBeenRequested(Promise promise);

  @ReactMethod
  public abstract void getHCpermissionsStatus(Promise promise);

  @ReactMethod
  public abstract void requestHCpermissions(Promise promise);

  /**
   * The map is read-only on the native side; which keys it holds is agreed between the JavaScript
   * caller and the subclass, not checked here.
   */
  @ReactMethod
  public abstract void setUserInfo(ReadableMap userInfo, Promise promise);

  /**
   * No result is returned from the call itself; this spec's push channel for scan output is
   * emitOnScannedDevice.
   */
  @ReactMethod
  public abstract void scan();

  @ReactMethod
  public abstract void getPedometerData();

  /**
   * Takes the address and key as plain strings with no validation here; any format check is up to
   * the subclass.
   */
  @ReactMethod
  public abstract void pairDevice(
      String mac, String encryptionKey);

  /**
   * Takes the same two strings as pairDevice plus a third origin value, so both entry points need
   * implementing even if one delegates to the other.
   */
  @ReactMethod
  public abstract void pairDeviceWithOrigin(
      String mac, String encryptionKey,
      String propertyOrigin);

  @ReactMethod
  public abstract void getApplicationInstalled(Promise promise);

  @ReactMethod
  public abstract void getLiveData();

  @ReactMethod
  public abstract void getDeviceInfo();

  @ReactMethod
  public abstract void getFirmwareInfo();

  @ReactMethod
  public abstract void getBatteryStatus();

  @ReactMethod
  public abstract void checkIsNotificationServiceEnabled(Promise promise);

  @ReactMethod
  public abstract void checkIosBackgroundLocationPermission(Promise promise);

  /**
   * The boolean travels with the map so one method covers both a single notification setting and a
   * full set, with the choice left to the subclass.
   */
  @ReactMethod
  public abstract void manageNotifications(
      ReadableMap notifications, boolean singleNotification,
      Promise promise);

  @ReactMethod
  public abstract void manageMusicOption(ReadableMap musicOption, Promise promise);

  @ReactMethod
  public abstract void disconnectCurrentDevice();

  /**
   * The goals are double because React Native passes every JavaScript number as one. For example,
   * 10000 steps arrives as 10000.0, and any conversion to an integer is the subclass's job.
   */
  @ReactMethod
  public abstract void setGoals(
      double steps, double calories, double distance,
      Promise promise);

  /**
   * A map-based variant of setGoals; callers and subclass must agree on its keys, since nothing
   * here enforces them.
   */
  @ReactMethod
  public abstract void setGoalsV2(ReadableMap goals, Promise promise);

  @ReactMethod
  public abstract void getDeviceGoals(Promise promise);

  @ReactMethod
  public abstract void getAlarmV3();

  /**
   * Alarms arrive as a ReadableArray, so the order of entries is preserved from the JavaScript
   * list.
   */
  @ReactMethod
  public abstract void setAlarm(ReadableArray alarmInfo, Promise promise);

  @ReactMethod
  public abstract void setWorldClock(ReadableArray timezones, Promise promise);

  @ReactMethod
  public abstract void set12HourFormat(boolean is12HourFormat, Promise promise);

  @ReactMethod
  public abstract void setTemperatureUnit(
      String temperatureUnit,
      Promise promise);

  @ReactMethod
  public abstract void setFindTelephoneControl(boolean onOff, Promise promise);

  @ReactMethod
  public abstract void setSosHelp(boolean isEnable, Promise promise);

  @ReactMethod
  public abstract void syncContactsOnWatch();

  @ReactMethod
  public abstract void setAddressBook(ReadableArray addressBook, Promise promise);

  @ReactMethod
  public abstract void setGestureControl(boolean isEnable, Promise promise);

  @ReactMethod
  public abstract void setGestureControlV2(
      ReadableMap gesture,
      Promise promise);

  @ReactMethod
  public abstract void vibrateDevice();

  @ReactMethod
  public abstract void openAutoStartPermission(Promise promise);

  @ReactMethod
  public abstract void manufacturerBlocksAutoStart(Promise promise);

  @ReactMethod
  public abstract void onBluetoothPermissionChanged();

  @ReactMethod
  public abstract void getBloodPressure();

  /**
   * The hours come as strings while the interval is a number. For example, a 30-minute interval
   * arrives as 30.0, and parsing the hour strings is up to the subclass.
   */
  @ReactMethod
  public abstract void setHeartRateAutomaticCheck(
      boolean isEnable, String startHour, String endHour, double intervalMinutes,
      Promise promise);

  @ReactMethod
  public abstract void setSpo2AutomaticCheck(ReadableMap data, Promise promise);

  /**
   * The six values are positional and unnamed, so the JavaScript caller and the subclass must
   * agree on what each slot means and keep the same order.
   */
  @ReactMethod
  public abstract void createSleepAndRespiratoryMock(
      double value1, double value2, double value3, double value4, double value5, double value6,
      Promise promise);

  @ReactMethod
  public abstract void setStressAutomaticCheck(ReadableMap data, Promise promise);

  @ReactMethod
  public abstract void getHistoryActivity();

  @ReactMethod
  public abstract void getHistoryActivityV2();

  @ReactMethod
  public abstract void getHistoryActivityMonitor();

  @ReactMethod
  public abstract void getHistoryCalorie();

  /**
   * The refresh interval is a JavaScript number and so arrives as a double, paired with a flag
   * that can switch distance off.
   */
  @ReactMethod
  public abstract void getSportParameters(double refreshInterval, boolean enableDistance);

  @ReactMethod
  public abstract void getHistoryBodyEnergy();

  /**
   * The day selector is a double for the same bridge reason; a whole value such as 1 arrives as
   * 1.0.
   */
  @ReactMethod
  public abstract void getHistoryHeartRate(double day);

  @ReactMethod
  public abstract void getHistoryPedometer(double day);

  @ReactMethod
  public abstract void getHistorySpO2(double day);

  @ReactMethod
  public abstract void getHistorySleep();

  @ReactMethod
  public abstract void getHistoryStress(double day);

  @ReactMethod
  public abstract void closeCameraMode();

  @ReactMethod
  public abstract void checkDrawOverlaysPermission(Promise promise);

  @ReactMethod
  public abstract void requestDrawOverlaysPermission();

  @ReactMethod
  public abstract void startActivityByType(ReadableMap activity);

  @ReactMethod
  public abstract void startActivity();

  @ReactMethod
  public abstract void startActivityByTypeV2(ReadableMap param);

  @ReactMethod
  public abstract void stopActivity();

  @ReactMethod
  public abstract void stopActivityV2(@Nullable ReadableMap activity);

  @ReactMethod
  public abstract void pauseActivity();

  @ReactMethod
  public abstract void pauseActivityV2();

  @ReactMethod
  public abstract void resumeActivity();

  @ReactMethod
  public abstract void resumeActivityV2();

  @ReactMethod
  public abstract void syncDataHistory();

  @ReactMethod
  public abstract void checkEpoGpsUpdate();

  /**
   * The date, address and start date all arrive as strings; their formats are not checked here.
   */
  @ReactMethod
  public abstract void syncGPSCycling(String date, String address, String startDate);

  @ReactMethod
  public abstract void updateEPOGPS();

  /**
   * Only a local path is passed; there is no Promise, so success or failure is reported through
   * emitOnUpdateFirmwareSuccess, emitOnUpdateFirmwareFail or the progress event where the subclass
   * uses them.
   */
  @ReactMethod
  public abstract void updateFirmware(String localPath);

  /**
   * The ReadableArray keeps the caller's order, which matters for a sequence of updates.
   */
  @ReactMethod
  public abstract void updateFirmwareSequential(ReadableArray args);

  @ReactMethod
  public abstract void setSOSContacts(ReadableArray contacts, Promise promise);

  /**
   * The timeout arrives as a double, and the flag is passed through to the subclass unchanged.
   */
  @ReactMethod
  public abstract void updateAGPS(String url, double timeOut, boolean deleteFile);

  @ReactMethod
  public abstract void setScreenTime(double screenTime, Promise promise);

  @ReactMethod
  public abstract void setSportPlate(ReadableMap sportPlate, Promise promise);

  @ReactMethod
  public abstract void setDeviceUnits(ReadableMap unit, Promise promise);

  @ReactMethod
  public abstract void setDeviceShortcuts(ReadableArray shortcuts, Promise promise);

  @ReactMethod
  public abstract void setDistanceUnit(ReadableMap distance, Promise promise);

  @ReactMethod
  public abstract void setWatchDial(double dialStyle);

  @ReactMethod
  public abstract void setAutomaticActivity(ReadableMap activity, Promise promise);

  @ReactMethod
  public abstract void getAutomaticActivity();

  @ReactMethod
  public abstract void setAutomaticRespiratoryRateCheck(
      ReadableMap settings, Promise promise);

  @ReactMethod
  public abstract void setAutomaticBodyEnergy(ReadableMap enable, Promise promise);

  @ReactMethod
  public abstract void setHeartRateMax(ReadableMap data, Promise promise);

  @ReactMethod
  public abstract void setSportParameter(ReadableMap sportParameter, Promise promise);

  @ReactMethod
  public abstract void setAutomaticScreenBrightness(ReadableMap screenBrightness, Promise promise);

  @ReactMethod
  public abstract void screenBrightness(double brightness);

  @ReactMethod
  public abstract void setHandWashingReminder(ReadableMap reminder, Promise promise);

  @ReactMethod
  public abstract void getDoNotDisturb();

  @ReactMethod
  public abstract void setNotDisturb(ReadableMap doNotDisturb, Promise promise);

  @ReactMethod
  public abstract void setEventReminder(
      ReadableArray events, @Nullable Double remindOffsetAdvanceInMinute,
      Promise promise);

  @ReactMethod
  public abstract void setWalkReminder(ReadableMap reminder, Promise promise);

  @ReactMethod
  public abstract void setSedentaryMode(
      String sedentaryMode,
      @Nullable String sedentaryModeV1,
      Promise promise);

  @ReactMethod
  public abstract void setWaterReminder(String waterReminderStateForV1Settings);

  @ReactMethod
  public abstract void setWaterReminderV2(ReadableMap reminder, Promise promise);

  /**
   * The date is a double, which holds whole millisecond timestamps exactly up to 2^53 (about
   * 9.0e15), far beyond current epoch values near 1.7e12.
   */
  @ReactMethod
  public abstract void deletedSavedData(ReadableArray functionType, double date);

  @ReactMethod
  public abstract void disableHeartRateMode();

  /**
   * The timeout arrives as a double; its unit is not fixed by this signature.
   */
  @ReactMethod
  public abstract void enableHeartRateMode(double timeout);

  @ReactMethod
  public abstract void pauseRunningPlanActivity();

  @ReactMethod
  public abstract void finishRunningPlanByDate(String date, Promise promise);

  @ReactMethod
  public abstract void resumeRunningPlanActivity();

  @ReactMethod
  public abstract void clearTideInfo(Promise promise);

  @ReactMethod
  public abstract void syncTideInfo(ReadableArray tideDatas, Promise promise);

  /**
   * The time zone arrives as a string and the hour location as a double, alongside the activity
   * map.
   */
  @ReactMethod
  public abstract void startRunningPlanActivity(
      ReadableMap activity, String timeZone, double hourLocation);

  @ReactMethod
  public abstract void stopRunningPlanActivity(@Nullable ReadableMap activity);

  @ReactMethod
  public abstract void getCurrentRunningPlan(Promise promise);

  @ReactMethod
  public abstract void syncRunningPlanWithDevice(ReadableMap plan, Promise promise);

  /**
   * A timestamp such as 1700000000000 fits a double exactly, since doubles represent every integer
   * up to 2^53.
   */
  @ReactMethod
  public abstract void deleteBeachTideInfo(double timeStamp, Promise promise);

  @ReactMethod
  public abstract void showToast(ReadableMap params);

  @ReactMethod
  public abstract void syncWeather(ReadableArray weatherData);

  @ReactMethod
  public abstract void getWatchFaceInfo();

  @ReactMethod
  public abstract void getListWatchFace(Promise promise);

  @ReactMethod
  public abstract void changeWatchPhoto(ReadableMap params);

  @ReactMethod
  public abstract void changeWatchPhotoV2(ReadableMap params);

  @ReactMethod
  public abstract void changeWatchFace(ReadableMap params);

  @ReactMethod
  public abstract void deleteWatchFaceByName(String name, Promise promise);

  @ReactMethod
  public abstract void setWatchFaceByName(String name, Promise promise);

  @ReactMethod
  public abstract void getTodayStressResume();

  @ReactMethod
  public abstract void showBatteryOptimizationsActivity();

  @ReactMethod
  public abstract void isIgnoringBatteryOptimizations(Promise promise);

  @ReactMethod
  public abstract void enableSleepMode(@Nullable ReadableMap data);

  @ReactMethod
  public abstract void setDeviceBatterySaving(boolean enable, Promise promise);

  @ReactMethod
  public abstract void setMenstrual(ReadableMap data, Promise promise);

  @ReactMethod
  public abstract void setVoiceAssistant(boolean enable, Promise promise);

  @ReactMethod
  public abstract void restartDevice();

  @ReactMethod
  public abstract void resetDevice();

  @ReactMethod
  public abstract void getNotificationListByModel(String model, Promise promise);

  /**
   * The firmware details come in one map rather than as a path string as in updateFirmware, so
   * each variant reads its input differently.
   */
  @ReactMethod
  public abstract void updateFirmwareV2(ReadableMap data);

  @ReactMethod
  public abstract void updateFirmware2in1(ReadableMap firmwares);

  @ReactMethod
  public abstract void getCurrentGeolocation(Promise promise);

  @ReactMethod
  public abstract void getLastDeviceLocation(Promise promise);

  @ReactMethod
  public abstract void deleteAllDeviceLocation();

  @ReactMethod
  public abstract void deleteDeviceLocation(String deviceMac);

  @ReactMethod
  public abstract void openNativeCamera();

  @ReactMethod
  public abstract void openCameraMode();

  /**
   * Unlike manageNotifications this takes no Promise, so any status has to be pushed back, for
   * which emitOnNotificationV2Status exists.
   */
  @ReactMethod
  public abstract void manageNotificationsV2(ReadableMap params, boolean singleNotification);

  @ReactMethod
  public abstract void sendQuickMsgReplyInfo2Device(boolean isSend, ReadableArray content, Promise promise);

  /**
   * The flag chooses whether device logs are included, and the Promise reports the outcome of the
   * share.
   */
  @ReactMethod
  public abstract void shareLogs(String title, boolean includeDeviceLogs, Promise promise);

  /**
   * Each emit method is final so subclasses cannot change the event name; the string must match
   * the name JavaScript listens for, or the event is never seen there.
   */
  public final void emitOnScannedDevice(ReadableMap value) {
    mEventEmitterCallback.invoke("onScannedDevice", value);
  }

  public final void emitOnConnectStateChanged(ReadableMap value) {
    mEventEmitterCallback.invoke("onConnectStateChanged", value);
  }

  public final void emitOnHeartRate(ReadableMap value) {
    mEventEmitterCallback.invoke("onHeartRate", value);
  }

  public final void emitOnPedometer(ReadableMap value) {
    mEventEmitterCallback.invoke("onPedometer", value);
  }

  public final void emitOnCalories(ReadableMap value) {
    mEventEmitterCallback.invoke("onCalories", value);
  }

  public final void emitOnDistance(ReadableMap value) {
    mEventEmitterCallback.invoke("onDistance", value);
  }

  public final void emitOnTime(ReadableMap value) {
    mEventEmitterCallback.invoke("onTime", value);
  }

  public final void emitOnOpenCameraMode(ReadableMap value) {
    mEventEmitterCallback.invoke("onOpenCameraMode", value);
  }

  public final void emitOnTakeAPicture(ReadableMap value) {
    mEventEmitterCallback.invoke("onTakeAPicture", value);
  }

  /**
   * Together with the success and fail emitters below, this gives firmware updates a push channel,
   * since updateFirmware itself returns nothing.
   */
  public final void emitOnUpdateFirmwareProgressChange(ReadableMap value) {
    mEventEmitterCallback.invoke("onUpdateFirmwareProgressChange", value);
  }

  public final void emitOnUpdateFirmwareSuccess(ReadableMap value) {
    mEventEmitterCallback.invoke("onUpdateFirmwareSuccess", value);
  }

  public final void emitOnUpdateFirmwareFail(ReadableMap value) {
    mEventEmitterCallback.invoke("onUpdateFirmwareFail", value);
  }

  /**
   * A separate event name from the three above, so JavaScript listeners must subscribe to it on
   * its own.
   */
  public final void emitOnFirmwareStatusV2(ReadableMap value) {
    mEventEmitterCallback.invoke("onFirmwareStatusV2", value);
  }

  public final void emitOnActivityStartedV2(ReadableMap value) {
    mEventEmitterCallback.invoke("onActivityStartedV2", value);
  }

  public final void emitOnActivityError(ReadableMap value) {
    mEventEmitterCallback.invoke("onActivityError", value);
  }

  public final void emitOnActivitySync(ReadableMap value) {
    mEventEmitterCallback.invoke("onActivitySync", value);
  }

  public final void emitOnActivityCompletedV2(ReadableMap value) {
    mEventEmitterCallback.invoke("onActivityCompletedV2", value);
  }

  /**
   * A distinct event name from onActivityCompletedV2, so a listener for one never receives the
   * other.
   */
  public final void emitOnActivityCompletedV2Less60Seconds(ReadableMap value) {
    mEventEmitterCallback.invoke("onActivityCompletedV2Less60Seconds", value);
  }

  public final void emitOnHistoryActivityV2(ReadableMap value) {
    mEventEmitterCallback.invoke("onHistoryActivityV2", value);
  }

  public final void emitOnHistoryActivityMonitor(ReadableMap value) {
    mEventEmitterCallback.invoke("onHistoryActivityMonitor", value);
  }

  public final void emitOnHistoryCalorie(ReadableMap value) {
    mEventEmitterCallback.invoke("onHistoryCalorie", value);
  }

  public final void emitOnHistoryPedometer(ReadableMap value) {
    mEventEmitterCallback.invoke("onHistoryPedometer", value);
  }

  public final void emitOnHistoryHeartRate(ReadableMap value) {
    mEventEmitterCallback.invoke("onHistoryHeartRate", value);
  }

  public final void emitOnHistoryStress(ReadableMap value) {
    mEventEmitterCallback.invoke("onHistoryStress", value);
  }

  public final void emitOnTodayResumeStress(ReadableMap value) {
    mEventEmitterCallback.invoke("onTodayResumeStress", value);
  }

  public final void emitOnHistorySleep(ReadableMap value) {
    mEventEmitterCallback.invoke("onHistorySleep", value);
  }

  public final void emitOnHistoryBodyEnergy(ReadableMap value) {
    mEventEmitterCallback.invoke("onHistoryBodyEnergy", value);
  }

  public final void emitOnHistorySpo2(ReadableMap value) {
    mEventEmitterCallback.invoke("onHistorySpo2", value);
  }

  public final void emitOnFirmwareInfo(ReadableMap value) {
    mEventEmitterCallback.invoke("onFirmwareInfo", value);
  }

  public final void emitOnBatteryStatus(ReadableMap value) {
    mEventEmitterCallback.invoke("onBatteryStatus", value);
  }

  public final void emitOnAutomaticActivity(ReadableMap value) {
    mEventEmitterCallback.invoke("onAutomaticActivity", value);
  }

  public final void emitOnAutomaticNotDisturb(ReadableMap value) {
    mEventEmitterCallback.invoke("onAutomaticNotDisturb", value);
  }

  public final void emitOnFindPhone(ReadableMap value) {
    mEventEmitterCallback.invoke("onFindPhone", value);
  }

  public final void emitOnBloodPressure(ReadableMap value) {
    mEventEmitterCallback.invoke("onBloodPressure", value);
  }

  public final void emitOnActivityStatusV2(ReadableMap value) {
    mEventEmitterCallback.invoke("onActivityStatusV2", value);
  }

  /**
   * The start, progress and finished events are separate names, so JavaScript has to listen to
   * each one it needs.
   */
  public final void emitOnSyncStarted(ReadableMap value) {
    mEventEmitterCallback.invoke("onSyncStarted", value);
  }

  public final void emitOnSyncProgress(ReadableMap value) {
    mEventEmitterCallback.invoke("onSyncProgress", value);
  }

  public final void emitOnSyncFinished(ReadableMap value) {
    mEventEmitterCallback.invoke("onSyncFinished", value);
  }

  public final void emitOnFaceInfo(ReadableMap value) {
    mEventEmitterCallback.invoke("onFaceInfo", value);
  }

  public final void emitOnActivityUpdateV2(ReadableMap value) {
    mEventEmitterCallback.invoke("onActivityUpdateV2", value);
  }

  public final void emitOnActivityRealTimeSpeed(ReadableMap value) {
    mEventEmitterCallback.invoke("onActivityRealTimeSpeed", value);
  }

  /**
   * The AGPS events share a prefix but are separate names; a listener for one sees none of the
   * others.
   */
  public final void emitOnAgpsUpdateSuccess(ReadableMap value) {
    mEventEmitterCallback.invoke("onAgpsUpdateSuccess", value);
  }

  public final void emitOnAgpsUpdateFail(ReadableMap value) {
    mEventEmitterCallback.invoke("onAgpsUpdateFail", value);
  }

  public final void emitOnAgpsUpdateStart(ReadableMap value) {
    mEventEmitterCallback.invoke("onAgpsUpdateStart", value);
  }

  public final void emitOnAgpsUpdateProgress(ReadableMap value) {
    mEventEmitterCallback.invoke("onAgpsUpdateProgress", value);
  }

  public final void emitOnAgpsUpdateUserSuccess(ReadableMap value) {
    mEventEmitterCallback.invoke("onAgpsUpdateUserSuccess", value);
  }

  public final void emitOnHistoryReminders(ReadableMap value) {
    mEventEmitterCallback.invoke("onHistoryReminders", value);
  }

  public final void emitOnDeviceRequestedCameraMode(ReadableMap value) {
    mEventEmitterCallback.invoke("onDeviceRequestedCameraMode", value);
  }

  public final void emitOnSportParameters(ReadableMap value) {
    mEventEmitterCallback.invoke("onSportParameters", value);
  }

  /**
   * The running-plan events follow the same pattern: one fixed name per emitter, each with a map
   * payload.
   */
  public final void emitOnRunningPlanActivityError(ReadableMap value) {
    mEventEmitterCallback.invoke("onRunningPlanActivityError", value);
  }

  public final void emitOnRunningPlanActivityStarted(ReadableMap value) {
    mEventEmitterCallback.invoke("onRunningPlanActivityStarted", value);
  }

  public final void emitOnRunningPlanActivityCompleted(ReadableMap value) {
    mEventEmitterCallback.invoke("onRunningPlanActivityCompleted", value);
  }

  public final void emitOnRunningPlanActionStatus(ReadableMap value) {
    mEventEmitterCallback.invoke("onRunningPlanActionStatus", value);
  }

  public final void emitOnRunningPlanActivityUpdate(ReadableMap value) {
    mEventEmitterCallback.invoke("onRunningPlanActivityUpdate", value);
  }

  public final void emitOnNotificationV2Status(ReadableMap value) {
    mEventEmitterCallback.invoke("onNotificationV2Status", value);
  }

  /**
   * Like every emitter above, this forwards the map unchanged; building the payload is up to the
   * subclass.
   */
  public final void emitOnHitGoal(ReadableMap value) {
    mEventEmitterCallback.invoke("onHitGoal", value);
  }
}
