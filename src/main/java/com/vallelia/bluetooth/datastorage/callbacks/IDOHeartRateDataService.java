/*
 * Single-method callback that hands a React Native WritableMap of heart-rate history to its
 * listener.
 */
package com.vallelia.bluetooth.datastorage.callbacks;

import com.facebook.react.bridge.WritableMap;

public interface IDOHeartRateDataService {

    void onGetHistoryHeartRate(WritableMap heartRateMap);


}
