/* Stand-in for the UTE (utesdk) SDK's MultiSportsListener: hears the sport sessions: the state query, status changes (0 stopped, 1 started, 2 paused, 3 resumed), live data and the workout sync. */
package com.yc.utesdk.listener;

import com.yc.utesdk.bean.SportsDataInfo;
import com.yc.utesdk.bean.SportsModeInfo;
import com.yc.utesdk.bean.SportsRealDataInfo;

import java.util.List;

public interface MultiSportsListener {
    void onSportsLocation(boolean state, int sportModeState);

    void onQuerySportsModeList(boolean state, int sportModeState, int type, List<SportsModeInfo> list);

    void onMultiSportsRealData(SportsRealDataInfo info);

    void onQuerySportsMode(boolean state, int sportModeState, int sportMode);

    void onSetSportsModeList(boolean state);

    void onMultiSportsStatus(boolean result, int status, int mode);

    void onMultiSportsSyncFail();

    void onMultiSportsSyncing();

    void onMultiSportsSyncSuccess(List<SportsDataInfo> list);

    void onSportStatusChange(int status, int type);
}
