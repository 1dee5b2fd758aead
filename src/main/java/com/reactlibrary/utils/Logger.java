package com.reactlibrary.utils;

import android.content.Context;
import android.util.Log;

import com.reactlibrary.Shared;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends timestamped lines to a text file in the folder the watch SDK writes its own logs to
 * (external files, IDO_BLE_SDK), so that shareLogs collects them with the SDK's logs.
 */
public class Logger {
    private static final String TAG = "Logger";
    public static final String PAIRING_FILE_NAME = "pairing_log.txt";

    public void writeFile(String fileName, String text) {
        Context context = Shared.getContext();
        if (context == null) {
            Log.w(TAG, "No context to write " + fileName);
            return;
        }
        File folder = new File(context.getExternalFilesDir(null), "IDO_BLE_SDK");
        if (!folder.exists() && !folder.mkdirs()) {
            Log.w(TAG, "Cannot create " + folder);
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(folder, fileName), true)) {
            writer.write(time + " " + text + "\n");
        } catch (IOException e) {
            Log.e(TAG, "Cannot write " + fileName, e);
        }
    }
}
