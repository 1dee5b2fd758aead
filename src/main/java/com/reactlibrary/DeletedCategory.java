/*
 * Integer constants: data-category codes 0 to 8, taken by SDKService.deletedSavedData as its
 * category argument, plus a separate pair of range-type codes.
 */
package com.reactlibrary;

public class DeletedCategory {

    public static final int SLEEP = 0;
    public static final int ACTIVITY = 1;
    public static final int STRESS = 2;
    public static final int SPO2 = 3;
    public static final int HEART_RATE = 4;
    public static final int PEDOMETER = 5;
    public static final int ACTIVITY_MONITOR = 6;
    public static final int CALORIE = 7;
    public static final int BODY_ENERGY = 8;

    /**
     * A separate code set, hour 0 and day 1, whose values overlap the category codes above.
     */
    public static final int RANGE_TYPE_HOUR = 0;
    public static final int RANGE_TYPE_DAY = 1;
}
