/* Stand-in for the IDO watch SDK's PhotoWallpaperOperateCallBack (absent SDK): the listener type WatchCallbackManager keeps; none of its methods is called. */
package com.vallelia.ble.watch.custom.callback;

public class PhotoWallpaperOperateCallBack {
    public interface ICallBack {
    }
}
