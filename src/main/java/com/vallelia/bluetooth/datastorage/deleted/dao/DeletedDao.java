/*
 * Room DAO over the Deleted table: inserts replace any row sharing a primary key, delete removes
 * by itemId, and queries filter by category, optionally also by a LIKE match on dateId.
 */
package com.vallelia.bluetooth.datastorage.deleted.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.vallelia.bluetooth.datastorage.deleted.entity.Deleted;

import java.util.List;

@Dao
public interface DeletedDao {
    @Insert(onConflict = REPLACE)
    void insert(Deleted... deleted);

    @Delete
    void delete(Deleted deleted);

    /**
     * Because this is LIKE, registeredAt may carry % or _ wildcards, and only one row comes back
     * even when several match.
     */
    @Query("SELECT * FROM Deleted WHERE category = :category AND dateId LIKE :registeredAt")
    Deleted getDeletedByCategoryAndDate(int category, String registeredAt);

    @Query("SELECT * FROM Deleted WHERE category = :category")
    List<Deleted> getDeletedByCategory(int category);

    @Query("SELECT * FROM Deleted")
    List<Deleted> getAll();
}
