/* Stand-in for the Realtek (realsil) SDK's RtkDfu: the firmware-update module's start (context and debug flag). */
package com.realsil.sdk.dfu;

import android.content.Context;

public final class RtkDfu {
    private static Context context;
    private static boolean debug;

    private RtkDfu() {
    }

    public static void initialize(Context context, boolean debug) {
        RtkDfu.context = context == null ? null : context.getApplicationContext();
        RtkDfu.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
