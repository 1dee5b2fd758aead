package com.vallelia.bluetooth.datastorage.notification.dao;

import com.vallelia.bluetooth.datastorage.notification.entity.Notification;

import java.util.List;

public interface NotificationDao {

    void insert(Notification... notifications);

    /**
     * Removes the rows whose date is before the given time.
     */
    void deleteOlderThan(long date);

    List<Notification> getNotification(String title, String text, String pkg);

    void deleteNotification(String title, String text, String pkg);

    void deleteByPackage(String pkg);
}
