/*
 * Reads health data from a UTE watch one category at a time and reconciles each batch with the
 * last 7 days of stored history. startSync fills a queue of step codes and starts the chain.
 * onSyncStepChanged pops one code and starts the matching SDK sync. Each onSync* method, or
 * syncCalorieData, does its database work on a new thread and then calls onSyncStepChanged again,
 * so steps run strictly one after another. Calories are built from pedometer and exercise lists
 * kept by earlier steps, not read from the device. A 15-second watchdog ends the run if the chain
 * stalls.
 */
package com.belbedor.bluetooth.devicefunctions.sync

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.reactlibrary.dataStorage.constants.activity.ActivityOrigin
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryData
import com.reactlibrary.dataStorage.repositories.activity.ActivityHistoryRepository
import com.reactlibrary.dataStorage.repositories.calorie.CalorieHistoryRepository
import com.reactlibrary.dataStorage.repositories.heartRate.HeartRateHistoryRepository
import com.reactlibrary.dataStorage.repositories.oxygenation.OxygenationHistoryRepository
import com.reactlibrary.dataStorage.repositories.pedometer.PedometerHistoryRepository
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryItemRepository
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryRepository
import com.reactlibrary.dataStorage.repositories.stress.StressHistoryRepository
import com.reactlibrary.events.EventHandler
import com.reactlibrary.helpers.DateHelpers
import com.galtavex.bluetooth.mappers.UTESleepMappers
import com.belbedor.bluetooth.devicefunctions.sync.mappers.BELBEDORCalorieMapper
import com.belbedor.bluetooth.devicefunctions.sync.mappers.BELBEDORExerciseMapper
import com.belbedor.bluetooth.devicefunctions.sync.mappers.BELBEDORHeartRateMapper
import com.belbedor.bluetooth.devicefunctions.sync.mappers.BELBEDORPedometerMapper
import com.belbedor.bluetooth.devicefunctions.sync.mappers.BELBEDORSleepMapper
import com.belbedor.bluetooth.devicefunctions.sync.mappers.BELBEDORSpo2Mapper
import com.belbedor.bluetooth.devicefunctions.sync.mappers.BELBEDORStressMapper
import com.yc.utesdk.bean.HeartRateInfo
import com.yc.utesdk.bean.MoodPressureFatigueInfo
import com.yc.utesdk.bean.OxygenInfo
import com.yc.utesdk.bean.SleepInfo
import com.yc.utesdk.bean.SportsDataInfo
import com.yc.utesdk.bean.StepOneDayAllInfo
import com.yc.utesdk.ble.open.DeviceMode
import com.yc.utesdk.ble.open.UteBleConnection
import java.util.Date

object BELBEDORSyncDataManager {
    private const val LOG_TAG = "Sync"

    /**
     * Checked by onSyncStepChanged and the watchdog; once it is false, a late callback's
     * onSyncStepChanged returns without touching the queue.
     */
    private var isSyncing: Boolean = false
    /**
     * Bound to the main looper, so the watchdog runs on the main thread whichever thread called
     * startSync.
     */
    private val watchdogHandler = Handler(Looper.getMainLooper())
    /**
     * Holds BELBEDORSyncSteps codes, consumed from the front; the watchdog replaces it with an
     * empty deque instead of clearing it.
     */
    private var syncOperations: ArrayDeque<Int> = ArrayDeque()
    /**
     * Set by startSync before isSyncing becomes true, and onSyncStepChanged returns early while
     * isSyncing is false, so this is never read uninitialised.
     */
    private lateinit var belbeDorBleConnection: UteBleConnection
    /**
     * Converted exercises kept from the EXERCISE step for the CALORIES step; reset to empty by
     * each startSync.
     */
    private var exercisesSyncData: List<ActivityHistoryData> = arrayListOf()
    /**
     * Raw SDK step days kept from the PEDOMETER step for the CALORIES step; reset to empty by each
     * startSync.
     */
    private var pedometerSdkSyncData: List<StepOneDayAllInfo> = arrayListOf()


    /**
     * CALORIES is queued after PEDOMETER and EXERCISE so both stored lists are filled before
     * syncCalorieData reads them. The last three steps depend on feature checks: a device passing
     * all three runs 7 steps, and one passing none runs 4.
     */
    @Synchronized
    fun startSync(uteBleConnectionInstance: UteBleConnection) {
        this.belbeDorBleConnection = uteBleConnectionInstance
        exercisesSyncData = arrayListOf()
        pedometerSdkSyncData = arrayListOf()
        EventHandler.emitOnSyncStarted()
        syncOperations.add(BELBEDORSyncSteps.PEDOMETER)
        syncOperations.add(BELBEDORSyncSteps.SLEEP)
        syncOperations.add(BELBEDORSyncSteps.EXERCISE)
        syncOperations.add(BELBEDORSyncSteps.CALORIES)
        if (DeviceMode.isHasFunction_1(524288)) {
            syncOperations.add(BELBEDORSyncSteps.HEART_RATE)
        }
        if (DeviceMode.isHasFunction_5(64)) {
            syncOperations.add(BELBEDORSyncSteps.SPO2)
        }
        if (DeviceMode.isHasFunction_6(32)) {
            syncOperations.add(BELBEDORSyncSteps.STRESS)
        }
        // Must be set before onSyncStepChanged, which otherwise returns at once and the run never
        // starts.
        isSyncing = true
        onSyncStepChanged()

        // Cancels the watchdog from an earlier startSync so it cannot end this run early.
        watchdogHandler.removeCallbacksAndMessages(null)
        // Fires 15000 ms after start whatever the progress. If the run is still going, it drops
        // the remaining steps and emits finished; a step already in flight still writes its data,
        // but its onSyncStepChanged then finds isSyncing false.
        watchdogHandler.postDelayed({
            synchronized(this) {
                if (isSyncing) {
                    isSyncing = false
                    syncOperations = ArrayDeque()
                    EventHandler.emitOnSyncFinished()
                }
            }
        }, (15 * 1000).toLong())
    }

    /**
     * Synchronized because it is called from the worker threads of each step as well as from
     * startSync. Both this path and the watchdog set isSyncing false before emitting finished, so
     * whichever comes second does nothing.
     */
    @Synchronized
    private fun onSyncStepChanged() {
        val nbDays = 7
        // Computed on every call from the current date plus nbDays and passed unchanged to every
        // SDK sync request.
        val maxDate = DateHelpers.addStringDateDays(Date(), nbDays)

        if (!isSyncing) {
            return
        }
        if (syncOperations.isEmpty()) {
            isSyncing = false
            EventHandler.emitOnSyncFinished()
            return
        }

        // The queue cannot be empty here because the check above returned.
        val nextOperation = syncOperations.removeFirst()
        when (nextOperation) {
            BELBEDORSyncSteps.PEDOMETER -> belbeDorBleConnection.syncStepData(maxDate)
            BELBEDORSyncSteps.SLEEP -> belbeDorBleConnection.syncSleepData(maxDate)
            BELBEDORSyncSteps.HEART_RATE -> belbeDorBleConnection.syncHeartRateData(maxDate)
            BELBEDORSyncSteps.SPO2 -> belbeDorBleConnection.syncOxygenData(maxDate)
            BELBEDORSyncSteps.EXERCISE -> belbeDorBleConnection.syncMultipleSportsData(maxDate)
            BELBEDORSyncSteps.STRESS -> belbeDorBleConnection.syncMoodPressureData(maxDate)
            // No device request here; syncCalorieData continues the chain itself.
            BELBEDORSyncSteps.CALORIES -> syncCalorieData()
        }
    }

    /**
     * A null list skips straight to the next step. Otherwise the mapper compares the converted
     * readings with the stored readings of the last 7 days and splits them into new rows and rows
     * to update.
     */
    fun onSyncHeartRateData(sdkHrList: List<HeartRateInfo>?) {
        Log.d(LOG_TAG, "onSyncHeartRateData")
        if (sdkHrList != null) {
            object : Thread() {
                override fun run() {
                    val endDate = Date()
                    val startDate = DateHelpers.addDateDays(endDate, -7)
                    val technosHr = BELBEDORHeartRateMapper.convertBelbeDorHeartRateItemsToTechnos(sdkHrList)
                    val hrHistory = HeartRateHistoryRepository.getHistoryOfPeriod(startDate, endDate)
                    val mappedHr = BELBEDORHeartRateMapper
                        .updateWithExistingItems(technosHr, hrHistory)

                    // insert & update
                    HeartRateHistoryRepository.insert(*mappedHr.itemsToInsert.toTypedArray())
                    HeartRateHistoryRepository.update(*mappedHr.itemsToUpdate.toTypedArray())

                    // Runs on the worker thread, so the next step's SDK call is issued from that
                    // thread.
                    onSyncStepChanged()
                }
            }.start()
        } else {
            onSyncStepChanged()
        }
    }

    /**
     * Sleeps are stored as parent rows with child items. A parent that matches stored history is
     * updated, and its items are replaced rather than merged.
     */
    fun onSyncSleepData(sdkSleepList: List<SleepInfo>?) {
        Log.d(LOG_TAG, "onSyncSleepData")
        if (sdkSleepList != null) {
            object : Thread() {
                override fun run() {
                    val endDate = Date()
                    val startDate = DateHelpers.addDateDays(endDate, -7)
                    val sleepHistory = BELBEDORSleepMapper.convertBelbeDorSleepToTechnos(sdkSleepList)
                    val sleepHistoryFromDb = SleepHistoryRepository.getSleepHistoryByPeriod(startDate, endDate)
                    val mappedSleep = BELBEDORSleepMapper.updateWithExistingItems(sleepHistory, sleepHistoryFromDb)

                    // Parent rows are inserted first; the values this returns are paired with the
                    // inserted sleeps' items below.
                    val insertedSleepIds = SleepHistoryRepository.insert(*mappedSleep.itemsToInsert.map {
                        it.sleepHistory
                    }.toTypedArray())

                    val updatedSleepIds = mappedSleep.itemsToUpdate.map {
                        it.sleepHistory.id
                    }

                    val allSleepItemInUpdatedSleeps = mappedSleep.itemsToUpdate.map {
                        it.sleepHistory
                    }

                    SleepHistoryRepository.update(*allSleepItemInUpdatedSleeps.toTypedArray())

                    // Removes the existing child items of the updated sleeps, so the re-inserted
                    // items replace them instead of sitting beside them.
                    SleepHistoryItemRepository.deleteByIdsSleepHistory(updatedSleepIds)

                    // The ids are set after the delete and before the item insert; inserting the
                    // items before the delete would wipe the fresh items of updated sleeps.
                    UTESleepMappers.updateSleepIdsOfItems(mappedSleep.itemsToUpdate, updatedSleepIds)
                    UTESleepMappers.updateSleepIdsOfItems(mappedSleep.itemsToInsert, insertedSleepIds)

                    // Items of inserted and updated sleeps are flattened into a single insert.
                    SleepHistoryItemRepository.insert(*(mappedSleep.itemsToInsert + mappedSleep.itemsToUpdate).map {
                        it.items
                    }.flatten().toTypedArray())

                    onSyncStepChanged()
                }
            }.start()
        } else {
            onSyncStepChanged()
        }
    }

    /**
     * The raw SDK list is stored before mapping because the calorie step converts it separately. A
     * null list leaves the stored list empty.
     */
    fun onSyncPedometerData(sdkStepsList: List<StepOneDayAllInfo>?) {
        Log.d(LOG_TAG, "onSyncPedometerData")
        if (sdkStepsList != null) {
            object : Thread() {
                override fun run() {
                    // pedometer sdks to use as source for calorie mapper
                    addPedometerDataForCalorieSync(sdkStepsList)

                    val endDate = Date()
                    val startDate = DateHelpers.addDateDays(endDate, -7)
                    val technosSteps = BELBEDORPedometerMapper.convertBelbeDorPedometerItemsToTechnos(sdkStepsList)
                    val stepsHistory = PedometerHistoryRepository.getHistoryOfPeriod(startDate, endDate)
                    val mappedSteps = BELBEDORPedometerMapper
                        .updateWithExistingItems(technosSteps, stepsHistory)

                    // insert & update
                    PedometerHistoryRepository.insert(*mappedSteps.itemsToInsert.toTypedArray())
                    PedometerHistoryRepository.update(*mappedSteps.itemsToUpdate.toTypedArray())

                    onSyncStepChanged()
                }
            }.start()
        } else {
            onSyncStepChanged()
        }
    }

    fun onSyncSpo2Data(sdkSpo2List: List<OxygenInfo>?) {
        Log.d(LOG_TAG, "onSyncSpo2Data")
        if (sdkSpo2List != null) {
            object : Thread() {
                override fun run() {
                    val endDate = Date()
                    val startDate = DateHelpers.addDateDays(endDate, -7)
                    val technosSpo2 = BELBEDORSpo2Mapper.convertBelbeDorSpo2ToTechnos(sdkSpo2List)
                    val spo2History = OxygenationHistoryRepository.getHistoryOfPeriod(startDate, endDate)
                    val mappedSpo2 = BELBEDORSpo2Mapper
                        .updateWithExistingItems(technosSpo2, spo2History)

                    OxygenationHistoryRepository.insert(*mappedSpo2.itemsToInsert.toTypedArray())
                    OxygenationHistoryRepository.update(*mappedSpo2.itemsToUpdate.toTypedArray())

                    onSyncStepChanged()
                }
            }.start()
        } else {
            onSyncStepChanged()
        }
    }

    fun onSyncStressData(sdkStressList: List<MoodPressureFatigueInfo>?) {
        Log.d(LOG_TAG, "onSyncStressData")
        if (sdkStressList != null) {
            object : Thread() {
                override fun run() {
                    val endDate = Date()
                    val startDate = DateHelpers.addDateDays(endDate, -7)
                    val technosStress = BELBEDORStressMapper.convertBelbeDorStressItemsToTechnos(sdkStressList)
                    val stressHistory = StressHistoryRepository.getHistoryOfPeriod(startDate, endDate)
                    val mappedStress = BELBEDORStressMapper
                        .updateWithExistingItems(technosStress, stressHistory)

                    // insert & update
                    StressHistoryRepository.insert(*mappedStress.itemsToInsert.toTypedArray())
                    StressHistoryRepository.update(*mappedStress.itemsToUpdate.toTypedArray())

                    onSyncStepChanged()
                }
            }.start()
        } else {
            onSyncStepChanged()
        }
    }

    /**
     * A null list skips straight to the next step and leaves exercisesSyncData as startSync reset
     * it.
     */
    fun onSyncExerciseData(watchExerciseList: List<SportsDataInfo>?) {
        Log.d(LOG_TAG, "onSyncExerciseData")
        if (watchExerciseList != null) {
            object : Thread() {
                override fun run() {
                    val endDate = Date()
                    val startDate = DateHelpers.addDateDays(endDate, -7)
                    val technosExercise = BELBEDORExerciseMapper.convertBelbeDorExerciseToTechnos(watchExerciseList, ActivityOrigin.WATCH)
                    // for the calories
                    addExerciseDataForCalorieSync(technosExercise)
                    val activityHistory = ActivityHistoryRepository.getHistoryOfPeriod(startDate, endDate)
                    val mappedExercise = BELBEDORExerciseMapper
                        .filterExistingActivities(technosExercise, activityHistory)

                    // insert only, existing activities are left untouched
                    ActivityHistoryRepository.insert(*mappedExercise.toTypedArray())

                    onSyncStepChanged()
                }
            }.start()
        } else {
            onSyncStepChanged()
        }
    }

    /**
     * Always runs under onSyncStepChanged's lock. Example: a null pedometer callback and an
     * exercise callback that produced an empty list leave both stored lists empty, so the step is
     * skipped with no database work.
     */
    private fun syncCalorieData() {
        Log.d(LOG_TAG, "onSyncCalorieData")
        if (pedometerSdkSyncData.isEmpty() && exercisesSyncData.isEmpty()) {
            onSyncStepChanged()
            return
        }

        object : Thread() {
            override fun run() {
                val endDate = Date()
                val startDate = DateHelpers.addDateDays(endDate, -7)
                val pedometerTechnos = BELBEDORCalorieMapper.convertBelbeDorPedometerItemsToTechnos(pedometerSdkSyncData)
                // Calories derived from the step days are merged with the exercise list before
                // they are reconciled with the calorie history of the last 7 days.
                val technosCalories = BELBEDORCalorieMapper.mergeWithExerciseList(pedometerTechnos, exercisesSyncData)
                val caloriesHistory = CalorieHistoryRepository.getHistoryOfPeriod(startDate, endDate)
                val mappedCalorie = BELBEDORCalorieMapper
                    .updateWithExistingItems(technosCalories, caloriesHistory)

                // insert & update
                CalorieHistoryRepository.insert(*mappedCalorie.itemsToInsert.toTypedArray())
                CalorieHistoryRepository.update(*mappedCalorie.itemsToUpdate.toTypedArray())

                onSyncStepChanged()
            }
        }.start()
    }

    /**
     * Replaces rather than appends to the stored list; null keeps the value that startSync reset.
     */
    private fun addExerciseDataForCalorieSync(newExercisesSyncData: List<ActivityHistoryData>?) {
        if (newExercisesSyncData == null) {
            return
        }
        this.exercisesSyncData = newExercisesSyncData
    }

    /**
     * Replaces rather than appends to the stored list; null keeps the empty list that startSync
     * set.
     */
    private fun addPedometerDataForCalorieSync(newPedometerSdkSyncData: List<StepOneDayAllInfo>?) {
        if (newPedometerSdkSyncData == null) {
            return
        }

        this.pedometerSdkSyncData = newPedometerSdkSyncData
    }
}
