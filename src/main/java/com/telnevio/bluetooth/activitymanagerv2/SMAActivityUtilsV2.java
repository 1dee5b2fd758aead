/*
 * Computes workout figures: GPS distance in meters through Android's Location.distanceTo, speed in
 * km/h, and pace in minutes and seconds per kilometer, plus a Date built from calendar fields. The
 * distance, speed and pace routines return 0 on null, empty or zero input.
 */
package com.telnevio.bluetooth.activitymanagerv2;

import android.location.Location;

import com.reactlibrary.locationmanager.TechnosLocationModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SMAActivityUtilsV2 {

    public static float getGpsDistance(List<TechnosLocationModel> locationModels) {
        float distance = 0;

        if(locationModels == null || locationModels.size() == 0) return distance;

        Location loc1 = new Location("point A");
        loc1.setLatitude(locationModels.get(0).getLatitude());
        loc1.setLongitude(locationModels.get(0).getLongitude());

        // The loop first pairs the first point with itself, adding 0, then sums each consecutive
        // leg, so a single point gives 0.
        for (TechnosLocationModel loc : locationModels) {
            Location loc2 = new Location("point B");
            loc2.setLatitude(loc.getLatitude());
            loc2.setLongitude(loc.getLongitude());
            distance += loc1.distanceTo(loc2);
            loc1 = loc2;
        }

        return distance;
    }

    public static float getGpsDistance(TechnosLocationModel loc, TechnosLocationModel lastLoc) {
        if (loc == null || lastLoc == null) {
            return 0;
        }

        Location loc1 = new Location("point A");
        loc1.setLatitude(lastLoc.getLatitude());
        loc1.setLongitude(lastLoc.getLongitude());

        Location loc2 = new Location("point B");
        loc2.setLatitude(loc.getLatitude());
        loc2.setLongitude(loc.getLongitude());

        return loc1.distanceTo(loc2);
    }

    public static double getSpeedInKmH(int distance, int timeSeconds) {
        if ((distance == 0) || (timeSeconds == 0))
            return 0;
        // Meters per second times 3.6 gives km/h, so 1000 m in 200 s is 18 km/h.
        return (((double) distance / (double) timeSeconds) * 3.6);
    }

    public static Date getDate(int year, int month, int day, int hour, int min, int sec) {
        // getInstance starts from the current time, and since milliseconds are never reset they
        // carry over into the result.
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.YEAR, year);
        // The month argument is 1-based, while Calendar.MONTH is 0-based.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);
        cal.set(Calendar.SECOND, sec);

        return cal.getTime();
    }

    public static int getPaceMin(int secondsDuration, int distanceMeters) {
        if (secondsDuration == 0 || distanceMeters == 0) return 0;
        float minutes = (float) secondsDuration / 60.0F;

        // Gives whole minutes per kilometer: 600 s over 1500 m is 10 / 1.5 = 6.67, truncated to 6.
        return (int) (minutes / ((float) distanceMeters / 1000.0F));
    }

    public static int getPaceSeconds(int secondsDuration, int distanceMeters) {
        if (secondsDuration == 0 || distanceMeters == 0) return 0;
        float seconds = (float) secondsDuration / ((float) distanceMeters / 1000.0F);

        // Seconds per kilometer modulo 60 gives the remainder left after getPaceMin's minutes: 600
        // s over 1500 m is 400 s per kilometer, so 40.
        return (int) (seconds % 60.0F);
    }

    public static float getWatchSpeedInKmH(double distanceMeters, int secondsDuration) {
        if (distanceMeters == 0 || secondsDuration == 0) return 0;

        return (float) (distanceMeters / secondsDuration) * 3.6F;
    }
}
