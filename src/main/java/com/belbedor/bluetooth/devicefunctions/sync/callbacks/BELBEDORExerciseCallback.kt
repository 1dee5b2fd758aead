package com.belbedor.bluetooth.devicefunctions.sync.callbacks

import com.belbedor.bluetooth.devicefunctions.sync.BELBEDORSyncDataManager
import com.yc.utesdk.bean.SportsDataInfo
import com.yc.utesdk.bean.SportsModeInfo
import com.yc.utesdk.bean.SportsRealDataInfo
import com.yc.utesdk.listener.MultiSportsListener

/**
 * Only the multi-sport sync outcome is forwarded. Every other event is ignored.
 */
class BELBEDORExerciseCallback : MultiSportsListener {
    override fun onMultiSportsStatus(p0: Boolean, p1: Int, p2: Int) {}

    override fun onMultiSportsSyncing() {}

    override fun onMultiSportsSyncSuccess(watchExerciseList: List<SportsDataInfo>?) {
        BELBEDORSyncDataManager.onSyncExerciseData(watchExerciseList)
    }

    /**
     * A failed sync reaches the same handler as a success, with null in place of the list.
     */
    override fun onMultiSportsSyncFail() {
        BELBEDORSyncDataManager.onSyncExerciseData(null)
    }

    override fun onMultiSportsRealData(p0: SportsRealDataInfo?) {}

    override fun onSportsLocation(p0: Boolean, p1: Int) {}

    override fun onQuerySportsMode(p0: Boolean, p1: Int, p2: Int) {}

    override fun onQuerySportsModeList(
        p0: Boolean,
        p1: Int,
        p2: Int,
        p3: MutableList<SportsModeInfo>?
    ) {
    }

    override fun onSetSportsModeList(p0: Boolean) {}

    override fun onSportStatusChange(p0: Int, p1: Int) {}
}
