/* Stand-in for the UTE (utesdk) SDK's CyweeSleepTimeInfo: a second sleep format; only a type in listener signatures here. */
package com.yc.utesdk.bean;

public class CyweeSleepTimeInfo {}
