/*
 * Stand-in for the UTE (utesdk) SDK's LogUtils: the SDK's log, printed to logcat when printing is
 * on and always appended to a file under getRootPath() (the app's files dir, "utesdk_log"), which
 * the app can zip and share.
 */
package com.yc.utesdk.log;

import android.app.Application;
import android.util.Log;

import com.yc.utesdk.ble.open.UteBleClient;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDateTime;

public final class LogUtils {
    private static final String TAG = "UteSdk";
    private static volatile boolean printEnable;

    private LogUtils() {
    }

    public static void setPrintEnable(boolean enable) {
        printEnable = enable;
    }

    /** The log folder, or "" before UteBleClient.initialize. */
    public static String getRootPath() {
        UteBleClient client = UteBleClient.getUteBleClient();
        Application app = client == null ? null : client.getApplication();
        if (app == null) return "";
        File dir = new File(app.getFilesDir(), "utesdk_log");
        if (!dir.isDirectory() && !dir.mkdirs()) return "";
        return dir.getAbsolutePath();
    }

    public static void i(String message) {
        if (printEnable) Log.i(TAG, message);
        write("I", message);
    }

    public static void e(String message) {
        if (printEnable) Log.e(TAG, message);
        write("E", message);
    }

    private static synchronized void write(String level, String message) {
        String root = getRootPath();
        if (root.isEmpty()) return;
        try (FileWriter w = new FileWriter(new File(root, "ute_log.txt"), true)) {
            w.write(LocalDateTime.now() + " " + level + " " + message + "\n");
        } catch (IOException e) {
            Log.w(TAG, "log file: " + e.getMessage());
        }
    }
}
