package com.vallelia.bluetooth.watchfacemanager.customwatchfacev2;

import java.util.List;

/**
 * Gson bean of the custom face's app.json: for each watch slot (1 top-left, 3 top-right,
 * 7 bottom-left, 9 bottom-right), where the time, day and week texts are drawn ([x, y]).
 */
public class CwdAppBean {
    private List<Location> location;

    /** The location of the given slot, or null when app.json has none. */
    public Location findLocation(int position) {
        if (location == null) return null;
        for (Location l : location) {
            if (l.position == position) return l;
        }
        return null;
    }

    public static class Location {
        private int position;
        private List<Integer> time;
        private List<Integer> day;
        private List<Integer> week;

        public List<Integer> getTime() {
            return time;
        }

        public List<Integer> getDay() {
            return day;
        }

        public List<Integer> getWeek() {
            return week;
        }
    }
}
