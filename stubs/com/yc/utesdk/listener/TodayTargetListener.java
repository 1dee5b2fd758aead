/* Stand-in for the UTE (utesdk) SDK's TodayTargetListener: hears the replies to the daily goals (status = the goal type). */
package com.yc.utesdk.listener;

import com.yc.utesdk.bean.ActivityTimeInfo;
import com.yc.utesdk.bean.StandingTimeInfo;

import java.util.List;

public interface TodayTargetListener {
    void onTodayTargetStatus(boolean result, int status);

    void onQueryTodayTarget(boolean result, int type, int value);

    void onStandingTimeSyncing();

    void onStandingTimeSyncSuccess(List<StandingTimeInfo> list);

    void onStandingTimeSyncFail();

    void onActivityTimeSyncing();

    void onActivityTimeSyncSuccess(List<ActivityTimeInfo> list);

    void onActivityTimeSyncFail();
}
