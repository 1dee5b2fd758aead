/*
 * Thin pass-through to the respiratory-rate DAO, which is fetched from the DataStorage singleton
 * on every call. Unlike the body-energy repository, consumption stamping sends all keys in one DAO
 * call with a single timestamp.
 */
package com.reactlibrary.dataStorage.repositories.respiration

import com.reactlibrary.dataStorage.DAOs.respiration.RespiratoryRateItemDao
import com.reactlibrary.dataStorage.DataStorage
import com.reactlibrary.dataStorage.models.entities.respiration.RespiratoryRateItem
import com.reactlibrary.helpers.DateHelpers
import java.util.Date

object RespiratoryRateItemRepository {

    fun insert(vararg respiratoryRateItems: RespiratoryRateItem) {
        getRespiratoryRateItemDao().insert(*respiratoryRateItems)
    }

    fun getItemsByDate(startDate: String, endDate: String): List<RespiratoryRateItem> =
            getRespiratoryRateItemDao().getItemsByDate(startDate, endDate)

    fun deleteOldHistory(minConsumptionDate: String, minSleepDate: String) {
        getRespiratoryRateItemDao().deleteOldHistory(minConsumptionDate, minSleepDate)
    }

    fun addConsumptionDate(datetimePks: List<String>) {
        // One timestamp is formatted before the call. No batching is done, so the whole key list
        // goes to the DAO in one call.
        val dateTimeString = DateHelpers.formatDateISO(Date())
        getRespiratoryRateItemDao().addConsumptionDate(dateTimeString, datetimePks)
    }

    private fun getRespiratoryRateItemDao(): RespiratoryRateItemDao =
            DataStorage.getInstance().database.RespiratoryRateItemDao()
}
