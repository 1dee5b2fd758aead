/*
 * Integer codes 0 to 5 for session states; nothing here enforces an order of transitions.
 */
package com.reactlibrary.activityManager;

public class TechnosActivityStatusV2 {

    public static final int STOPPED = 0;
    public static final int START_REQUESTED = 1;
    public static final int STARTED = 2;
    public static final int RESUME = 3;
    public static final int PAUSED = 4;
    public static final int WATCH_STOPPED = 5;

}
