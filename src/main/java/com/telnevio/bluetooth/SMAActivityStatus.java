/*
 * Integer codes for activity state: stopped, start requested and started.
 */
package com.telnevio.bluetooth;

public class SMAActivityStatus {
    public static final int STOPPED = 0;
    public static final int START_REQUESTED = 1;
    public static final int STARTED = 2;
}
