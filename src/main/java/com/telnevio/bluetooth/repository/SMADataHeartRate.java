package com.telnevio.bluetooth.repository;

import java.util.Date;

/**
 * The value is a primitive, so a missing reading loads as 0, not null.
 */
public class SMADataHeartRate extends SMAData {
    /**
    * Date when the data was read.
    * */
    public Date hrDate;
    /**
    * Heart rate value of the measurement.
    * */
    public int value;
}
