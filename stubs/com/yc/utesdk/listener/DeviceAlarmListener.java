/* Stand-in for the UTE (utesdk) SDK's DeviceAlarmListener: hears the replies to the alarms sent. */
package com.yc.utesdk.listener;

public interface DeviceAlarmListener {
    void onDeviceAlarmStatus(boolean result, int alarmId);
}
