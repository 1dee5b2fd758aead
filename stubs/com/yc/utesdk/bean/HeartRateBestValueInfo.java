/* Stand-in for the UTE (utesdk) SDK's HeartRateBestValueInfo: a heart-rate extreme; only a type in listener signatures here. */
package com.yc.utesdk.bean;

public class HeartRateBestValueInfo {}
