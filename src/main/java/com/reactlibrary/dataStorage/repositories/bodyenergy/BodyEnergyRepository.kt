/*
 * Wraps the body-energy DAO, which is fetched from the DataStorage singleton on every call, so the
 * database must be ready before any method runs. Inserts, updates, history reads and old-history
 * deletion pass straight through to the DAO. Consumption stamping is split into batches of ids.
 * Deletion by date is a hand-built SQL UPDATE that flags matching rows as deleted instead of
 * removing them.
 */
package com.reactlibrary.dataStorage.repositories.bodyenergy

import com.reactlibrary.dataStorage.DAOs.bodyenergy.BodyEnergyDAO
import com.reactlibrary.dataStorage.DataStorage
import com.reactlibrary.dataStorage.models.entities.bodyenergy.BodyEnergy
import com.reactlibrary.helpers.DateHelpers
import java.time.LocalDateTime
import kotlin.math.ceil
import kotlin.math.min

object BodyEnergyRepository {

    @JvmStatic
    fun insert(vararg bodyEnergyItems: BodyEnergy) {
        getBodyEnergyDAO().insert(*bodyEnergyItems)
    }

    @JvmStatic
    fun insert(bodyEnergyItems: List<BodyEnergy>) {
        // Converts the list to an array and spreads it into the vararg overload, so both overloads
        // share one DAO insert path.
        insert(*(bodyEnergyItems.toTypedArray()))
    }

    @JvmStatic
    fun update(vararg bodyEnergyItems: BodyEnergy) {
        getBodyEnergyDAO().update(*bodyEnergyItems)
    }

    @JvmStatic
    fun getHistory(): List<BodyEnergy> = getBodyEnergyDAO().getHistory()

    @JvmStatic
    fun addConsumptionDate(consumptionDateIds: List<String>) {
        val maxEntries = 100

        // Ids are updated in chunks of maxEntries per query
        val fromIndex = 0
        val toIndex = consumptionDateIds.size
        // Rounds up so a partial last batch is kept: 250 ids gives ceil(2.5) = 3 batches, covering
        // 0–100, 100–200 and 200–250. An empty list gives 0 batches and no query.
        val numEntries = ceil((toIndex - fromIndex).toDouble() / maxEntries).toInt()
        for (i in 0 until numEntries) {
            val chunk = consumptionDateIds.subList(maxEntries * i, min(maxEntries * (i + 1), toIndex))
            // The timestamp is taken inside the loop, so different batches of a long list can get
            // slightly different times.
            val dateTimeString = DateHelpers.formatDateISO(LocalDateTime.now())
            getBodyEnergyDAO().addConsumptionDate(dateTimeString, chunk)
        }
    }

    @JvmStatic
    fun deleteSavedData(deletedDatesArray: List<String>) {
        val deletedFromDateOnlyArray: MutableList<String> = ArrayList()
        for (deletedFromDate in deletedDatesArray) {
            // Strings that don't start with a YYYY-MM-DDTHH pattern are dropped silently. The
            // match guarantees at least 13 characters, so the substring below cannot go out of
            // range.
            if (deletedFromDate.matches("^\\d{4}-\\d{2}-\\d{2}T\\d{2}.*".toRegex())) {
                // Keeps the date plus the hour, so YYYY-MM-DDTHH:mm becomes YYYY-MM-DDTHH and
                // every row from that hour matches.
                val datePart = deletedFromDate.substring(0, 13)
                deletedFromDateOnlyArray.add(datePart)
            }
        }
        addDeletedFromDateOnlyArray(deletedFromDateOnlyArray)
    }

    private fun addDeletedFromDateOnlyArray(dateOnlyArray: List<String>) {
        // Without this guard the UPDATE would have no WHERE clause and would flag every row.
        if (dateOnlyArray.isEmpty()) return

        // One bound LIKE condition per date prefix, joined with OR
        val queryBuilder = StringBuilder("UPDATE BodyEnergy SET DELETED = 1")
        val numberOfConditions = dateOnlyArray.size
        for (i in 0 until numberOfConditions) {
            // Each prefix is a bound parameter matched anywhere in the date column. n prefixes
            // give n placeholders, which lines up with the n-element argument array.
            if (i == 0) queryBuilder.append(" WHERE date LIKE '%' || ? || '%'")
            else queryBuilder.append(" OR date LIKE '%' || ? || '%'")
        }
        DataStorage.getInstance().database.openHelper.writableDatabase.execSQL(queryBuilder.toString(), dateOnlyArray.toTypedArray())
    }

    @JvmStatic
    fun deleteOldHistory(minConsumptionDate: String, minDate: String) {
        getBodyEnergyDAO().deleteOldHistory(minConsumptionDate, minDate)
    }

    /**
     * The DAO is looked up again on each call, not cached.
     */
    private fun getBodyEnergyDAO(): BodyEnergyDAO = DataStorage.getInstance().database.BodyEnergyDAO()
}
