/*
 * Byte codes sent to the watch to resume, pause or stop a workout.
 */
package com.lorsalio.bluetooth.activitymanager;

public class CRPMovementStateSDK {
    public static final int MOVEMENT_RESUMED = 0xFD;
    public static final int MOVEMENT_PAUSED = 0xFE;
    public static final int MOVEMENT_STOPPED = 0xFF;
}
