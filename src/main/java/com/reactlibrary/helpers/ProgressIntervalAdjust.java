package com.reactlibrary.helpers;

import android.app.ActivityManager;
import android.content.Context;

public class ProgressIntervalAdjust {
  /**
   * Less RAM gives a wider progress step. If the memory cannot be read, the device falls into the
   * lowest tier (30).
   */
  public static int getProgressIntervalByDevice(Context context) {
    long deviceRam = getDeviceMemory(context);

    if (deviceRam < 2) {
      return 30;
    }

    if (deviceRam < 4) {
      return 15;
    }

    if (deviceRam < 6) {
      return 10;
    }

    return 5;
  }

  /**
   * Retorna o intervalo de envio dos dados de atividade conforme a memória do aparelho
   */
  public static int getActivityDataSendIntervalByDevice(Context context) {
    long deviceRam = getDeviceMemory(context);

    if (deviceRam < 2) {
      return 5;
    }

    if (deviceRam < 4) {
      return 4;
    }

    if (deviceRam < 6) {
      return 3;
    }

    return 1;
  }

  /**
   * Returns the amount of RAM (in GB)
   */
  private static long getDeviceMemory(final Context context) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (activityManager == null) {
      return 0;
    }

    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);

    // Converts bytes to GB (1073741824 bytes) and rounds up, so 3.2 GB becomes 4, which is not
    // below 4.
    return (int) Math.ceil(memoryInfo.totalMem / 1073741824d);
  }

  /**
   * Only send the event to be print on javascript side on x% progress.
   */
  public static boolean canSendTheEvent(int lastEventSentProgress, int newProgress, int progressInterval) {
    // Progress that goes backwards, such as a restarted transfer, and completion at 100 are always
    // sent.
    if (lastEventSentProgress > newProgress || newProgress == 100) {
      return true;
    }

    // The gap must strictly exceed the interval. With last = 10 and interval = 10, 20 is held back
    // and 21 is sent.
    return newProgress - lastEventSentProgress > progressInterval;
  }
}
