/* Stand-in for the UTE (utesdk) SDK's MoodPressureListener: hears stress settings replies (102 auto test, 103 time period, 108 algorithm state) and the stress history sync. */
package com.yc.utesdk.listener;

import com.yc.utesdk.bean.MoodPressureFatigueInfo;
import com.yc.utesdk.bean.MoodSensorInterfaceInfo;

import java.util.List;

public interface MoodPressureListener {
    void onMoodPressureStatus(boolean status, int type);

    void onMoodPressureSyncSuccess(List<MoodPressureFatigueInfo> list);

    void onMoodPressureSyncFail();

    void onMoodPressureRealTime(MoodPressureFatigueInfo info);

    void onMoodPressureSensor(MoodSensorInterfaceInfo info);

    void onMoodPressureSyncing();
}
