/* Stand-in for the UTE (utesdk) SDK's ActivityTimeInfo: a day's activity time; only a type in listener signatures here. */
package com.yc.utesdk.bean;

public class ActivityTimeInfo {}
