/*
 * Declares the Room data access for stored notifications. It inserts them, checks whether one with
 * the same title, text and package name exists at or after a date string, deletes such matches,
 * and deletes every row dated before a cutoff.
 */
package com.reactlibrary.dataStorage.DAOs.notification;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.reactlibrary.dataStorage.models.entities.notification.Notification;

@Dao
abstract public interface NotificationDAO {

    /**
     * Inserts notifications into database.
     * @param notifications the notifications to store
     */
    @Insert
    public void insert(Notification... notifications);

    @Query("SELECT EXISTS(SELECT * FROM Notification WHERE title = :title AND text = :text AND packageName = :packageName AND date >= :date)")
    public boolean checkDoesNotificationAlreadyExistAfterDate(String title, String text, String packageName, String date);

    @Query("DELETE FROM Notification WHERE title = :title AND text = :text AND packageName = :packageName")
    public void deleteNotification(String title, String text, String packageName);

    @Query("DELETE FROM Notification WHERE date < :date")
    public void deleteOldHistory(String date);
}
