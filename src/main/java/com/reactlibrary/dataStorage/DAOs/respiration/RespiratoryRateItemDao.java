/*
 * Declares storage for respiration rate readings: bulk insert, fetch by datetime range, stamp a
 * consumption date on readings by datetime key, and delete old history.
 */
package com.reactlibrary.dataStorage.DAOs.respiration;

import com.reactlibrary.dataStorage.models.entities.respiration.RespiratoryRateItem;

import java.util.List;

public interface RespiratoryRateItemDao {
    void insert(RespiratoryRateItem... respiratoryRateItems);

    List<RespiratoryRateItem> getItemsByDate(String startDate, String endDate);

    void addConsumptionDate(String consumptionDate, List<String> datetimePks);

    void deleteOldHistory(String minConsumptionDate, String minBreathDate);
}
