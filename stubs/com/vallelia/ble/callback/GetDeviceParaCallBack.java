/* Stand-in for the IDO watch SDK's GetDeviceParaCallBack (absent SDK): answers to the device-parameter queries. */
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

public class GetDeviceParaCallBack {
    public interface ICallBack {
        void onGetDoNotDisturbPara(NotDisturbPara notDisturbPara);

        void onGetSportThreeCircleGoal(CalorieAndDistanceGoal goal, String originData);

        void onGetUpHandGesture(UpHandGesture upHandGesture);

        void onGetPressCalibrationValue(PressCalibrationValue value);

        void onGetAllHealthMonitorSwitch(AllHealthMonitorSwitch allHealthMonitorSwitch);

        void onGetMenuList(MenuList.DeviceReturnInfo deviceReturnInfo);

        void onGetSupportSportInfoV3(SupportSportInfoV3 supportSportInfoV3);

        void onGetDeviceUpgradeState(DeviceUpgradeState deviceUpgradeState);

        void onGetFirmwareAndBt3Version(FirmwareAndBt3Version firmwareAndBt3Version);

        void onGetContactReceiveTime(boolean supportContactReceiveTime);

        void onGetAlarmV3(List<AlarmV3> alarmV3List);

        void onGetScheduleReminderV3(List<ScheduleReminderV3> scheduleReminderV3List);

        void onGetSupportFamilyCareReminder(SupportFamilyCareReminder supportFamilyCareReminder);

        void onGetActivitySwitch(ActivitySwitch activitySwitch);

        void onGetDeviceBeepInfo(DeviceBeepInfo deviceBeepInfo);

        void onGetWalkReminder(WalkReminder walkReminder);

        void onGetScreenBrightness(ScreenBrightness screenBrightness);

        void onGetMenstruationHistoricalData(MenstruationHistoricalData data);

        void onGetBtA2dpHfpStatus(BtA2dpHfpStatus btA2dpHfpStatus);
    }
}
