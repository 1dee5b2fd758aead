/*
 * Bridges React Native calls to the watch's plate commands in BLEManager and to three upload
 * helpers. The query, set and delete methods store the caller's Promise in currentPromise,
 * register the shared watchOperateCallback, then send one command. The matching callback method
 * settles the stored promise and unregisters the listener, so it stays active for one request at a
 * time. The three change methods pass a config map to a new helper object and return no result.
 */
package com.vallelia.bluetooth.watchfacemanager;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.watch.custom.callback.WatchPlateCallBack;
import com.vallelia.ble.watch.custom.model.DialPlateParam;
import com.vallelia.ble.watch.custom.model.WatchPlateFileInfo;
import com.vallelia.ble.watch.custom.model.WatchPlateScreenInfo;
import com.vallelia.bluetooth.IDODeviceList;
import com.vallelia.bluetooth.watchfacemanager.customwatchface.CustomWatchFace;
import com.vallelia.bluetooth.watchfacemanager.customwatchfacev2.CustomWatchFaceV2;
import com.vallelia.bluetooth.watchfacemanager.gallerywatchface.GalleryWatchFace;
import com.reactlibrary.Shared;

import java.util.List;

public class WatchFaceManager {

    /**
     * Holds the single pending promise. Each new request overwrites it, so if two requests
     * overlap, only the latest promise gets settled.
     */
    private Promise currentPromise;
    
    public WatchFaceManager() {

    }
    
    /**
     * One listener object is reused for every request. Handlers that answer a request unregister
     * this same instance, while onGetScreenInfo and onGetCurrentPlate leave it registered.
     */
    WatchPlateCallBack.IOperateCallBack watchOperateCallback = new WatchPlateCallBack.IOperateCallBack() {
        
        @Override
        public void onGetScreenInfo(WatchPlateScreenInfo watchPlateScreenInfo) {

        }

        @Override
        public void onGetPlateFileInfo(WatchPlateFileInfo watchPlateFileInfo) {
            if(currentPromise != null) {
                WritableMap map = Arguments.createMap();

                // onGetDialPlateParam builds the same availableCount, fileMaxSize and fileNameList
                // keys, so the JS side sees one shape for both device families.
                map.putInt("availableCount", watchPlateFileInfo.availableCount);
                map.putInt("fileMaxSize", watchPlateFileInfo.fileMaxSize);

                WritableArray fileNameList = Arguments.createArray();
                for(String name: watchPlateFileInfo.fileNameList) {
                    fileNameList.pushString(name);
                }

                map.putArray("fileNameList", fileNameList);

                currentPromise.resolve(map);
            }

            // Unregisters even when no promise was stored, so a reply with nothing to settle still
            // removes the listener.
            BLEManager.unregisterWatchOperateCallBack(watchOperateCallback);
        }

        @Override
        public void onGetCurrentPlate(String s) {

        }

        @Override
        public void onSetPlate(boolean result) {
            if(currentPromise != null) {
                if(result) {
                    currentPromise.resolve(null);
                } else {
                    currentPromise.reject("-1", "Erro ao setar mostrador");
                }
            }
            BLEManager.unregisterWatchOperateCallBack(watchOperateCallback);
        }

        @Override
        public void onDeletePlate(boolean result) {
            if(currentPromise != null) {
                if(result) {
                    currentPromise.resolve(null);
                } else {
                    currentPromise.reject("-1", "Erro ao deletar mostrador");
                }
            }
            BLEManager.unregisterWatchOperateCallBack(watchOperateCallback);
        }

        @Override
        public void onGetDialPlateParam(DialPlateParam dialPlateParam) {
            if(dialPlateParam.item == null) {
                currentPromise.reject("-1", "Lista de mostradores nula.");
                BLEManager.unregisterWatchOperateCallBack(watchOperateCallback);
                return;
            }
            if(currentPromise != null) {
                WritableMap map = Arguments.createMap();

                // availableCount is fixed at 0 on this path; only the size limit and the names
                // come from dialPlateParam.
                map.putInt("availableCount", 0);
                map.putInt("fileMaxSize", dialPlateParam.file_max_size);

                List<DialPlateParam.PlateFileInfo> fileList = dialPlateParam.item;

                WritableArray fileNameList = Arguments.createArray();
                // Only each entry's name is forwarded, e.g. items named "w1" and "w2" give
                // fileNameList ["w1","w2"].
                for(DialPlateParam.PlateFileInfo name: fileList) {
                    fileNameList.pushString(name.name);
                }

                map.putArray("fileNameList", fileNameList);

                currentPromise.resolve(map);
            }

            BLEManager.unregisterWatchOperateCallBack(watchOperateCallback);
        }
    };

    public void setWatchFaceByName(String name, Promise promise) {
        currentPromise = promise;
        // Registering before sending the command puts the listener in place before the reply can
        // arrive.
        BLEManager.registerWatchOperateCallBack(watchOperateCallback);
        BLEManager.setWatchPlate(name);
    }

    public void getWatchFaceList(Promise promise) {
        BLEManager.registerWatchOperateCallBack(watchOperateCallback);
        currentPromise = promise;
        // These models report their watch faces through the dial plate parameters
        if(IDODeviceList.MORMAII_LIFE_ULTRA_GPS.contains(Shared.lastPairedModel) || IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel) || IDODeviceList.TECHNOS_MAX_PRO.contains(Shared.lastPairedModel)) {
            // The reply arrives in onGetDialPlateParam, while getWatchPlateList below is answered
            // by onGetPlateFileInfo. Shared.lastPairedModel picks the branch at call time.
            BLEManager.getDialPlateParam();
        } else {
            BLEManager.getWatchPlateList();
        }
    }

    public void deleteWatchFaceByName(String name,Promise promise) {
        currentPromise = promise;
        BLEManager.registerWatchOperateCallBack(watchOperateCallback);
        BLEManager.deleteWatchPlate(name);
    }

    public void changeWatchFace(ReadableMap watchFaceConfig, Context context) {
        GalleryWatchFace galleryWatchFace = new GalleryWatchFace(context);
        // Nothing here reports the outcome to the caller, and a new GalleryWatchFace is built for
        // each call.
        galleryWatchFace.changeWatchFace(watchFaceConfig);
    }

    public void changeCustomWatchFace(ReadableMap watchFaceConfig, Context context) {
       CustomWatchFace customWatchFace = new CustomWatchFace(context);
       // CustomWatchFace reads the "url" key from this map and downloads it on a new thread, so
       // this call returns before the upload ends.
       customWatchFace.initTransferProcess(watchFaceConfig);
    }

    public void changeCustomWatchFaceV2(ReadableMap customWatchfaceConfig, Context context) {
        CustomWatchFaceV2 customWatchFaceV2 = new CustomWatchFaceV2(customWatchfaceConfig, context);
        // Unlike the first helper, CustomWatchFaceV2 takes the config in its constructor, and
        // initTransferProcess takes no arguments.
        customWatchFaceV2.initTransferProcess();
    }
}
