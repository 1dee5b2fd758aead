/* Stand-in for the IDO watch SDK's BleDFUState (absent SDK): the firmware-update (DFU) listener and its failure reasons. */
package com.vallelia.ble.dfu;

public class BleDFUState {
    public enum FailReason {
        /** The stand-in's answer when the firmware file can't be read. */
        FILE_NOT_FOUND,
        /** The stand-in's answer when no watch is connected. */
        NOT_CONNECTED
    }

    public interface IListener {
        void onPrepare();

        void onProgress(int progress);

        void onDeviceInDFUMode();

        void onSuccess();

        void onSuccessAndNeedToPromptUser();

        void onRetry(int count);

        void onFailed(FailReason reason);

        void onCanceled();
    }
}
