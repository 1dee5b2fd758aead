package com.galtavex.bluetooth.firmware.actota;

/**
 * Hears one ACT OTA transfer started by ActsOtaUtil.startOTA: status 0 (unknown state), 4 (in
 * progress) or 5 (success), progress in percent, and errors with a code and a message.
 */
public interface BleOTAListener {
    void onOtaStatus(int status);

    void onOTAProgress(int progress);

    void onOTAError(int code, String error);
}
