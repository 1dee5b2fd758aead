/* Stand-in for the IDO watch SDK's HealthSleep (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

public class HealthSleep {
    public int totalSleepMinutes;
    public int lightSleepMinutes;
    public int deepSleepMinutes;
    public int sleepScore;
    public int year;
    public int month;
    public int day;
    public int sleepEndedTimeH;
    public int sleepEndedTimeM;
}
