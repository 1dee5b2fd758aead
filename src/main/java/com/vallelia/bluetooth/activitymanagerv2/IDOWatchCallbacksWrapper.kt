/*
 * Registers two watch listeners with BLEManager and turns the watch's exercise-exchange replies
 * and notices into calls on IDOActionsManagerV2. Most handlers act only while
 * IDOActivityManagerV2.currentActivity is set. The capability flag read by checkIsV3 decides which
 * listener handles in-progress updates, so a device never feeds both update paths. When a V3
 * activity ends, the end-data reply either finishes the activity at once or first asks the watch
 * for heart-rate data. In that case onReplyExchangeHeartRateData finishes the activity.
 * registerCallbacks must run before any of these events can arrive.
 */
package com.vallelia.bluetooth.activitymanagerv2

import android.util.Log

import com.vallelia.ble.BLEManager
import com.vallelia.ble.LocalDataManager
import com.vallelia.ble.callback.AppExchangeDataCallBack
import com.vallelia.ble.callback.V3AppExchangeDataCallBack
import com.vallelia.ble.protocol.model.AppExchangeDataIngDeviceReplyData
import com.vallelia.ble.protocol.model.AppExchangeDataPauseDeviceReplyData
import com.vallelia.ble.protocol.model.AppExchangeDataResumeDeviceReplyData
import com.vallelia.ble.protocol.model.AppExchangeDataStartDeviceReplyData
import com.vallelia.ble.protocol.model.AppExchangeDataStopDeviceReplyData
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPausePara
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumePara
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopPara
import com.vallelia.ble.protocol.model.V3AppExchangeDataDeviceReplayEndData
import com.vallelia.ble.protocol.model.V3AppExchangeDataHeartRate
import com.vallelia.ble.protocol.model.V3AppExchangeDataIngDeviceReplyData
import com.reactlibrary.Shared
import com.reactlibrary.events.EventHandler

class IDOWatchCallbacksWrapper {

    /**
     * Log tag shared by every handler in both listeners.
     */
    val TAG = "SDKCallbacks"
    /**
     * Listener for the basic exchange protocol, covering start, in-progress, stop, pause and
     * resume replies plus the watch's own stop, pause and resume notices.
     */
    private val appExchangeDataCallBack = object : AppExchangeDataCallBack.ICallBack {
        override fun onReplyExchangeDataStart(data: AppExchangeDataStartDeviceReplyData) {
            Log.i(TAG, "onReplyExchangeDataStart Callback R:$data")
            // Non-zero return codes are forwarded as activity errors
            when (data.ret_code) {
                // A successful start is acted on only when an activity is current, and is
                // otherwise dropped without an error event.
                0 -> {
                    if (IDOActivityManagerV2.currentActivity != null) {
                        IDOActionsManagerV2.handleStartActivity(data)
                    }
                }
                // Codes 1 to 4 are passed on unchanged, and any other non-zero code (for example
                // 7) is reported as -1.
                1 -> EventHandler.emitOnActivityError(1)
                2 -> EventHandler.emitOnActivityError(2)
                3 -> EventHandler.emitOnActivityError(3)
                4 -> EventHandler.emitOnActivityError(4)
                else -> EventHandler.emitOnActivityError(-1)
            }
        }

        override fun onReplyExchangeDateIng(data: AppExchangeDataIngDeviceReplyData) {
            // On V3-capable devices this update is skipped so that progress comes only from the V3
            // listener's handleUpdateActivityV3, never from both paths.
            if(checkIsV3()) return
            if (IDOActivityManagerV2.currentActivity != null) {
                Log.i(TAG, "onReplyExchangeDateIng Callback")
                IDOActionsManagerV2.handleUpdateActivity(data)
            }
        }

        // The reply to an app-side stop and the watch-initiated stop notice below both end in
        // handleStopActivity; pause and resume are paired the same way.
        override fun onReplyExchangeDateStop(data: AppExchangeDataStopDeviceReplyData) {
            Log.i(TAG, "onReplyExchangeDateStop Callback R:$data")
            if (IDOActivityManagerV2.currentActivity != null) {
                IDOActionsManagerV2.handleStopActivity()
            }
        }

        override fun onReplyExchangeDatePause(data: AppExchangeDataPauseDeviceReplyData) {
            Log.i(TAG, "onReplyExchangeDatePause Callback")
            if (IDOActivityManagerV2.currentActivity != null) {
                IDOActionsManagerV2.handlePauseActivity()
            }
        }

        // Unlike the other handlers, this one writes no log entry.
        override fun onReplyExchangeDateResume(data: AppExchangeDataResumeDeviceReplyData) {
            if (IDOActivityManagerV2.currentActivity != null) {
                IDOActionsManagerV2.handleResumeActivity()
            }
        }

        // Sent when the user stops the exercise on the watch itself rather than from the app.
        override fun onDeviceNoticeAppStop(data: DeviceNoticeAppExchangeDataStopPara) {
            Log.i(TAG, "onDeviceNoticeAppStop Callback R:$data")
            if (IDOActivityManagerV2.currentActivity != null) {
                IDOActionsManagerV2.handleStopActivity()
            }
        }

        override fun onDeviceNoticeAppPause(data: DeviceNoticeAppExchangeDataPausePara) {
            Log.i(TAG, "onDeviceNoticeAppPause Callback")
            if (IDOActivityManagerV2.currentActivity != null) {
                IDOActionsManagerV2.handlePauseActivity()
            }
        }

        override fun onDeviceNoticeAppResume(data: DeviceNoticeAppExchangeDataResumePara) {
            Log.i(TAG, "onDeviceNoticeAppResume Callback")
            if (IDOActivityManagerV2.currentActivity != null) {
                IDOActionsManagerV2.handleResumeActivity()
            }
        }
    }

    /**
     * Listener for the V3 protocol, whose handlers return at once when the device lacks V3
     * support.
     */
    private val appExchangeV3DataCallBack = object : V3AppExchangeDataCallBack.ICallBack {
        override fun onReplyExchangeDateIng(data: V3AppExchangeDataIngDeviceReplyData) {
            if(!checkIsV3()) return
            if (IDOActivityManagerV2.currentActivity != null) {
                Log.i(TAG, "onReplyExchangeDateIng v3 Callback")
                IDOActionsManagerV2.handleUpdateActivityV3(data)
            }
        }

        override fun onReplyExchangeDataEndData(data: V3AppExchangeDataDeviceReplayEndData) {
            if(!checkIsV3()) return
            if (IDOActivityManagerV2.currentActivity != null) {
                // An end reply of type 0 is ignored, and any other type merges the end data into
                // the current activity.
                if (data.type != 0) {
                    IDOActionsManagerV2.handleUpdateOnEndV3(data, Shared.lastPairedModel)
                    // For models that need heart data after the end, saving is deferred: the
                    // heart-rate request's reply arrives in onReplyExchangeHeartRateData, which
                    // saves. Otherwise the activity is saved and sent here.
                    if (IDOActivityUtilsV2.checkShouldGetHeartDataAfterActivityEnds(Shared.lastPairedModel)) {
                        BLEManager.v3AppExchangeDataGetHeartRate()
                    } else {
                        IDOActionsManagerV2.saveAndSendCompletedActivity()
                    }
                }
            }
        }

        // This is the second half of the deferred end path: it merges the heart data, then saves
        // and sends, and it does not check currentActivity.
        override fun onReplyExchangeHeartRateData(data: V3AppExchangeDataHeartRate) {
            if(!checkIsV3()) return
            IDOActionsManagerV2.handleUpdateHeartRateOnEndV3(data, Shared.lastPairedModel)
            IDOActionsManagerV2.saveAndSendCompletedActivity()
        }
    }

    /**
     * Until this runs, no exchange event from the watch reaches IDOActionsManagerV2.
     */
    fun registerCallbacks() {
        BLEManager.registerAppExchangeDataCallBack(appExchangeDataCallBack)
        BLEManager.registerV3AppExchangeDataCallBack(appExchangeV3DataCallBack)
    }

    /**
     * Read again on every event, so the V1/V3 split follows whatever support info LocalDataManager
     * holds at that moment.
     */
    private fun checkIsV3() = LocalDataManager.getSupportFunctionInfo().ex_table_main9_v3_activity_exchange_data
}
