/* Stand-in for the CRP (com.caltenex) SDK's CRPDrinkWaterPeriodInfo: the drink-water reminder sent to the watch. */
package com.caltenex.ble.conn.bean;

public class CRPDrinkWaterPeriodInfo {
    private boolean enable;
    private int startHour;
    private int startMinute;
    private int period;
    private int count;

    public CRPDrinkWaterPeriodInfo() {
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
