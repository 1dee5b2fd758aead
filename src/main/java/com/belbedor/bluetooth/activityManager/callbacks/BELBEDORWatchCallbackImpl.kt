/*
 * Receives the watch's multi-sport events and passes them to the actions handler, using the
 * manager's current activity status to decide which events count. Live data and finished-sync
 * results are forwarded. A sport mode query either reports an error or triggers the start request
 * on the main thread. Status reports fire a state change only when they match the local status.
 */
package com.belbedor.bluetooth.activityManager.callbacks

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.belbedor.bluetooth.activityManager.BELBEDORActionsHandler
import com.belbedor.bluetooth.activityManager.BELBEDORActivityManager
import com.yc.utesdk.bean.SportsDataInfo
import com.yc.utesdk.bean.SportsModeInfo
import com.yc.utesdk.bean.SportsRealDataInfo
import com.yc.utesdk.listener.MultiSportsListener

class BELBEDORWatchCallbackImpl(val activityManager: BELBEDORActivityManager, private val actionsHandler: BELBEDORActionsHandler) :
    MultiSportsListener {
    override fun onSportsLocation(state: Boolean, sportModeState: Int) {}

    override fun onQuerySportsModeList(state: Boolean, sportModeState: Int, type: Int, list: MutableList<SportsModeInfo>?) {}

    override fun onMultiSportsRealData(activityUpdate: SportsRealDataInfo) {
        actionsHandler.runOnActivityUpdate(activityUpdate)
    }

    /**
     * For example, a state of 2 reports error 1, -1 reports error -1, and 0 or any other value
     * posts the start request to the main looper.
     */
    override fun onQuerySportsMode(state: Boolean, sportModeState: Int, sportMode: Int) {
        when(sportModeState){
            -1 -> actionsHandler.runOnActivityError(-1)
            1, 2, 3 -> actionsHandler.runOnActivityError(1)
            else -> Handler(Looper.getMainLooper()).post {
                activityManager.requestStartActivityToDevice()
            }
        }
    }

    override fun onSetSportsModeList(state: Boolean) {}

    /**
     * Nothing happens when the report failed or the local status is 0. A reported status fires
     * only against matching local ones: 0 with local 4 stops, 1 with local 1 starts, 2 with local
     * 2 or 3 pauses, and 3 with local 4 resumes; other pairs are ignored.
     */
    override fun onMultiSportsStatus(result: Boolean, status: Int, mode: Int) {
        val currentDeviceStatus = activityManager.currentActivity.status
        if(currentDeviceStatus != 0 && result) {
            when (status) {
                0 -> {
                    if (currentDeviceStatus == 4) {
                        actionsHandler.runOnActivityStopped(true)
                    }
                }
                1 -> {
                    if (currentDeviceStatus == 1) {
                        actionsHandler.runOnActivityStarted()
                    }
                }
                2 -> {
                    if (currentDeviceStatus == 2 || currentDeviceStatus == 3) {
                        actionsHandler.runOnActivityPaused()
                    }
                }
                3 -> {
                    if (currentDeviceStatus == 4) {
                        actionsHandler.runOnActivityResumed()
                    }
                }
            }
        }
    }

    override fun onMultiSportsSyncFail() {}

    override fun onMultiSportsSyncing() {}


    override fun onMultiSportsSyncSuccess(dataList: MutableList<SportsDataInfo>?) {
        if(dataList != null && dataList.isNotEmpty()){
            // Only the newest entry is used. An empty list is ignored.
            val sportsDataInfo = dataList.last()
            actionsHandler.runOnActivityEndUpdate(sportsDataInfo)
        }
    }

    override fun onSportStatusChange(status: Int, type: Int) {
        Log.d("MultiSportsCallbackImpl", "onMultiSportsStatus")
    }

}
