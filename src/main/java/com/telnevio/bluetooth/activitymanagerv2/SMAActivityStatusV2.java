/*
 * Integer activity states, numbered 0 through 4: stopped, start requested, started, resume and
 * paused.
 */
package com.telnevio.bluetooth.activitymanagerv2;

public class SMAActivityStatusV2 {
    public static final int STOPPED = 0;
        public static final int START_REQUESTED = 1;
        public static final int STARTED = 2;
        public static final int RESUME = 3;
        public static final int PAUSED = 4;
}
