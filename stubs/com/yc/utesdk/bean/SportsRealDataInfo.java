/* Stand-in for the UTE (utesdk) SDK's SportsRealDataInfo: the live values of a running sport (distance in m, pace in minutes per km). */
package com.yc.utesdk.bean;

public class SportsRealDataInfo {
    public int stepCount;
    public float calories;
    public double distance;
    public int currentHeartRate;
    public float verPace;
    public int sportsCount;
}
