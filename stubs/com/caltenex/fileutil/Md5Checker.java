/* Stand-in for the CRP (com.caltenex) SDK's Md5Checker: a file's MD5 as lowercase hex, and its check. */
package com.caltenex.fileutil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Checker {
    private Md5Checker() {
    }

    public static boolean verify(String md5, File file) {
        String actual = md5(file);
        return md5 != null && actual != null && md5.equalsIgnoreCase(actual);
    }

    public static String md5(File file) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
