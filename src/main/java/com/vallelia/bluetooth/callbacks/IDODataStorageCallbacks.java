/*
 * Connects the IDODataStorage result callbacks to React Native events. Each handler logs the
 * received map to its own text file through IDOService and then forwards it with the matching
 * EventHandler emit method. The handlers are built when an instance is created, but they reach
 * IDODataStorage only through registerIDODataStorageCallbacks. Live data is the exception: it
 * writes no file, and it is forwarded only for some paired models.
 */
package com.vallelia.bluetooth.callbacks;

import android.util.Log;

import com.facebook.react.bridge.WritableMap;
import com.vallelia.bluetooth.IDODeviceList;
import com.vallelia.bluetooth.IDOService;
import com.vallelia.bluetooth.datastorage.IDODataStorage;
import com.vallelia.bluetooth.datastorage.callbacks.IDOActivityV2DataService;
import com.vallelia.bluetooth.datastorage.callbacks.IDOHeartRateDataService;
import com.vallelia.bluetooth.datastorage.callbacks.IDOLiveDataDataService;
import com.vallelia.bluetooth.datastorage.callbacks.IDOSpo2DataService;
import com.vallelia.bluetooth.datastorage.callbacks.IDOStressDataService;
import com.vallelia.bluetooth.datastorage.livedata.entity.LiveData;
import com.reactlibrary.Shared;
import com.reactlibrary.events.EventHandler;

import java.util.List;

public class IDODataStorageCallbacks {

    String TAG = "IDODataStorageCallbacks";

    private final IDOActivityV2DataService idoDataStorageActivityCallbacks = map -> {
        IDOService.getInstance().writeFile("EVENT_HISTORY_ACTIVITY_V2-IDO_DATA_STORAGE.txt", ">>>>>>>: " + map);
        EventHandler.emitOnHistoryActivityV2(map);
    };

    /**
     * Stress is the only service here with two callbacks, one for history and one for today's
     * summary. Each logs to a separate file and emits a separate event.
     */
    private final IDOStressDataService idoStressDataService = new IDOStressDataService() {

        @Override
        public void onGetHistoryStress(WritableMap map) {
            IDOService.getInstance().writeFile("EVENT_HISTORY_STRESS-IDO_DATA_STORAGE.txt", ">>>>>>>: " + map);
            EventHandler.emitOnHistoryStress(map);
        }

        @Override
        public void onGetTodayStressResume(WritableMap map) {
            IDOService.getInstance().writeFile("EVENT_TODAY_STRESS_RESUME-IDO_DATA_STORAGE.txt", ">>>>>>>: " + map);
            EventHandler.emitOnTodayResumeStress(map);
        }
    };

    private final IDOSpo2DataService idoSpo2DataService = map -> {
        IDOService.getInstance().writeFile("EVENT_HISTORY_SPO2-IDO_DATA_STORAGE.txt", ">>>>>>>: " + map);
        EventHandler.emitOnHistorySpo2(map);
    };

    private final IDOHeartRateDataService idoHeartRateDataService = map -> {
        IDOService.getInstance().writeFile("EVENT_HISTORY_HEART_RATE-IDO_DATA_STORAGE.txt", ">>>>>>>: " + map);
        EventHandler.emitOnHistoryHeartRate(map);
    };

    private final IDOLiveDataDataService idoLiveDataDataService = new IDOLiveDataDataService() {
        @Override
        public void onGetLiveData(List<LiveData> list) {
            Log.d(TAG, "LIVE DATA" + list.toString());
            // Only the first LiveData entry is emitted, as four separate events. This happens only
            // when Shared.lastPairedModel is in the SPORTS_MAX or TECHNOS_MAX_CALL list. An empty
            // list emits nothing, though it is still logged.
            if(!list.isEmpty() && (IDODeviceList.SPORTS_MAX.contains(Shared.lastPairedModel) || IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel))) {
                EventHandler.emitOnPedometer(list.get(0).pedometer);
                EventHandler.emitOnCalories(list.get(0).calorie);
                EventHandler.emitOnDistance(list.get(0).distance);
                EventHandler.emitOnTime(list.get(0).time);
            }
        }

        @Override
        public void onGetHistoryPedometer(WritableMap map) {
            // Unlike the other handlers, this one calls map.toString() explicitly, so a null map
            // throws here instead of being written as the text null.
            IDOService.getInstance().writeFile("EVENT_HISTORY_PEDOMETER-IDO_DATA_STORAGE.txt", ">>>>>>>: " + map.toString());
            EventHandler.emitOnHistoryPedometer(map);
        }
    };

    /**
     * Hands all five handlers to the static IDODataStorage registration methods, and each call
     * passes the handler objects owned by this instance.
     */
    public void registerIDODataStorageCallbacks () {
        IDODataStorage.registerActivityCallbacks(idoDataStorageActivityCallbacks);
        IDODataStorage.registerStressCallbacks(idoStressDataService);
        IDODataStorage.registerSpo2Callbacks(idoSpo2DataService);
        IDODataStorage.registerHeartRateCallbacks(idoHeartRateDataService);
        IDODataStorage.registerLiveDataCallbacks(idoLiveDataDataService);
    }
}
