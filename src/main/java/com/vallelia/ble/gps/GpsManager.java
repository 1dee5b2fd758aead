/*
 * Public static entry point for the GPS feature, forwarding most calls to GpsCommand. It adds
 * logging, a fallback configuration and the sync start and stop steps. The setters and the getGps*
 * requests drop GpsCommand's int results, while queryVersion, queryParam, parseResponse and the
 * state and count reads return them. applyDefaultConfig loads or builds a ConfigGPS and sends it
 * through setConfig. startSyncGpsData calls GpsCallBack before reading the sync result, and
 * stopSyncGpsData goes straight to umbra.xenon.
 */
package com.vallelia.ble.gps;

import com.vallelia.ble.custom.MakeGpsFileConfig;
import com.vallelia.ble.custom.MakeSmartCompetitorFileConfig;
import com.vallelia.ble.gps.callback.GpsCallBack;
import com.vallelia.ble.gps.model.ConfigGPS;
import com.vallelia.ble.gps.model.ConnParam;
import com.vallelia.ble.gps.model.ControlGps;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.logs.LogTool;
import com.vallelia.ble.protocol.handler.umbra;

public class GpsManager {

    private static final String TAG = "IDO_GPS ";

    public static int queryVersion() {
        return GpsCommand.queryVersion();
    }

    public static int queryParam(int type) {
        return GpsCommand.queryParam(type);
    }

    public static int parseResponse(byte[] data, int when) {
        return GpsCommand.parseResponse(data, when);
    }

    public static void makeGpsFile(MakeGpsFileConfig makeGpsFileConfig) {
        GpsCommand.makeGpsFile(makeGpsFileConfig);
    }

    public static void makeSmartCompetitorFile(MakeSmartCompetitorFileConfig config) {
        GpsCommand.makeSmartCompetitorFile(config);
    }

    public static void setConfig(ConfigGPS config) {
        GpsCommand.setConfig(config);
    }

    public static void setConnParam(ConnParam connParam) {
        GpsCommand.setConnParam(connParam);
    }

    public static void controlGps(ControlGps controlGPS) {
        GpsCommand.controlGps(controlGPS);
    }

    public static void setHotStartParam(GpsHotStartParam config) {
        // config.toString() runs before sending, so a null config throws here and nothing is sent.
        LogTool.p(TAG, "start setGpsHotPara..." + config.toString());
        GpsCommand.setHotStartParam(config);
    }

    public static void enableLog(boolean e, String path) {
        com.vallelia.ble.util.basilisk_2.basilisk().acorn(e, path);
    }

    /**
     * The int from GpsCommand is discarded, so callers get no status back from these three
     * requests.
     */
    public static void getGpsInfo() {
        GpsCommand.getGpsInfo();
    }

    public static void getGpsStatus() {
        GpsCommand.getGpsStatus();
    }

    public static void getGpsConfig() {
        GpsCommand.getGpsConfig();
    }

    public static boolean isSyncing() {
        return GpsCommand.isSyncing();
    }

    public static void applyDefaultConfig() {
        // The config returned by acorn_2.venus().hercules() is used when present; the literal
        // values below apply only when it returns null.
        ConfigGPS configGPS = com.vallelia.ble.data.manage.sp.acorn_2.venus().hercules();
        if (configGPS == null) {
            configGPS = new ConfigGPS();
            configGPS.startMode = 2;
            configGPS.operationMode = 1;
            configGPS.cycleMS = 1000;
            configGPS.gnsValue = 1;
        }
        // Sending goes through GpsManager.setConfig, so the result code is dropped.
        GpsManager.setConfig(configGPS);
    }

    public static void startSyncGpsData() {
        LogTool.p(TAG, "start sync gps data...");
        // glacier is called first and unconditionally; ember follows only when getSyncResult
        // returns non-zero, so a zero result triggers just the first call.
        GpsCallBack.glacier();
        int result = GpsCommand.getSyncResult();
        if (result != 0) {
            // a non-zero result is reported through the callback
            GpsCallBack.ember();
        }
    }

    public static int getRecordCount() {
        return GpsCommand.getRecordCount();
    }

    public static void runEpoTask() {
        // Passes true to drizzle on the object from ember(), bypassing GpsCommand.
        com.vallelia.ble.epo.basilisk_2.ember().drizzle(true);
    }

    public static void stopSyncGpsData() {
        LogTool.p(TAG, "stop sync gps data...");
        // Stopping skips GpsCommand and calls umbra.xenon directly after logging.
        umbra.xenon();
    }

    public static int getStateValue() {
        return GpsCommand.getStateValue();
    }

    public static int getStatusValue() {
        return GpsCommand.getStatusValue();
    }

}
