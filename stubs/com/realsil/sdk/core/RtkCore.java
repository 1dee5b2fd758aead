/* Stand-in for the Realtek (realsil) SDK's RtkCore: its start; the simulated watch needs nothing set up. */
package com.realsil.sdk.core;

import android.content.Context;

public final class RtkCore {
    private RtkCore() {
    }

    public static void initialize(Context context, RtkConfigure configure) {
        // The update itself (GattDfuAdapter) acts on the simulated watch directly.
    }
}
