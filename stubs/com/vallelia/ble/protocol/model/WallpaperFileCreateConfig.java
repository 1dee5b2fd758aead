/* Stand-in for the IDO watch SDK's WallpaperFileCreateConfig (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class WallpaperFileCreateConfig {
    public String sourceFilePath;
    public String outFilePath;

    public String getSourceFilePath() {
        return sourceFilePath;
    }

    public void setSourceFilePath(String sourceFilePath) {
        this.sourceFilePath = sourceFilePath;
    }

    public String getOutFilePath() {
        return outFilePath;
    }

    public void setOutFilePath(String outFilePath) {
        this.outFilePath = outFilePath;
    }
}
