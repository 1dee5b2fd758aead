/* Stand-in for the UTE (utesdk) SDK's HeartRateHourBestValueInfo: an hour's heart-rate extreme; only a type in listener signatures here. */
package com.yc.utesdk.bean;

public class HeartRateHourBestValueInfo {}
