/* Stand-in for the UTE (utesdk) SDK's StepOneDayAllInfo: one day's steps (distance in km, calories in kcal, calendar yyyyMMdd). */
package com.yc.utesdk.bean;

public class StepOneDayAllInfo {
    public String calendar;
    public int step;
    public float distance;
    public float calories;
    public float runCalories;
    public float walkCalories;
}
