/* Stand-in for the IDO watch SDK's RebootCallback (absent SDK): the reboot listener. */
package com.vallelia.ble.callback;

public class RebootCallback {
    public interface ICallBack {
        void onSuccess();

        void onFailed();
    }
}
