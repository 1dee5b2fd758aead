package com.reactlibrary.helpers.downloadhelper;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class CheckMD5 {
    private static final String TAG = "CheckMD5";

    /**
     * True when the file's MD5, as hex text, equals md5 (case ignored). A missing hash or an
     * unreadable file is not intact.
     */
    public static boolean fileIsIntact(File file, String md5) {
        try (InputStream input = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(md5.trim());
        } catch (Exception e) {
            Log.e(TAG, "fileIsIntact: " + e.getMessage());
            return false;
        }
    }
}
