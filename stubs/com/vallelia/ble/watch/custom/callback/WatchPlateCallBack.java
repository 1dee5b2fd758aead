/* Stand-in for the IDO watch SDK's WatchPlateCallBack (absent SDK): watch-face listeners; BLEManager answers the operate ones through the present WatchCallbackManager. */
package com.vallelia.ble.watch.custom.callback;

import com.vallelia.ble.watch.custom.model.DialPlateParam;
import com.vallelia.ble.watch.custom.model.WatchPlateFileInfo;
import com.vallelia.ble.watch.custom.model.WatchPlateScreenInfo;

public class WatchPlateCallBack {
    public interface IOperateCallBack {
        void onGetScreenInfo(WatchPlateScreenInfo screenInfo);

        void onGetPlateFileInfo(WatchPlateFileInfo fileInfo);

        void onGetCurrentPlate(String uniqueID);

        void onSetPlate(boolean success);

        void onDeletePlate(boolean success);

        void onGetDialPlateParam(DialPlateParam dialPlateParam);
    }

    public interface IAutoSetPlateCallBack {
        void onStart();

        void onProgress(int progress);

        void onSuccess();

        void onFailed();
    }

    public interface ISetPlatErrorCallback {
        void onFailed(int errorCode);
    }

    /** Hands one answer to every registered operate listener, on the main thread. */
    public static void notifyOperate(java.util.function.Consumer<IOperateCallBack> answer) {
        WatchCallbackManager manager = WatchCallbackManager.getInstance();
        manager.runOnMainThread(() -> {
            for (IOperateCallBack callBack : manager.getOperateCallBacks()) answer.accept(callBack);
        });
    }
}
