/* Stand-in for the UTE (utesdk) SDK's DeviceParametersInfo: the user's body data (gender 1 male, 0 female; height cm; weight kg; age). */
package com.yc.utesdk.bean;

public class DeviceParametersInfo {
    public int bodyGender;
    public int bodyHeight;
    public float bodyWeight;
    public int bodyAge;
}
