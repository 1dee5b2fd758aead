/* Stand-in for the Realtek (realsil) SDK's RtkCore: holds the context and options it is started with. */
package com.realsil.sdk.core;

import android.content.Context;

public final class RtkCore {
    private static Context context;
    private static RtkConfigure configure;

    private RtkCore() {
    }

    public static void initialize(Context context, RtkConfigure configure) {
        RtkCore.context = context == null ? null : context.getApplicationContext();
        RtkCore.configure = configure;
    }

    public static Context getContext() {
        return context;
    }

    public static RtkConfigure getConfigure() {
        return configure;
    }
}
