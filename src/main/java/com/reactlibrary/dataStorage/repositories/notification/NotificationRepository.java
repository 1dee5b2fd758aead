/*
 * Static helpers over NotificationDAO for storing notifications, spotting repeats and deleting
 * them. The repeat check looks for the same title, text and package saved within the last minute.
 * All calls reach the DAO through the DataStorage singleton.
 */
package com.reactlibrary.dataStorage.repositories.notification;

import com.reactlibrary.dataStorage.DAOs.notification.NotificationDAO;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.dataStorage.models.entities.notification.Notification;
import com.reactlibrary.helpers.DateHelpers;

import java.util.Date;

public class NotificationRepository {
    public static void insert(Notification... notification) {
        getNotificationDAO().insert(notification);
    }

    public static boolean checkDoesNotificationAlreadyExistLastMinute(String title, String text, String packageName) {
        // The window is one minute back from now, formatted with the same ISO helper as other
        // stored dates.
        String dateAfter = DateHelpers.formatDateISO(DateHelpers.addDateMinutes(new Date(), -1));
        return getNotificationDAO().checkDoesNotificationAlreadyExistAfterDate(title, text, packageName, dateAfter);
    }

    /**
     * Matching uses title, text and package name, so each stored copy with those three values is a
     * candidate for removal.
     */
    public static void deleteNotification(String title, String text, String packageName) {
        getNotificationDAO().deleteNotification(title, text, packageName);
    }

    public static void deleteOldHistory(String date) {
        getNotificationDAO().deleteOldHistory(date);
    }

    private static NotificationDAO getNotificationDAO() {
        return DataStorage.getInstance().getDatabase().NotificationDAO();
    }
}
