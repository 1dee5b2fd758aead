/*
 * Names the stages of a firmware download and update: errors, starts, progress, success and a
 * step-text state.
 */
package com.reactlibrary;

public enum FirmwareStatus {
    DOWNLOAD_FIRMWARE_ERROR,
    DOWNLOAD_FIRMWARE_STARTED,
    DOWNLOAD_FIRMWARE_IN_PROGRESS,
    FIRMWARE_UPDATE_ERROR,
    FIRMWARE_UPDATE_STARTED,
    FIRMWARE_UPDATE_IN_PROGRESS,
    FIRMWARE_UPDATE_SUCCESSFULLY,
    FIRMWARE_UPDATE_STEP_TEXT
}
