/* Stand-in for the UTE (utesdk) SDK's HeartRateChangeListener: hears heart-rate settings replies (type 1 = automatic test) and the heart-rate history sync. */
package com.yc.utesdk.listener;

import com.yc.utesdk.bean.HeartRateBestValueInfo;
import com.yc.utesdk.bean.HeartRateHourBestValueInfo;
import com.yc.utesdk.bean.HeartRateInfo;
import com.yc.utesdk.bean.HeartRateRestInfo;

import java.util.List;

public interface HeartRateChangeListener {
    void onHeartRateStatus(boolean status, int type);

    void onHeartRateSyncSuccess(List<HeartRateInfo> list);

    void onHeartRateSyncFail();

    void onHeartRateRealTime(HeartRateInfo info);

    void onHeartRateBestValue(HeartRateBestValueInfo info);

    void onHeartRateHourRestBestValue(HeartRateHourBestValueInfo info);

    void onHeartRateSyncing();

    void onHeartRateRestSyncSuccess(List<HeartRateRestInfo> list);

    void onHeartRateRestSyncing();

    void onHeartRateRestSyncFail();

    void onHeartRateRest(HeartRateRestInfo info);
}
