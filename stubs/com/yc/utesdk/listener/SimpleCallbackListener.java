/* Stand-in for the UTE (utesdk) SDK's SimpleCallbackListener: hears the watch's replies to settings (status = the command answered) and its own requests (8 find phone, 17 stop finding). */
package com.yc.utesdk.listener;

public interface SimpleCallbackListener {
    void onSimpleCallback(boolean result, int status);
}
