package com.vallelia.ble.bluetooth.connect;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.logs.LogTool;

/**
 * Singleton that starts and ends connections, passes each lifecycle callback to cyclone and
 * records statistics for most of them.
 */
public class DfuConnectPresenter extends ember_2 {
    // Instance of ConnectController
    private static ConnectController instance;
    // Statistics event recorder
    private com.vallelia.ble.bluetooth.connect.eventstat.basilisk_2 statsRecorder;

    private DfuConnectPresenter(javelin_2 connectTask) {
        super(connectTask);

        // Initialize statistics recorder
        statsRecorder = new com.vallelia.ble.bluetooth.connect.eventstat.cobalt_2();
    }

    /**
     * Get instance of ConnectController
     */
    public static ConnectController getInstance(javelin_2 connectTask) {
        // Only the first call builds the instance, so connectTask is ignored on every later call.
        if (instance == null) {
            instance = new DfuConnectPresenter(connectTask);
        }
        return instance;
    }

    @Override
    protected void acorn(int status, int newState) {
        // The base class handles the state change before cyclone and the statistics see it.
        super.acorn(status, newState);

        cyclone.acorn(status, newState, drizzle());

        // Update connection statistics
        statsRecorder.basilisk(status, newState);
    }

    /**
     * Connect the specified {@code bleDevice}
     *
     * @param bleDevice The device to connect
     */

    @Override
    public void acorn(BLEDevice bleDevice) {
        // A null bleDevice throws NullPointerException here, before any connect attempt.
        LogTool.p(basilisk.basilisk_2.acorn, "[DfuConnectPresenter] to connect device, bleDevice is " + bleDevice.toString());

        drizzle(bleDevice);
    }

    /**
     * Disconnect the device
     */
    @Override
    public void basilisk() {
        whirlwind();
    }

    @Override
    protected void basilisk(int connectState, int status) {
        // The base implementation is not invoked, so only cyclone and the statistics get this
        // callback.
        cyclone.acorn(connectState, status);

        // Update the connection statistics
        statsRecorder.acorn(connectState, status);
    }

    @Override
    protected void basilisk(BLEDevice bleDevice) {
        super.basilisk(bleDevice);
        statsRecorder.acorn();
    }

    @Override
    public boolean cobalt() {
        return diana();
    }


    @Override
    protected void lighthouse() {
        cyclone.glacier();
    }

    @Override
    protected void saffron() {
        // saffron and raven send cyclone the same callback but record different statistics.
        cyclone.lighthouse();
        statsRecorder.drizzle();
    }

    @Override
    protected void mandrake() {
        cyclone.obelisk();
    }

    @Override
    protected void raven() {
        cyclone.lighthouse();
        statsRecorder.ember();
    }

    /**
     * Call back that connection process is started
     */
    @Override
    protected void nebula() {
        cyclone.onConnectStart(drizzle());

        // Update the connection statistics
        statsRecorder.glacier();
    }

    @Override
    protected void quasar() {
        cyclone.ember();

        // Update the connection statistics
        statsRecorder.cobalt();
    }

    @Override
    protected void keystone() {
        cyclone.inkwell();
    }

    /**
     * Call back that the device is connecting
     */
    @Override
    protected void pinnacle() {
        cyclone.onConnecting(drizzle());
    }

}
