/* Stand-in for the UTE (utesdk) SDK's HeartRateRestInfo: a resting heart rate; only a type in listener signatures here. */
package com.yc.utesdk.bean;

public class HeartRateRestInfo {}
