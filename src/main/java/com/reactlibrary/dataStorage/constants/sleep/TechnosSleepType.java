/*
 * Integer codes for the four sleep stages, numbered 1 to 4 in the order awake, light, deep and
 * REM.
 */
package com.reactlibrary.dataStorage.constants.sleep;

public class TechnosSleepType {
  public static final int TECHNOS_SLEEP_TYPE_AWAKE_SLEEP = 1;
  public static final int TECHNOS_SLEEP_TYPE_LIGHT_SLEEP = 2;
  public static final int TECHNOS_SLEEP_TYPE_DEEP_SLEEP = 3;
  public static final int TECHNOS_SLEEP_TYPE_REM_SLEEP = 4;
}
