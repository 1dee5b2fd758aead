/*
 * Turns the watch SDK's daily step summaries into calorie history rows, sorts them against stored
 * rows into inserts and updates, and folds exercise calories into the matching days. Rows are
 * matched by their date string, so the format built during conversion must equal the stored one.
 * mergeWithExerciseList changes the calorie objects it is given rather than copies of them.
 */
package com.belbedor.bluetooth.devicefunctions.sync.mappers

import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryData
import com.reactlibrary.dataStorage.models.entities.calorie.CalorieHistoryData
import com.reactlibrary.helpers.DateHelpers
import com.galtavex.bluetooth.mappers.intermediateClasses.ItemsInsertUpdate
import com.yc.utesdk.bean.StepOneDayAllInfo

internal object BELBEDORCalorieMapper {
    fun convertBelbeDorPedometerItemsToTechnos(sdkStepsList: List<StepOneDayAllInfo>): MutableList<CalorieHistoryData> {
        val technosPedometer = mutableListOf<CalorieHistoryData>()
        sdkStepsList.forEach {
            val historyData = CalorieHistoryData()
            // Floors the value to a whole number, so 12.7 becomes 12. Run calories fill the active
            // figure and walk calories fill the resting one.
            historyData.activityCaloriesValue = Math.floor(it.runCalories.toDouble()).toFloat().toInt()
            historyData.restCaloriesValue = Math.floor(it.walkCalories.toDouble()).toFloat().toInt()
            // Each row is pinned to midnight by appending "T00:00:00" to the day key.
            historyData.date = DateHelpers.convertToDateKey(it.calendar) + "T00:00:00"
            technosPedometer.add(historyData)
        }

        return technosPedometer
    }

    fun updateWithExistingItems(newItems: List<CalorieHistoryData>, existingItems: List<CalorieHistoryData>): ItemsInsertUpdate<CalorieHistoryData> {
        // Matching is by exact date string. If two stored rows share a date, associateBy keeps
        // only the last.
        val existingMap = existingItems.associateBy { it.date }
        val insertItems = mutableListOf<CalorieHistoryData>()
        val updateItems = mutableListOf<CalorieHistoryData>()
        newItems.forEach {
            val existingItem = existingMap[it.date]
            if (existingItem == null) {
                insertItems.add(it)
            } else {
                // Only changed rows are returned for update. The stored object itself is edited
                // and reused, so it keeps its identity.
                if (it.restCaloriesValue != existingItem.restCaloriesValue ||
                    it.activityCaloriesValue != existingItem.activityCaloriesValue
                ) {
                    existingItem.restCaloriesValue = it.restCaloriesValue
                    existingItem.activityCaloriesValue = it.activityCaloriesValue
                    updateItems.add(existingItem)
                }
            }
        }
        return ItemsInsertUpdate(insertItems, updateItems)
    }

    fun mergeWithExerciseList(calorieItems: List<CalorieHistoryData>, exerciseItems: List<ActivityHistoryData>): List<CalorieHistoryData> {
        // With no exercises, the same list is returned untouched.
        if (exerciseItems.isEmpty()) return calorieItems

        // Both sides are reduced to a date-only string, so a calorie row at any time of day
        // matches an exercise on that day. Duplicate days keep only the last calorie row.
        val calorieMap = calorieItems.associateBy { DateHelpers.formatDateOnlyISO(DateHelpers.parseISODateLocalDate(it.date)) }.toMutableMap()
        exerciseItems.forEach {
            val exerciseKey = DateHelpers.parseISODateLocalDate(it.startDate)
            val exerciseKeyAsStartDayDate = exerciseKey.atStartOfDay()
            val exerciseKeyAsString = DateHelpers.formatDateOnlyISO(exerciseKeyAsStartDayDate)
            var calorieHistoryData = calorieMap[exerciseKeyAsString]
            // A day with exercise but no calorie row gets a new row dated at the start of that
            // day.
            if (calorieHistoryData == null) {
                calorieHistoryData = CalorieHistoryData()
                calorieHistoryData.date = DateHelpers.formatDateISO(exerciseKeyAsStartDayDate)
                calorieMap[exerciseKeyAsString] = calorieHistoryData
            }

            // Adds on top of the existing value, so calling again with the same items counts those
            // calories a second time.
            calorieHistoryData.activityCaloriesValue += it.calories
        }

        // The map keeps insertion order: existing days come first and newly created days follow.
        return calorieMap.values.toList()
    }
}
