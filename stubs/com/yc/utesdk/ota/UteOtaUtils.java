/* Stand-in for the UTE (utesdk) SDK's UteOtaUtils: the key its firmware images are sent with (the simulated watch checks none). */
package com.yc.utesdk.ota;

public final class UteOtaUtils {
    public static final byte[] UTE_OTA_SECRET_KEY = new byte[16];

    private UteOtaUtils() {
    }
}
