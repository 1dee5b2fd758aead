/*
 * Gives a do-nothing implementation of GetDeviceParaCallBack.ICallBack, so a caller can subclass
 * it and override only the device-parameter results it needs. Every override shown has an empty
 * body, so any result a subclass does not override is dropped without effect. The methods share no
 * state, and nothing here enforces an order of calls.
 */
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.ActivitySwitch;
import com.vallelia.ble.protocol.model.AlarmV3;
import com.vallelia.ble.protocol.model.AllHealthMonitorSwitch;
import com.vallelia.ble.protocol.model.BtA2dpHfpStatus;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.DeviceBeepInfo;
import com.vallelia.ble.protocol.model.DeviceUpgradeState;
import com.vallelia.ble.protocol.model.FirmwareAndBt3Version;
import com.vallelia.ble.protocol.model.MenstruationHistoricalData;
import com.vallelia.ble.protocol.model.MenuList;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.PressCalibrationValue;
import com.vallelia.ble.protocol.model.ScheduleReminderV3;
import com.vallelia.ble.protocol.model.ScreenBrightness;
import com.vallelia.ble.protocol.model.SupportFamilyCareReminder;
import com.vallelia.ble.protocol.model.SupportSportInfoV3;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.WalkReminder;

import java.util.List;

/**
 * The class is not abstract, so it can also be passed directly as a callback that ignores each
 * result it receives.
 */
public class BaseGetDeviceParamCallback implements GetDeviceParaCallBack.ICallBack {

    @Override
    public void onGetDoNotDisturbPara(NotDisturbPara notDisturbPara) {
    }

    /**
     * This callback passes the raw originData string along with the parsed goal. A subclass that
     * needs the raw payload must read it here, because the base ignores it.
     */
    @Override
    public void onGetSportThreeCircleGoal(CalorieAndDistanceGoal calorieAndDistanceGoal, String originData) {
    }

    @Override
    public void onGetUpHandGesture(UpHandGesture upHandGesture) {
    }

    @Override
    public void onGetPressCalibrationValue(PressCalibrationValue pressCalibrationValue) {
    }

    @Override
    public void onGetAllHealthMonitorSwitch(AllHealthMonitorSwitch allHealthMonitorSwitch) {
    }

    /**
     * The parameter is the nested MenuList.DeviceReturnInfo type rather than MenuList itself.
     */
    @Override
    public void onGetMenuList(MenuList.DeviceReturnInfo deviceReturnInfo) {
    }

    @Override
    public void onGetSupportSportInfoV3(SupportSportInfoV3 supportSportInfoV3) {
    }

    @Override
    public void onGetDeviceUpgradeState(DeviceUpgradeState deviceUpgradeState) {
    }

    @Override
    public void onGetFirmwareAndBt3Version(FirmwareAndBt3Version firmwareAndBt3Version) {
    }

    /**
     * This result arrives as a plain boolean flag rather than as a model object.
     */
    @Override
    public void onGetContactReceiveTime(boolean supportContactReceiveTime) {
    }

    /**
     * The list is received as given, with no null or empty check in the base, so overriding code
     * must handle those cases itself.
     */
    @Override
    public void onGetAlarmV3(List<AlarmV3> alarmV3List) {
    }

    @Override
    public void onGetScheduleReminderV3(List<ScheduleReminderV3> scheduleReminderV3List) {
    }

    @Override
    public void onGetSupportFamilyCareReminder(SupportFamilyCareReminder supportFamilyCareReminder) {
    }

    @Override
    public void onGetActivitySwitch(ActivitySwitch activitySwitch) {
    }

    @Override
    public void onGetDeviceBeepInfo(DeviceBeepInfo deviceBeepInfo) {
    }

    @Override
    public void onGetWalkReminder(WalkReminder walkReminder) {
    }

    @Override
    public void onGetScreenBrightness(ScreenBrightness screenBrightness) {
    }

    @Override
    public void onGetMenstruationHistoricalData(MenstruationHistoricalData menstruationHistoricalData) {
    }

    /**
     * The default here, like every other method, does nothing, so a subclass decides how the
     * status is used.
     */
    @Override
    public void onGetBtA2dpHfpStatus(BtA2dpHfpStatus btA2dpHfpStatus) {

    }

}
