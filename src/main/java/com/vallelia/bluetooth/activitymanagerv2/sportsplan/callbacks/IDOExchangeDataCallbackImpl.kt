/*
 * Relays the watch's activity data exchange replies and notices to the running-plan activity held
 * by IDOService. Live readings go to its activityUpdater. Stop, pause and resume each arrive two
 * ways, as replies to app requests and as watch-initiated notices, and both paths call the same
 * lifecycle handler, so the activity reacts the same whichever side acted. Each method looks up
 * runningPlanActivity again and uses safe calls, so with no activity every event is dropped
 * silently.
 */
package com.vallelia.bluetooth.activitymanagerv2.sportsplan.callbacks

import com.vallelia.ble.callback.AppExchangeDataCallBack
import com.vallelia.ble.protocol.model.AppExchangeDataIngDeviceReplyData
import com.vallelia.ble.protocol.model.AppExchangeDataPauseDeviceReplyData
import com.vallelia.ble.protocol.model.AppExchangeDataResumeDeviceReplyData
import com.vallelia.ble.protocol.model.AppExchangeDataStartDeviceReplyData
import com.vallelia.ble.protocol.model.AppExchangeDataStopDeviceReplyData
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPausePara
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumePara
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopPara
import com.vallelia.bluetooth.IDOService

class IDOExchangeDataCallbackImpl: AppExchangeDataCallBack.ICallBack {
    override fun onReplyExchangeDataStart(data: AppExchangeDataStartDeviceReplyData?) {

    }

    override fun onReplyExchangeDateIng(appWatchData: AppExchangeDataIngDeviceReplyData) {
        val runningPlaActivityManager = IDOService.getInstance().runningPlanActivity;
        // Passes step count, calories, current heart rate and distance in that positional order;
        // the chain stops quietly if either the activity or its updater is null.
        runningPlaActivityManager?.activityUpdater?.
                onWatchUpdatesReceived(
                        appWatchData.step,
                        appWatchData.calories,
                        appWatchData.cur_hr_value,
                        appWatchData.distance
        );
    }

    /**
     * A stop reply and the watch's own stop notice below both finish the activity the same way.
     */
    override fun onReplyExchangeDateStop(appExchangeDataStopDeviceReplyData: AppExchangeDataStopDeviceReplyData) {
        val runningPlaActivityManager = IDOService.getInstance().runningPlanActivity;
        runningPlaActivityManager?.onActivityFinished();
    }

    override fun onReplyExchangeDatePause(pauseData: AppExchangeDataPauseDeviceReplyData?) {
        val runningPlaActivityManager = IDOService.getInstance().runningPlanActivity;
        runningPlaActivityManager?.onActivityPaused();
    }

    override fun onReplyExchangeDateResume(resumeData: AppExchangeDataResumeDeviceReplyData?) {
        val runningPlaActivityManager = IDOService.getInstance().runningPlanActivity;
        runningPlaActivityManager?.onActivityResumed();
    }

    override fun onDeviceNoticeAppStop(stopPara: DeviceNoticeAppExchangeDataStopPara) {
        val runningPlaActivityManager = IDOService.getInstance().runningPlanActivity;
        runningPlaActivityManager?.onActivityFinished();
    }

    /**
     * Notices from the watch reuse the reply handlers, so a pause started on the watch and one
     * requested by the app both end in the same onActivityPaused call.
     */
    override fun onDeviceNoticeAppPause(pausePara: DeviceNoticeAppExchangeDataPausePara?) {
        val runningPlaActivityManager = IDOService.getInstance().runningPlanActivity;
        runningPlaActivityManager?.onActivityPaused();
    }

    override fun onDeviceNoticeAppResume(resumePara: DeviceNoticeAppExchangeDataResumePara?) {
        val runningPlaActivityManager = IDOService.getInstance().runningPlanActivity;
        runningPlaActivityManager?.onActivityResumed();
    }
}
