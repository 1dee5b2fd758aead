/* Stand-in for the IDO watch SDK's IIconTransferListener (absent SDK): progress of an app icon sent to the watch. */
package com.vallelia.ble.icon.transfer;

public interface IIconTransferListener {
    void onStart(IconTranConfig config);

    void onProgress(IconTranConfig config, int progress);

    void onSuccess(IconTranConfig config);

    void onFailed(IconTranConfig config);

    void onBusy(IconTranConfig config);

    /** Returns the path of the icon picture to send, sized width x height. */
    String onHandlePicFile(IconTranConfig config, int width, int height);
}
