/*
 * Holds one firmware download's source URL and expected MD5, read from the "fileUrl" and "md5"
 * keys of a React map, plus the file set after download.
 */
package com.galtavex.bluetooth.firmware;

import com.facebook.react.bridge.ReadableMap;

import java.io.File;
import java.util.Objects;

public class FirmwareFile {
    public String fileURL;
    public String md5Hash;
    public File downloadedFile;


    public FirmwareFile(ReadableMap firmwareInfo){
        Objects.requireNonNull(firmwareInfo);
        fileURL = firmwareInfo.getString("fileUrl");
        md5Hash = firmwareInfo.getString("md5");
    }

    public void setDownloadedFile(File path){
        downloadedFile = path;
    }
}
