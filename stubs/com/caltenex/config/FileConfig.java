/* Stand-in for the CRP (com.caltenex) SDK's file settings: the SDK's folder, set when the BLE client is created. */
package com.caltenex.config;

public final class FileConfig {
    public static String dir = "";

    private FileConfig() {
    }
}
