/*
 * Single-method callback that hands a React Native WritableMap of ActivityV2 history to its
 * listener.
 */
package com.vallelia.bluetooth.datastorage.callbacks;

import com.facebook.react.bridge.WritableMap;

public interface IDOActivityV2DataService {

    void onGetHistoryActivityV2(WritableMap activityV2Map);


}
