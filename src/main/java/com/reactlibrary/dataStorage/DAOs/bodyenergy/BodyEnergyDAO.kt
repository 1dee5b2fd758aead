package com.reactlibrary.dataStorage.DAOs.bodyenergy

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.reactlibrary.dataStorage.models.entities.bodyenergy.BodyEnergy

@Dao
interface BodyEnergyDAO {

    /**
     * A row whose date already exists is replaced whole, so every field of the stored row is
     * overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg bodyEnergyHistories: BodyEnergy)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg bodyEnergyHistories: BodyEnergy)

    @Query("UPDATE body_energy SET consumptionDate = :consumptionDate WHERE date IN (:dateId)")
    fun addConsumptionDate(consumptionDate: String, dateId: List<String>)

    @Query("SELECT * FROM body_energy")
    fun getHistory(): List<BodyEnergy>

    /**
     * Dates compare as text, so they must share one sortable format. Rows with a null
     * consumptionDate go only by the date clause.
     */
    @Query("DELETE FROM body_energy WHERE consumptionDate < :minConsumptionDate OR date < :minDate")
    fun deleteOldHistory(minConsumptionDate: String, minDate: String)

}
