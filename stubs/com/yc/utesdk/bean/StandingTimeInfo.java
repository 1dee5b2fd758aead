/* Stand-in for the UTE (utesdk) SDK's StandingTimeInfo: a day's standing time; only a type in listener signatures here. */
package com.yc.utesdk.bean;

public class StandingTimeInfo {}
