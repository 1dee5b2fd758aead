package com.telnevio.bluetooth.repository;

import java.util.Date;

/**
 * The counts are primitives, so missing values load as 0, not null.
 */
public class SMADataPedometer extends SMAData {
    /**
    * Date when the data was read.
    * */
    public Date pedometerDate;

    public int pedometer;

    public int calories;

    public float distance;
}
