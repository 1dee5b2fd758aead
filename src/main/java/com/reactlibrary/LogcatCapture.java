/*
 * Sends this app process's logcat output into a text file. It picks the external cache directory
 * of the shared context, or the external storage root when that context is null, and creates a
 * folder named after the package to hold logcat.txt.
 */
package com.reactlibrary;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class LogcatCapture {
    public static void initializeLogcatCapture(Application application) {
        File localWritableDirectory;

        Context context = Shared.getContext();
        if (context != null) {
            localWritableDirectory = context.getExternalCacheDir();
        } else {
            localWritableDirectory = Environment.getExternalStorageDirectory();
        }
        File dir = new File(localWritableDirectory + "/" + application.getPackageName());
        dir.mkdirs();

        String pathLogCat = localWritableDirectory + "/" + application.getPackageName() + "/logcat.txt";

        int pid = android.os.Process.myPid();

        String commandFilter = "logcat --pid " + pid + " -f" + pathLogCat;

        String commandCleanLog = "logcat -c -f" + pathLogCat;

        // The buffer is cleared first and the filtered capture, limited to this process id, starts
        // second; exec returns without waiting, and an IOException is only printed, never thrown.
        try {
            Runtime.getRuntime().exec(commandCleanLog);
            Runtime.getRuntime().exec(commandFilter);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
