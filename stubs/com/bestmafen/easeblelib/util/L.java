/* Stand-in for the SMA watch SDK's log helper L (com.bestmafen.easeblelib). */
package com.bestmafen.easeblelib.util;

import android.util.Log;

public class L {

    public static void e(String msg) {
        Log.e("EaseBle", msg);
    }
}
