/* Stand-in for the IDO watch SDK's BindCallBack (absent SDK): the bind listener and its failure reasons. */
package com.vallelia.ble.callback;

public class BindCallBack {
    public enum BindFailedError {
        ERROR_DEVICE_ALREADY_IN_BIND_STATE,
        ERROR_ENCRYPTED,
        /** The stand-in's answer when no watch is connected to bind. */
        ERROR_NOT_CONNECTED
    }

    public interface ICallBack {
        void onSuccess();

        void onFailed(BindFailedError error);

        void onCancel();

        void onReject();

        void onNeedAuth(int authCode);
    }
}
