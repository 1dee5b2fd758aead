/*
 * Package-private command layer for the GPS feature, called statically by GpsManager. Each setter
 * turns its model object into bytes through lighthouse.acorn and then cobalt_2.basilisk, and hands
 * them to umbra.basilisk together with a fixed command code. Queries and state reads delegate
 * straight to umbra. The class keeps no state beyond its constants, so any ordering between calls
 * is left to umbra and the caller.
 */
package com.vallelia.ble.gps;

import com.vallelia.ble.common.lighthouse;
import com.vallelia.ble.custom.MakeGpsFileConfig;
import com.vallelia.ble.custom.MakeSmartCompetitorFileConfig;
import com.vallelia.ble.gps.model.ConfigGPS;
import com.vallelia.ble.gps.model.ConnParam;
import com.vallelia.ble.gps.model.ControlGps;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.protocol.handler.umbra;

class GpsCommand {

    /**
     * Command codes passed as the second argument to umbra.basilisk; each of the six is used by
     * exactly one method below, so changing a value changes which command those bytes are sent
     * under.
     */
    private static final int GPS_SET_CONFIG = 155;
    private static final int GPS_CONTROL_START_STOP = 156;
    private static final int GPS_SET_CONN_PARAM = 157;
    private static final int GPS_FLASH_HOT_START_PARAM = 158;
    private static final int MAKE_GPS_FILE = 5501;
    private static final int MAKE_SMART_COMPETITOR_FILE = 5081;

    static int queryVersion() {
        return umbra.cobalt();
    }

    static int queryParam(int type) {
        return umbra.drizzle(type);
    }

    /**
     * Returns umbra.basilisk's int unchanged; GpsManager.setConfig and the other public setters
     * discard it.
     */
    static int setConfig(ConfigGPS config) {
        byte data[] = com.vallelia.ble.common.cobalt_2.basilisk(lighthouse.acorn(config));
        return umbra.basilisk(data, GPS_SET_CONFIG);
    }

    static int setConnParam(ConnParam connParam) {
        byte data[] = com.vallelia.ble.common.cobalt_2.basilisk(lighthouse.acorn(connParam));
        return umbra.basilisk(data, GPS_SET_CONN_PARAM);
    }

    static int controlGps(ControlGps controlGPS) {
        byte data[] = com.vallelia.ble.common.cobalt_2.basilisk(lighthouse.acorn(controlGPS));
        return umbra.basilisk(data, GPS_CONTROL_START_STOP);
    }

    static int setHotStartParam(GpsHotStartParam config) {
        byte data[] = com.vallelia.ble.common.cobalt_2.basilisk(lighthouse.acorn(config));
        return umbra.basilisk(data, GPS_FLASH_HOT_START_PARAM);
    }

    static int parseResponse(byte[] data, int when) {
        return umbra.acorn(data, when);
    }

    /**
     * Unlike the setters above, these two drop umbra.basilisk's result, so file generation reports
     * no status to the caller.
     */
    static void makeGpsFile(MakeGpsFileConfig makeGpsFileConfig) {
        byte values[] = com.vallelia.ble.common.cobalt_2.basilisk(lighthouse.acorn(makeGpsFileConfig));
        umbra.basilisk(values, MAKE_GPS_FILE);
    }

    static void makeSmartCompetitorFile(MakeSmartCompetitorFileConfig config) {
        byte[] values = com.vallelia.ble.common.cobalt_2.basilisk(lighthouse.acorn(config));
        umbra.basilisk(values, MAKE_SMART_COMPETITOR_FILE);
    }

    /**
     * The three getters share the first argument 9472 and differ only in the second.
     */
    static int getGpsInfo() {
        return umbra.cobalt(9472, 313);
    }

    static int getGpsStatus() {
        return umbra.cobalt(9472, 312);
    }

    static int getGpsConfig() {
        return umbra.cobalt(9472, 314);
    }

    /**
     * These reads take no arguments and return umbra's values directly, with no caching here.
     */
    static boolean isSyncing() {
        return umbra.frost();
    }

    static int getSyncResult() {
        return umbra.quasar();
    }

    static int getRecordCount() {
        return umbra.saffron();
    }

    static int getStateValue() {
        return umbra.zephyr();
    }

    static int getStatusValue() {
        return umbra.odin();
    }

}
