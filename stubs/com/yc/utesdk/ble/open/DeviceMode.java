/*
 * Stand-in for the UTE (utesdk) SDK's DeviceMode: the function flags the watch reports, in nine
 * groups of bits. They come from the simulated watch's reading "utesdkFunctions"
 * ({"1": bits, "2": bits, ... "9": bits}); a group the reading leaves out has every function.
 */
package com.yc.utesdk.ble.open;

import org.json.JSONObject;

import watch.SimulatedWatch;

public final class DeviceMode {
    private DeviceMode() {
    }

    private static boolean has(int group, int bit) {
        JSONObject flags = SimulatedWatch.reading("utesdkFunctions");
        String key = String.valueOf(group);
        return !flags.has(key) || (flags.optLong(key) & bit) != 0;
    }

    public static boolean isHasFunction_1(int bit) {
        return has(1, bit);
    }

    public static boolean isHasFunction_2(int bit) {
        return has(2, bit);
    }

    public static boolean isHasFunction_3(int bit) {
        return has(3, bit);
    }

    public static boolean isHasFunction_5(int bit) {
        return has(5, bit);
    }

    public static boolean isHasFunction_6(int bit) {
        return has(6, bit);
    }

    public static boolean isHasFunction_7(int bit) {
        return has(7, bit);
    }

    public static boolean isHasFunction_8(int bit) {
        return has(8, bit);
    }

    public static boolean isHasFunction_9(int bit) {
        return has(9, bit);
    }
}
