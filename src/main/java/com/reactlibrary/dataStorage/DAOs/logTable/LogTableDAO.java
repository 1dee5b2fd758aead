/*
 * Declares the Room data access for log rows: inserting entries, reading every stored row, and
 * deleting rows whose creationDate text sorts before a given string.
 */
package com.reactlibrary.dataStorage.DAOs.logTable;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.reactlibrary.dataStorage.models.entities.logTable.LogTableItem;

import java.util.List;

@Dao
public interface LogTableDAO {
    @Insert
    public void insert(LogTableItem... logTableItems);

    @Query("SELECT * FROM LogTableItem")
    public List<LogTableItem> getHistory();

    @Query("DELETE FROM LogTableItem WHERE creationDate < :date")
    public void deleteOldHistory(String date);
}
