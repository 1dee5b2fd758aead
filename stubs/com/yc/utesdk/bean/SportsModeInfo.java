/* Stand-in for the UTE (utesdk) SDK's SportsModeInfo: a sport on the watch's sport list; only a type in listener signatures here. */
package com.yc.utesdk.bean;

public class SportsModeInfo {}
