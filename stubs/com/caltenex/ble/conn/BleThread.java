/*
 * Stand-in for the CRP (com.caltenex) SDK's callback threads: data and setting callbacks arrive on
 * one Bluetooth worker thread, as a BLE stack delivers them (the callers write Room from them);
 * connection, scan and firmware-update callbacks arrive on the main looper.
 */
package com.caltenex.ble.conn;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.IntConsumer;

public final class BleThread {
    private static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "caltenex-ble");
        t.setDaemon(true);
        return t;
    });

    private BleThread() {
    }

    public static void run(Runnable r) {
        WORKER.execute(() -> {
            try {
                r.run();
            } catch (RuntimeException | Error e) {
                Log.e("caltenex-ble", "callback failed", e);
            }
        });
    }

    public static ScheduledFuture<?> every(Runnable r, long periodMs) {
        return WORKER.scheduleAtFixedRate(r, periodMs, periodMs, TimeUnit.MILLISECONDS);
    }

    public static ScheduledFuture<?> later(Runnable r, long delayMs) {
        return WORKER.schedule(r, delayMs, TimeUnit.MILLISECONDS);
    }

    public static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void mainLater(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** Sends length bytes in packets, reporting each new whole percent sent. */
    public static void sendInPackets(long length, int packet, IntConsumer percent) {
        int last = -1;
        long sent = 0;
        do {
            sent = Math.min(length, sent + Math.max(1, packet));
            int p = length == 0 ? 100 : (int) (sent * 100 / length);
            if (p != last) percent.accept(last = p);
        } while (sent < length);
    }
}
