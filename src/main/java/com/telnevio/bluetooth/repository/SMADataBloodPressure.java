package com.telnevio.bluetooth.repository;

/**
 * Absent readings stay null, and Gson leaves null fields out when it writes.
 */
public class SMADataBloodPressure extends SMAData {
    /**
    * Systolic value of the measurement.
    * */
    public Integer systolic;
    /**
    * Diastolic value of the measurement.
    * */
    public Integer diastolic;
}
