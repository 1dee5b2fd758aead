/*
 * Loads completed activity records, formats each one for JavaScript, emits them under
 * "historyactivity", then marks their activity ids as consumed in one call. There is no separate
 * empty branch. An empty list emits an empty array and passes an empty id list.
 */
package com.belbedor.bluetooth.historical

import com.facebook.react.bridge.Arguments
import com.reactlibrary.dataStorage.repositories.activity.ActivityHistoryRepository
import com.reactlibrary.events.EventHandler
import com.reactlibrary.mappers.TechnosActivityMappers

object BELBEDORExerciseHistory {

    fun getHistoryActivity() {
        // Get data
        val activityHistoryList =
                ActivityHistoryRepository.getExtendedHistoryCompletedActivities()

        // Prepare ids
        val elementsIndexes: MutableList<Long> = ArrayList()

        // Create data array
        val historyActivity = Arguments.createArray()
        for (i in activityHistoryList.indices) {
            val activity = activityHistoryList[i]
            // Ids are collected in the same order the activities are pushed, one per activity.
            val elementsId = activity.activityData.activityId
            historyActivity.pushMap(
                    TechnosActivityMappers.formatDbActivityObject(activity)
            )
            // Consumption is marked only after the emit call, and all ids go in a single call with
            // no batching.
            elementsIndexes.add(elementsId)
        }

        // Create list to be serialized
        val history = Arguments.createMap()
        history.putArray("historyactivity", historyActivity)

        // Send Js function data
        EventHandler.emitOnHistoryActivityV2(history)

        // Set data as consumed
        ActivityHistoryRepository.addConsumptionDate(elementsIndexes)
    }
}
