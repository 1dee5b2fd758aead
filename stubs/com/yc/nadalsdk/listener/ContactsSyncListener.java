/*
 * Stand-in for the UTE SDK's ContactsSyncListener: progress of an address-book sync, then its
 * state (2 done, 3 failed), on the SDK's thread.
 */
package com.yc.nadalsdk.listener;

public interface ContactsSyncListener {
    void onContactsSyncState(int state);

    void onContactsSyncProgress(int progress);
}
