/*
 * Static flag, shared across the process, that marks a firmware upgrade as running.
 */
package com.lorsalio.bluetooth.firmware;

public class CRPDfuStateFlag {

  public static boolean isInDfu = false;
}
