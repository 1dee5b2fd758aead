/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) MessageInfo: one notification shown on the watch.
 */
package com.yc.nadalsdk.bean;

public class MessageInfo {
    private String title;
    private String phoneNumber;
    private String contact;
    private String content;
    private boolean vibrate;
    private int type;
    private String appName;
    private String sourcePackage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSourcePackage(String sourcePackage) {
        this.sourcePackage = sourcePackage;
    }
}
