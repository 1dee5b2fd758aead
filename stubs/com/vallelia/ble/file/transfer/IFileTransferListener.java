/* Stand-in for the IDO watch SDK's IFileTransferListener (absent SDK): progress of a file sent to the watch. */
package com.vallelia.ble.file.transfer;

public interface IFileTransferListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailed(String errorMsg);
}
