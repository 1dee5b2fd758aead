/* Stand-in for the CRP (com.caltenex) SDK's CRPDeviceBatteryListener: the battery level (above 100 while charging: level + 100). */
package com.caltenex.ble.conn.listener;

public interface CRPDeviceBatteryListener {
    void onDeviceBattery(int battery);

    void onSubscribe(boolean subscribed);
}
