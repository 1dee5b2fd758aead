/* Stand-in for the CRP (com.caltenex) SDK's Hisilicon transfer task: one file of the given type, sent as FileTransfer sends. */
package com.caltenex.hisilicon;

import com.caltenex.ble.conn.listener.CRPWatchFaceTransListener;
import com.caltenex.watchface.transfer.FileTransfer;

import java.io.File;

public class HisiliconTransferTask {
    private final FileTransfer transfer = new FileTransfer();

    HisiliconTransferTask(byte fileType) {
        // one kind of file per task; the simulated watch keeps every kind alike
    }

    public void setListener(CRPWatchFaceTransListener listener) {
        transfer.setListener(listener);
    }

    public void setTimeout(int timeoutMs) {
        transfer.setTimeout(timeoutMs);
    }

    public void sendFile(File file) {
        transfer.sendFile(file);
    }

    public void abort() {
        transfer.abort();
    }
}
