package com.vallelia.bluetooth;

/**
 * Firmware update state shared by the firmware managers and the connection callbacks: a break
 * while an update was attempted or started is reported as -2 instead of a plain disconnect.
 */
public class IDOUpdater {
    public boolean updateStarted = false;
    public boolean attemptToStarted = false;
}
