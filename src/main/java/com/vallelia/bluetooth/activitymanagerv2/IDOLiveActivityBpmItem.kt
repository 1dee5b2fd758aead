/*
 * Holds one live heart-rate sample with its elapsed-seconds timestamp.
 */
package com.vallelia.bluetooth.activitymanagerv2

class IDOLiveActivityBpmItem(@JvmField var bpmValue: Int, @JvmField var time: Int) {}
