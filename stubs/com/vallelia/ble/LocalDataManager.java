/*
 * Stand-in for the IDO watch SDK's LocalDataManager (absent SDK): what the SDK stores on the phone
 * about the watch (bind, current device, basic info, function table, switches sent) and its local
 * health database, filled by the V3 sync with the watch's step days.
 */
package com.vallelia.ble;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportV3;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import watch.SimulatedWatch;

public class LocalDataManager {

    private static final List<HealthSport> healthSports = new CopyOnWriteArrayList<>();

    private LocalDataManager() {
    }

    /** The watch's function table ("functions" reading: SDK flag name -> true), null before any connection. */
    public static SupportFunctionInfo getSupportFunctionInfo() {
        return BLEManager.currentDevice == null ? null : functions();
    }

    public static SupportFunctionInfo getSupportFunctionInfo(String mac) {
        BLEDevice device = BLEManager.currentDevice;
        return device == null || !device.mDeviceAddress.equalsIgnoreCase(mac) ? null : functions();
    }

    public static BasicInfo getBasicInfo() {
        return BLEManager.basicInfo;
    }

    public static String getBindMacAddress() {
        return BLEManager.boundMac;
    }

    public static BLEDevice getCurrentDeviceInfo() {
        return BLEManager.currentDevice;
    }

    public static BLEDevice getLastConnectedDeviceInfo() {
        return BLEManager.currentDevice;
    }

    public static boolean isBind() {
        return BLEManager.isBind();
    }

    public static boolean getFindPhoneSwitch() {
        return Boolean.TRUE.equals(SimulatedWatch.kept("findPhoneSwitch"));
    }

    public static boolean getMusicSwitch() {
        return Boolean.TRUE.equals(SimulatedWatch.kept("musicSwitch"));
    }

    public static List<HealthSport> getHealthSportByMonth(int year, int month) {
        List<HealthSport> out = new ArrayList<>();
        for (HealthSport s : healthSports) {
            Calendar c = Calendar.getInstance();
            c.setTime(s.getDate());
            if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month) out.add(s);
        }
        return out;
    }

    public static HealthSport getHealthSportByDay(int year, int month, int day) {
        for (HealthSport s : getHealthSportByMonth(year, month)) {
            Calendar c = Calendar.getInstance();
            c.setTime(s.getDate());
            if (c.get(Calendar.DAY_OF_MONTH) == day) return s;
        }
        return null;
    }

    public static void deleteAllHealthDbData() {
        healthSports.clear();
    }

    /** Keeps the synced step days (one row per day, the newest sync wins). */
    static void storeSportDays(List<HealthSportV3> days) {
        for (HealthSportV3 d : days) {
            HealthSport old = getHealthSportByDay(d.year, d.month, d.day);
            if (old != null) healthSports.remove(old);
            HealthSport s = new HealthSport();
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(d.year, d.month - 1, d.day);
            s.setDate(c.getTime());
            s.totalStepCount = d.total_step;
            s.totalDistance = d.total_distances;
            s.totalCalory = d.total_activity_calories;
            healthSports.add(s);
        }
    }

    private static SupportFunctionInfo functions() {
        JSONObject flags = SimulatedWatch.reading("functions");
        SupportFunctionInfo info = new SupportFunctionInfo();
        for (Field f : SupportFunctionInfo.class.getFields()) {
            try {
                if (f.getType() == boolean.class) f.setBoolean(info, flags.optBoolean(f.getName()));
            } catch (IllegalAccessException ignored) {
            }
        }
        return info;
    }
}
