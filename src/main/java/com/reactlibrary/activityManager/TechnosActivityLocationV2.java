/*
 * Holds one position fix, with its accuracy and speed, as a plain mutable record.
 */
package com.reactlibrary.activityManager;

public class TechnosActivityLocationV2 {

    public float accuracy;
    public double speed;
    public double latitude;
    public double longitude;
    public double altitude;

}
