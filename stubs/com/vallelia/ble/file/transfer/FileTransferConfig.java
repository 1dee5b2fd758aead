/* Stand-in for the IDO watch SDK's FileTransferConfig (absent SDK): a file to send to the watch, with its listener. */
package com.vallelia.ble.file.transfer;

public class FileTransferConfig {
    public String filePath;
    public String firmwareSpecName;
    public IFileTransferListener iFileTransferListener;
    public int maxRetryTimes;
    public int PRN;
    public int zipType;
    public int dataType;
    public boolean isNeedChangeSpeedMode;

    private static FileTransferConfig of(String filePath, IFileTransferListener listener) {
        FileTransferConfig config = new FileTransferConfig();
        config.filePath = filePath;
        config.iFileTransferListener = listener;
        return config;
    }

    public static FileTransferConfig getDefaultUbloxAGpsFileConfig(String filePath, IFileTransferListener listener) {
        return of(filePath, listener);
    }

    public static FileTransferConfig getDefaultTransLangFileConfig(String filePath, IFileTransferListener listener) {
        return of(filePath, listener);
    }

    public static FileTransferConfig getDefaultTransPictureConfig(String filePath, IFileTransferListener listener) {
        return of(filePath, listener);
    }
}
