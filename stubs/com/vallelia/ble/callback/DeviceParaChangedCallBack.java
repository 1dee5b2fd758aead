/* Stand-in for the IDO watch SDK's DeviceParaChangedCallBack (absent SDK): a parameter change the watch reports (callers pass a lambda). */
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.DeviceChangedPara;

public class DeviceParaChangedCallBack {
    public interface ICallBack {
        void onChanged(DeviceChangedPara para);
    }
}
