/*
 * Callback with two entry points: one delivers pedometer history as a React Native WritableMap,
 * the other a list of LiveData entities.
 */
package com.vallelia.bluetooth.datastorage.callbacks;

import com.facebook.react.bridge.WritableMap;
import com.vallelia.bluetooth.datastorage.livedata.entity.LiveData;

import java.util.List;

public interface IDOLiveDataDataService {

    void onGetHistoryPedometer(WritableMap pedometerMap);
    void onGetLiveData(List<LiveData> liveDataList);


}
