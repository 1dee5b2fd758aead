/* Stand-in for the IDO watch SDK's UnbindCallBack (absent SDK): the unbind listener. */
package com.vallelia.ble.callback;

public class UnbindCallBack {
    public interface ICallBack {
        void onSuccess();

        void onFailed();
    }
}
