/*
 * Stand-in for the UTE (utesdk) SDK's calorie calculator (UteBleClient.getUteCalculator()): kcal
 * from the body weight last sent to the watch (syncDeviceParameters; 60 kg when none was sent).
 */
package com.yc.utesdk.ble.open;

import org.json.JSONObject;

import watch.SimulatedWatch;

public class UteCalculator {

    /** Walking (type 0) or running (type 1) kcal for a distance in metres. */
    public float calculateCaloriesForDistance(int meters, int type) {
        double kcalPerKgKm = type == 1 ? 1.036 : 0.5;
        return (float) (weightKg() * meters / 1000.0 * kcalPerKgKm);
    }

    /** Cycling kcal for a duration in seconds (7.5 MET). */
    public float calculateRideCalories(int seconds) {
        return (float) (7.5 * weightKg() * seconds / 3600.0);
    }

    private static double weightKg() {
        JSONObject user = SimulatedWatch.kept("userInfo");
        return user == null ? 60 : user.optDouble("weight", 60);
    }
}
