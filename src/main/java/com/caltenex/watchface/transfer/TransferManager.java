/*
 * Keeps the current watch-face transfer in static fields and picks its implementation from the
 * watch-face type. HISILICON goes through a separately created task, and other types go through a
 * FileTransfer subclass. Callers start a transfer with startTransfer and stop it with abortAll.
 */
package com.caltenex.watchface.transfer;

import com.caltenex.ble.conn.bean.CRPWatchFaceInfo;
import com.caltenex.ble.conn.listener.CRPWatchFaceTransListener;
import com.caltenex.hisilicon.HisiliconTransferFactory;
import com.caltenex.hisilicon.HisiliconTransferTask;

public class TransferManager {
    private static FileTransfer currentTransfer;
    private static HisiliconTransferTask hisiliconTransfer;

    private TransferManager() {

    }

    /**
     * Maps LORDANIX, JIELI and DEFAULT to fresh instances. Any other type falls through and
     * returns the held currentTransfer, which is null when called from startTransfer because reset
     * runs first.
     */
    private static FileTransfer createTransfer(CRPWatchFaceInfo.WacthFaceType type) {
        switch (type) {
            case LORDANIX:
                return new LordanixTransfer();
            case JIELI:
                return new JieliTransfer();
            case DEFAULT:
                return new FileTransfer();
        }
        return currentTransfer;
    }

    public static void abortAll() {
        if (currentTransfer != null) {
            currentTransfer.abort();
        }

        if (hisiliconTransfer != null) {
            hisiliconTransfer.abort();
        }
    }

    public static void startTransfer(CRPWatchFaceInfo watchFaceInfo, CRPWatchFaceTransListener listener, int timeout) {
        // Clears both references without aborting them, so an earlier transfer keeps running
        // unless abortAll is called first. Afterwards only the branch taken below holds a
        // reference.
        reset();
        if (watchFaceInfo.getType() == CRPWatchFaceInfo.WacthFaceType.HISILICON) {
            hisiliconTransfer = HisiliconTransferFactory.getInstance().createTask((byte) 3);
            hisiliconTransfer.setListener(listener);
            hisiliconTransfer.setTimeout(timeout);
            hisiliconTransfer.sendFile(watchFaceInfo.getFile());
        } else {
            currentTransfer = createTransfer(watchFaceInfo.getType());

            currentTransfer.setListener(listener);
            currentTransfer.setTimeout(timeout);
            currentTransfer.sendFile(watchFaceInfo.getFile());

        }
    }

    public static FileTransfer getCurrentTransfer() {
        return currentTransfer;
    }

    public static void reset() {
        currentTransfer = null;
        hisiliconTransfer = null;
    }
}
