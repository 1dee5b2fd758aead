/*
 * Holds the one error code a device sends back after a request to enter camera preview. The four
 * named constants give the codes that the field comment lists.
 */
package com.vallelia.ble.protocol.model;

import java.io.Serializable;

/**
 * 进入相机预览回复
 *
 */
public class CameraPreviewResultParam implements Serializable {

    /**
     * 成功
     */
    public static final int SUCCESS = 0;
    /**
     * 失败
     */
    public static final int FAILED = 1;
    /**
     * app在后台，失败
     */
    public static final int FAILED_APP_IN_BACKGROUND = 2;
    /**
     * 没相机权限
     */
    public static final int FAILED_NO_CAMERA_PERMISSION = 3;


    /**
     * 进入相机预览回复，0成功，1失败，2app在后台，3没相机权限。 字节数：1 分片标识：0
     */
    public int error_code;

    /**
     * The no-arg constructor leaves error_code at its default of 0, which equals SUCCESS.
     */
    public CameraPreviewResultParam() {
    }

    public CameraPreviewResultParam(int error_code) {
        this.error_code = error_code;
    }

    @Override
    public String toString() {
        return "CameraPreviewRequestParam{" +
                "error_code=" + error_code +
                '}';
    }
}
