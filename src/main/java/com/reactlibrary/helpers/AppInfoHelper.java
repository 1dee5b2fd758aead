/*
 * Reports the app as in the background whenever the system-filled importance of its own process is
 * anything other than foreground, including visible or service levels.
 */
package com.reactlibrary.helpers;

import android.app.ActivityManager;

public class AppInfoHelper {

    public static boolean isInBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
