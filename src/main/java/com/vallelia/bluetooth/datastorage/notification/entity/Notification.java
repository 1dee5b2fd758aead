package com.vallelia.bluetooth.datastorage.notification.entity;

/**
 * A notification already sent to the watch, kept to avoid sending it twice. A notificationId of 0
 * on insert makes the database assign the key.
 */
public class Notification {

    public int notificationId;

    public String title;

    public String text;

    public String pkg;

    public String date;
}
