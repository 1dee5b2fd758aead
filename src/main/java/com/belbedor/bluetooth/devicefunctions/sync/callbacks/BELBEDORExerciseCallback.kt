/*
 * Forwards the watch's multi-sport sync results to BELBEDORSyncDataManager.onSyncExerciseData and
 * ignores every other multi-sport event. On success the list is passed as received, which may
 * itself be null, and on failure null is passed, so the receiver cannot tell a failed sync from a
 * null success list.
 */
package com.belbedor.bluetooth.devicefunctions.sync.callbacks

import com.belbedor.bluetooth.devicefunctions.sync.BELBEDORSyncDataManager
import com.yc.utesdk.bean.SportsDataInfo
import com.yc.utesdk.bean.SportsModeInfo
import com.yc.utesdk.bean.SportsRealDataInfo
import com.yc.utesdk.listener.MultiSportsListener

class BELBEDORExerciseCallback : MultiSportsListener {
    /**
     * The status, real-time, location and sport-mode callbacks here and below are empty, so those
     * events have no effect.
     */
    override fun onMultiSportsStatus(result: Boolean, status: Int, mode: Int) {}

    override fun onMultiSportsSyncing() {}

    override fun onMultiSportsSyncSuccess(watchExerciseList: List<SportsDataInfo>?) {
        BELBEDORSyncDataManager.onSyncExerciseData(watchExerciseList)
    }

    override fun onMultiSportsSyncFail() {
        BELBEDORSyncDataManager.onSyncExerciseData(null)
    }

    override fun onMultiSportsRealData(info: SportsRealDataInfo?) {}

    override fun onSportsLocation(state: Boolean, sportModeState: Int) {}

    override fun onQuerySportsMode(state: Boolean, sportModeState: Int, sportMode: Int) {}

    override fun onQuerySportsModeList(
        state: Boolean,
        sportModeState: Int,
        type: Int,
        list: MutableList<SportsModeInfo>?
    ) {
    }

    override fun onSetSportsModeList(state: Boolean) {}

    override fun onSportStatusChange(status: Int, type: Int) {}
}
