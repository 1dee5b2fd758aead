/*
 * Keeps one shared registry of watch-face operation listeners and photo-wallpaper listeners, and a
 * helper that runs work on the Android main thread. Outside code registers and unregisters
 * listeners through the public add and remove methods. Code in the same package reads them through
 * getters that return copies, so the real lists are never handed out.
 */
package com.vallelia.ble.watch.custom.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class WatchCallbackManager {

    private static WatchCallbackManager instance;

    private Handler handler;

    /**
     * Creates the instance on the first call and returns the same object afterwards, so every
     * caller shares both listener lists; there is no locking.
     */
    public static WatchCallbackManager getInstance() {
        if (instance == null) {
            instance = new WatchCallbackManager();
        }
        return instance;
    }

    private WatchCallbackManager() {
        operateCallBacks = new ArrayList<>();
        photoCallBacks = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Runs the task at once when the caller is already on the main looper's thread, otherwise
     * queues it on the main-thread handler to run later.
     */
    void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private List<WatchPlateCallBack.IOperateCallBack> operateCallBacks;


    public void addOperateCallBack(WatchPlateCallBack.IOperateCallBack iOperateCallBack) {
        operateCallBacks.add(iOperateCallBack);
    }

    public void removeOperateCallBack(WatchPlateCallBack.IOperateCallBack iOperateCallBack) {
        operateCallBacks.remove(iOperateCallBack);
    }


    /**
     * Returns a fresh list each time, so a caller can loop over it while listeners add or remove
     * themselves without changing what it is iterating.
     */
    List<WatchPlateCallBack.IOperateCallBack> getOperateCallBacks() {
        List<WatchPlateCallBack.IOperateCallBack> list = new ArrayList<>();
        list.addAll(operateCallBacks);
        return list;
    }


    private List<PhotoWallpaperOperateCallBack.ICallBack> photoCallBacks;


    public void addPhotoCallBack(PhotoWallpaperOperateCallBack.ICallBack iOperateCallBack) {
        photoCallBacks.add(iOperateCallBack);
    }

    public void removePhotoCallBack(PhotoWallpaperOperateCallBack.ICallBack iOperateCallBack) {
        photoCallBacks.remove(iOperateCallBack);
    }


    List<PhotoWallpaperOperateCallBack.ICallBack> getPhotoCallBacks() {
        List<PhotoWallpaperOperateCallBack.ICallBack> list = new ArrayList<>();
        list.addAll(photoCallBacks);
        return list;
    }
}
