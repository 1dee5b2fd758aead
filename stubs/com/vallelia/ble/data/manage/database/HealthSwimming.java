/* Stand-in for the IDO watch SDK's HealthSwimming (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

import java.util.List;

public class HealthSwimming {
    public int type;
    public int day;
    public int month;
    public int year;
    public int hour;
    public int minute;
    public int second;
    public int calories;
    public int duration;
    public int swimmingPosture;
    public int totalStrokesNumber;
    public int poolDistance;
    public int trips;
    public int avg_frequency;
    public int averageSWOLF;
    public double distance;
    public List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        public int distance;
        public int duration;
    }
}
