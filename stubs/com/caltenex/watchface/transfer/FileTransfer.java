/*
 * Stand-in for the CRP (com.caltenex) SDK's watch-face file transfer: sends the file to the
 * simulated watch in packets (received under "faces" by file name), reporting progress, install
 * and completion to the listener, or an error code (1 unreadable file, 2 timeout, 3 not connected).
 */
package com.caltenex.watchface.transfer;

import com.caltenex.ble.conn.BleThread;
import com.caltenex.ble.conn.listener.CRPWatchFaceTransListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ScheduledFuture;

import watch.SimulatedWatch;

public class FileTransfer {
    /** The file being sent and its bytes from the start offset. */
    static final class TransFileManager {
        final File file;
        final byte[] data;

        TransFileManager(File file, byte[] data) {
            this.file = file;
            this.data = data;
        }
    }

    protected TransFileManager mTransFileManager;
    private CRPWatchFaceTransListener listener;
    private int timeoutMs;
    private int packetLength = 20;
    private ScheduledFuture<?> timer;

    public void setListener(CRPWatchFaceTransListener listener) {
        this.listener = listener;
    }

    public void setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void sendFile(File file) {
        startTimer();
        createFileManager(file, 0);
        if (mTransFileManager != null) {
            startTrans();
        } else {
            onError(1, false);
        }
    }

    protected void startTimer() {
        stopTimer();
        if (timeoutMs > 0) timer = BleThread.later(() -> onError(2, false), timeoutMs);
    }

    protected void createFileManager(File file, int offset) {
        try {
            byte[] all = Files.readAllBytes(file.toPath());
            mTransFileManager = new TransFileManager(file, Arrays.copyOfRange(all, offset, all.length));
        } catch (IOException | RuntimeException e) {
            mTransFileManager = null;
        }
    }

    protected void setPacketLength(int packetLength) {
        this.packetLength = packetLength;
    }

    protected void startTrans() {
        TransFileManager manager = mTransFileManager;
        if (!SimulatedWatch.isConnected()) {
            onError(3, false);
            return;
        }
        if (listener != null) listener.onTransProgressStarting();
        BleThread.sendInPackets(manager.data.length, packetLength, percent -> {
            if (listener != null) listener.onTransProgressChanged(percent);
        });
        SimulatedWatch.receive("faces", manager.file.getName());
        stopTimer();
        mTransFileManager = null;
        if (listener != null) {
            listener.onInstallStateChange(true);
            listener.onTransCompleted();
        }
    }

    /** Ends the transfer; the listener hears the code unless silent. */
    protected void onError(int code, boolean silent) {
        stopTimer();
        mTransFileManager = null;
        if (!silent && listener != null) listener.onError(code);
    }

    public void abort() {
        onError(0, true);
    }

    private void stopTimer() {
        if (timer != null) timer.cancel(false);
        timer = null;
    }
}
