/*
 * Single-method callback that hands a React Native WritableMap of blood-oxygen history to its
 * listener.
 */
package com.vallelia.bluetooth.datastorage.callbacks;

import com.facebook.react.bridge.WritableMap;

public interface IDOSpo2DataService {

    void onGetHistorySpo2(WritableMap bloodOxygenMap);


}
