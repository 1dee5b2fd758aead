/* Stand-in for the IDO watch SDK's WatchPlateSetConfig (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.watch.custom;

import com.vallelia.ble.watch.custom.callback.WatchPlateCallBack;

public class WatchPlateSetConfig {
    public String uniqueID;
    public String filePath;
    public WatchPlateCallBack.IAutoSetPlateCallBack stateListener;
    public WatchPlateCallBack.ISetPlatErrorCallback errorCallback;
    public boolean isOnlyTranslateWatchFile;
}
