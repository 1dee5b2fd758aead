/*
 * Room entity storing one notification's date, package name, title and text under a generated id.
 */
package com.reactlibrary.dataStorage.models.entities.notification;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Notification {
  @PrimaryKey(autoGenerate = true)
  public int id;
  public String date;
  public String packageName;
  public String title;
  public String text;
}
