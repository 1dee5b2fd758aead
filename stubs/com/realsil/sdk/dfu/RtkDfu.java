/* Stand-in for the Realtek (realsil) SDK's RtkDfu: the firmware-update module's start; the simulated watch needs nothing set up. */
package com.realsil.sdk.dfu;

import android.content.Context;

public final class RtkDfu {
    private RtkDfu() {
    }

    public static void initialize(Context context, boolean debug) {
        // The update itself (GattDfuAdapter) acts on the simulated watch directly.
    }
}
