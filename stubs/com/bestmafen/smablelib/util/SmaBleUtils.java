/* Stand-in for the SMA watch SDK's SmaBleUtils (com.bestmafen.smablelib): step conversions and the watch's DFU address. */
package com.bestmafen.smablelib.util;

import java.util.Locale;

public class SmaBleUtils {

    /** Distance in km walked in the given steps, with a stride of 0.415 times the height. */
    public static float getDistance(float heightCm, int steps) {
        return heightCm * 0.415f / 100f * steps / 1000f;
    }

    /** Calories (kcal) of the given steps: 0.46 cal per kg and step, whatever the gender. */
    public static int getCalorie(float weightKg, int steps, int gender) {
        return (int) Math.floor(weightKg * 0.46f * steps / 1000f);
    }

    /** The address one above the given one, where the watch shows up in its DFU mode. */
    public static String addressPlus1(String mac) {
        if (mac == null || mac.isEmpty()) return "";
        long value = (Long.parseLong(mac.replace(":", ""), 16) + 1) & 0xFFFFFFFFFFFFL;
        String hex = String.format(Locale.US, "%012X", value);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) out.append(':');
            out.append(hex, i, i + 2);
        }
        return out.toString();
    }
}
