/* Stand-in for the IDO watch SDK's V3AppExchangeDataCallBack (absent SDK): the watch's V3 replies during a phone-led workout. */
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.V3AppExchangeDataDeviceReplayEndData;
import com.vallelia.ble.protocol.model.V3AppExchangeDataHeartRate;
import com.vallelia.ble.protocol.model.V3AppExchangeDataIngDeviceReplyData;

public class V3AppExchangeDataCallBack {
    public interface ICallBack {
        void onReplyExchangeDateIng(V3AppExchangeDataIngDeviceReplyData data);

        void onReplyExchangeDataEndData(V3AppExchangeDataDeviceReplayEndData data);

        void onReplyExchangeHeartRateData(V3AppExchangeDataHeartRate data);
    }
}
