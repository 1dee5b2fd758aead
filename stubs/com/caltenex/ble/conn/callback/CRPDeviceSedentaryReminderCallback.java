/* Stand-in for the CRP (com.caltenex) SDK's CRPDeviceSedentaryReminderCallback: answers a query with whether the sedentary reminder is on. */
package com.caltenex.ble.conn.callback;

@FunctionalInterface
public interface CRPDeviceSedentaryReminderCallback {
    void onSedentaryReminder(boolean enabled);
}
