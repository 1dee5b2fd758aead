package com.telnevio.bluetooth.repository;

public class SMADataActivity extends SMAData {
    /**
     * Boxed fields here stay null when no value was given, not zero.
     */
    public Integer heartRateAvg;
    /**
    * The activity's type.
    * */
    public int type;
    public Integer pedometer;
    public Integer calories;
    public Float distance;
    /**
    * Represents the duration of the activity
    * */
    public Long duration;
}
