/*
 * Declares a fixed catalogue of Device constants and lookups over them. Each constant is built
 * from four strings and one or two lambdas that decide whether a scanned name belongs to it.
 * getAllDevices collects the catalogue by reflection over the class's static fields of type
 * Device, so a new constant is included simply by declaring it here. The two checkIsDevice
 * overloads take a scanned name and a set of devices, and delegate each per-device test to
 * Device.checkIsDevice.
 */
package com.reactlibrary.devices;

import android.util.Log;

import com.reactlibrary.Device;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AvailableDevices {

    /**
     * Being a String, this field is skipped by the type filter in getAllDevices.
     */
    public static final String TAG = "AvailableDevices";

    /**
     * Most constants use this predicate shape: it accepts a scanned name only on exact,
     * case-sensitive equality with the device's name or appName field.
     */
    public static final Device MORMAII_FITGPS = new Device(
            "Mormaii_fitGPS",
            "fitGPS",
            "Mormaii_fitGPS",
            "SMAService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName)
    );
    public static final Device FIT_SPORT = new Device("Mormaii fitSport", "fitSport", "ID151", "IDOService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName)
    );
    public static final Device MORMAII_LIFE = new Device(
            "Mormaii Life",
            "Mormaii Life",
            "ID205L",
            "IDOService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName)
    );
    public static final Device MORMAII_LIFE_ULTRA = new Device(
            "Life Ultra",
            "Life Ultra",
            "IDW20",
            "IDOService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName)
    );
    public static final Device MORMAII_LIFE_GPS = new Device(
            "Mormaii Life GPS",
            "Mormaii Life GPS",
            "ID205G",
            "IDOService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName)
    );
    public static final Device MORMAII_LIFE_ULTRA_REDONDO = new Device(
            "Ultra",
            "Ultra",
            "Life_ultra",
            "BELBEDORService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName)
    );
    public static final Device MORMAII_LIFE_ULTRA_GPS = new Device(
            "Smart Watch 6010",
            "Life Ultra GPS",
            "Life Ultra GPS",
            "IDOService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName)
    );
    public static final Device MORMAII_FORCE = new Device(
            "Mormaii Force",
            "Mormaii Force",
            "C20",
            "CRPService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName)
    );
    /**
     * Unlike most entries, this predicate also accepts an exact match on the code field, so any of
     * three fields can identify the device.
     */
    public static final Device MORMAII_LIFE_PLUS = new Device(
            "Mormaii Life Plus",
            "Life Plus",
            "P109",
            "CRPService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName) || scan.equals(device.code)
    );
    /**
     * The code test uses startsWith, so a scanned name made of the code string followed by any
     * suffix also matches. This is looser than the equality checks used elsewhere.
     */
    public static final Device CONDOR_SMART1 = new Device(
            "Condor Smart",
            "Smart 1",
            "P81",
            "CRPService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName) || scan.startsWith(device.code)
    );
    public static final Device CONDOR_REEBOK = new Device(
            "Condor Reebok",
            "Condor Reebok",
            "P85",
            "CRPService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName) || scan.startsWith(device.code)
    );
    public static final Device TECHNOS_SPORTS = new Device(
            "Technos Sports",
            "Technos Connect Sports",
            "ID216",
            "IDOService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName)
    );
    /**
     * Shares its code string with the previous constant, but neither predicate reads code. The
     * shared value alone therefore never makes a scanned name match both entries.
     */
    public static final Device TECHNOS_FLAMENGO = new Device(
            "Technos Flamengo",
            "Sports Flamengo",
            "ID216",
            "IDOService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName)
    );
    /**
     * Passes two separate predicates instead of one combined one. The first compares the scanned
     * name against appName only, and the second against name only.
     */
    public static final Device TECHNOS_SPORTS_MAX = new Device(
            "Technos Max",
            "Max",
            "ID206",
            "IDOService",
            (device, scan) -> scan.equals(device.appName),
            (device, scan) -> scan.equals(device.name)
    );
    public static final Device TECHNOS_MAX_FLAMENGO = new Device(
            "Max Flamengo",
            "Max Flamengo",
            "ID206",
            "IDOService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName)
    );
    public static final Device TECHNOS_MAX_BAMBOO = new Device(
            "Technos_Max",
            "Technos Max",
            "ID206",
            "IDOService",
            (device, scan) -> scan.equals(device.appName),
            (device, scan) -> scan.equals(device.name)
    );

    public static final Device TECHNOS_MAX_CALL = new Device(
            "Max Call",
            "Max Call",
            "GTX13",
            "IDOService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName)
    );

    /**
     * Uses contains rather than equals, so any scanned name holding the name or code text anywhere
     * inside it matches. This is the loosest predicate in the catalogue.
     */
    public static final Device TECHNOS_MAX_PRO = new Device(
            "Max Pro",
            "Max Pro",
            "GTX10",
            "IDOService",
            (device, scan) -> scan.contains(device.name) || scan.contains(device.code)
    );

    /**
     * The second predicate uses startsWith on name, so scanned names that begin with the name
     * field and carry extra trailing text still match.
     */
    public static final Device TECHNOS_SPORTS_CALL = new Device(
            "TSports_Call-",
            "Sports Call",
            "A21-",
            "UTEService",
            (device, scan) -> scan.equals(device.appName),
            (device, scan) -> scan.startsWith(device.name)
    );

    public static final Device TECHNOS_SPORTS_PRO = new Device(
            "Sports Pro-",
            "Sports Pro",
            "Sports Pro",
            "UTEService",
            (device, scan) -> scan.equals(device.appName),
            (device, scan) -> scan.startsWith(device.name)
    );

    public static final Device TECHNOS_TOUCH_GO = new Device(
            "Touch Go",
            "Touch Go",
            "ID205S",
            "IDOService",
            (device, scan) -> scan.equals(device.name) || scan.equals(device.appName)
    );

    /**
     * Class.getDeclaredFields returns fields in no guaranteed order, so callers should not rely on
     * the order of the returned list.
     */
    public static List<Device> getAllDevices() {
        Field[] fields = AvailableDevices.class.getDeclaredFields();
        List<Device> list = new ArrayList<>();

        for (Field field : fields) {
            try {
                // Both conditions are required. The exact type comparison excludes TAG and would
                // also skip a field declared with a subclass or supertype of Device.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == Device.class) {
                    // Passing null to get works because the field is static and needs no instance.
                    list.add((Device) field.get(null));
                }
            } catch (IllegalAccessException e) {
                // An IllegalAccessException is logged and that field is skipped, so the method
                // returns a shorter list instead of failing.
                Log.d(TAG, "Erro ao chamar o AvailableDevices.getAllDevices " + e);
            }
        }
        return list;
    }

    /**
     * return whether the scanned name matches any of the given devices
     *
     * @param scan    device name
     * @param devices devices to check against
     * @return device match
     */
    public static boolean checkIsDevice(String scan, Device... devices) {
        // anyMatch stops at the first device that accepts the name and returns false when no
        // devices are passed.
        return Arrays.stream(devices)
                .anyMatch(device -> device.checkIsDevice(scan));
    }

    /**
     * return whether the scanned name matches any of the given devices
     *
     * @param scan    device name
     * @param devices devices to check against
     * @return device match
     */
    public static boolean checkIsDevice(String scan, List<Device> devices) {
        // Same test over a List; an empty list yields false.
        return devices.stream()
                .anyMatch(device -> device.checkIsDevice(scan));
    }
}
