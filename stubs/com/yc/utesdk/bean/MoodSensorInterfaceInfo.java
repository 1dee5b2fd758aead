/* Stand-in for the UTE (utesdk) SDK's MoodSensorInterfaceInfo: the stress sensor state; only a type in listener signatures here. */
package com.yc.utesdk.bean;

public class MoodSensorInterfaceInfo {}
