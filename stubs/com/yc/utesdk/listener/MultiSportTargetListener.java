/* Stand-in for the UTE (utesdk) SDK's MultiSportTargetListener: hears the replies to sport targets (type = the target) and to the heart-rate warning (1). */
package com.yc.utesdk.listener;

public interface MultiSportTargetListener {
    void onMultiSportTargetStatus(boolean result, int type);
}
