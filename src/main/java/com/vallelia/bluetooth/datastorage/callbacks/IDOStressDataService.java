/*
 * Callback with two entry points, stress history and today's stress resume, each delivered as a
 * React Native WritableMap.
 */
package com.vallelia.bluetooth.datastorage.callbacks;

import com.facebook.react.bridge.WritableMap;

public interface IDOStressDataService {

    void onGetHistoryStress(WritableMap stressMap);

    void onGetTodayStressResume(WritableMap stressResumeMap);
}
