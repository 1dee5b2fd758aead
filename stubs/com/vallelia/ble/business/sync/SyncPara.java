/* Stand-in for the IDO watch SDK's SyncPara (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.business.sync;

public class SyncPara {
    public boolean isNeedSyncConfigData;
}
