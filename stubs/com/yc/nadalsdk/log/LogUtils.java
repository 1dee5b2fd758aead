/*
 * Stand-in for the UTE SDK's LogUtils: the SDK's log, printed to logcat when enabled and kept in
 * a file under getRootPath() (the folder the app zips to share logs).
 */
package com.yc.nadalsdk.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogUtils {
    private static final String TAG = "UteSdk";
    private static boolean printEnable;
    private static String rootPath = "";

    /** Called by UteBleClient.initialize: the log folder lives in the app's files. */
    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), "ute_log");
        dir.mkdirs();
        rootPath = dir.getAbsolutePath();
    }

    public static void setPrintEnable(boolean enable) {
        printEnable = enable;
    }

    public static String getRootPath() {
        return rootPath;
    }

    public static void i(String msg) {
        write("I", msg);
    }

    public static void e(String msg) {
        write("E", msg);
    }

    public static void d(String msg) {
        write("D", msg);
    }

    private static synchronized void write(String level, String msg) {
        if (printEnable) Log.println("E".equals(level) ? Log.ERROR : Log.INFO, TAG, msg);
        if (rootPath.isEmpty()) return;
        try (FileWriter w = new FileWriter(new File(rootPath, "ute.log"), true)) {
            w.write(System.currentTimeMillis() + " " + level + " " + msg + "\n");
        } catch (IOException ignored) {
            // the log is best effort, as logcat is
        }
    }
}
