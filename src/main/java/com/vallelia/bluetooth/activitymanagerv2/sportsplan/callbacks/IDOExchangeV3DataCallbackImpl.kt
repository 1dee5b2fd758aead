/*
 * Handles version-3 exchange data from the watch and acts only on the end-of-exercise summary;
 * ongoing data and heart-rate replies are received and dropped.
 */
package com.vallelia.bluetooth.activitymanagerv2.sportsplan.callbacks

import com.vallelia.ble.callback.V3AppExchangeDataCallBack
import com.vallelia.ble.protocol.model.V3AppExchangeDataDeviceReplayEndData
import com.vallelia.ble.protocol.model.V3AppExchangeDataHeartRate
import com.vallelia.ble.protocol.model.V3AppExchangeDataIngDeviceReplyData
import com.vallelia.bluetooth.IDOService

class IDOExchangeV3DataCallbackImpl: V3AppExchangeDataCallBack.ICallBack {
    override fun onReplyExchangeDateIng(p0: V3AppExchangeDataIngDeviceReplyData?) {

    }

    override fun onReplyExchangeHeartRateData(p0: V3AppExchangeDataHeartRate?) {

    }

    override fun onReplyExchangeDataEndData(v3Data: V3AppExchangeDataDeviceReplayEndData) {
        val runningPlaActivityManager = IDOService.getInstance().runningPlanActivity;

        // The summary is handed to the updater before saveV3Activity runs, so the save sees it;
        // nothing happens if no running-plan activity exists.
        runningPlaActivityManager?.activityUpdater?.onV3DataReceived(v3Data);

        IDOService.getInstance().runningPlanActivity?.saveV3Activity();
    }
}
