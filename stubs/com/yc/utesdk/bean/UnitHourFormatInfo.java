/* Stand-in for the UTE (utesdk) SDK's UnitHourFormatInfo: the units (1 metric, 0 imperial) and the hour format (1 24-hour, 0 12-hour); -1 leaves one unchanged. */
package com.yc.utesdk.bean;

public class UnitHourFormatInfo {
    public int unit;
    public int hourFormat;

    public UnitHourFormatInfo(int unit, int hourFormat) {
        this.unit = unit;
        this.hourFormat = hourFormat;
    }
}
