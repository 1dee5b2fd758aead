/* Stand-in for the CRP (com.caltenex) SDK's CRPMessageInfo: a notification message sent to the watch. */
package com.caltenex.ble.conn.bean;

public class CRPMessageInfo {
    private int versionCode;
    private boolean hs;
    private boolean smallScreen;
    private int type;
    private String message;

    public CRPMessageInfo() {
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setHs(boolean hs) {
        this.hs = hs;
    }

    public void setSmallScreen(boolean smallScreen) {
        this.smallScreen = smallScreen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
