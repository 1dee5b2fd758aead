/*
 * Receives the V3 health-sync callbacks from the watch SDK, reports the sync lifecycle to the
 * event layer and stores each batch of health data. onStart resets the progress tracker and emits
 * a start event, onProgress emits throttled progress, and onSuccess or onFailed clear
 * Shared.flagSync on a new thread before emitting the finished event. SpO2, stress, heart-rate,
 * swimming, activity and GPS records go to IDODataStorage. Sport, sleep, respiratory-rate and
 * body-power records are converted and written to repositories on background threads. Several
 * handlers also write a text dump through IDOService.writeFile, and the callbacks with empty
 * bodies do nothing with their data.
 */
package com.vallelia.bluetooth.callbacks.syncv3;

import android.util.Log;

import com.vallelia.ble.callback.SyncV3CallBack;
import com.vallelia.ble.data.manage.database.HealthActivityV3;
import com.vallelia.ble.data.manage.database.HealthBloodPressureV3;
import com.vallelia.ble.data.manage.database.HealthBodyComposition;
import com.vallelia.ble.data.manage.database.HealthBodyPower;
import com.vallelia.ble.data.manage.database.HealthGpsV3;
import com.vallelia.ble.data.manage.database.HealthHRVdata;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecondItem;
import com.vallelia.ble.data.manage.database.HealthNoise;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthRespiratoryRate;
import com.vallelia.ble.data.manage.database.HealthSleepV3;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSportV3;
import com.vallelia.ble.data.manage.database.HealthSportV3Item;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.data.manage.database.HealthTemperature;
import com.vallelia.ble.data.manage.database.HealthV3Ecg;
import com.vallelia.ble.protocol.model.DrinkPlanData;
import com.vallelia.bluetooth.IDODeviceList;
import com.vallelia.bluetooth.IDOService;
import com.vallelia.bluetooth.activitymanagerv2.models.IDOActivityModelV2;
import com.vallelia.bluetooth.datastorage.IDODataStorage;
import com.vallelia.bluetooth.mappers.IDOBodyEnergyMappers;
import com.vallelia.bluetooth.mappers.IDOSleepMappers;
import com.reactlibrary.Shared;
import com.reactlibrary.dataStorage.constants.activity.ActivityOrigin;
import com.reactlibrary.dataStorage.models.entities.activitymonitor.ActivityMonitorData;
import com.reactlibrary.dataStorage.models.entities.calorie.CalorieHistoryData;
import com.reactlibrary.dataStorage.models.entities.respiration.RespiratoryRateItem;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistory;
import com.reactlibrary.dataStorage.repositories.activitymonitor.ActivityMonitorRepository;
import com.reactlibrary.dataStorage.repositories.bodyenergy.BodyEnergyRepository;
import com.reactlibrary.dataStorage.repositories.calorie.CalorieHistoryRepository;
import com.reactlibrary.dataStorage.repositories.respiration.RespiratoryRateItemRepository;
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryItemRepository;
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryRepository;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.ActivityHelpers;
import com.reactlibrary.helpers.DateHelpers;
import com.reactlibrary.helpers.LogHelpers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * One shared instance is handed to the SDK, so lastProgress is kept across every callback of a
 * sync session.
 */
public class IDOSyncV3Callback implements SyncV3CallBack.ICallBack {

    private final String TAG = "IDOSyncV3Callback";

    /**
     * volatile makes the instance built by one thread fully visible to threads that then read it
     * without taking the lock.
     */
    private static volatile IDOSyncV3Callback instance;

    private IDOSyncV3Callback() {
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing first callers from each building one.
     */
    public static IDOSyncV3Callback getInstance() {
        if (instance == null) {
            synchronized (IDOSyncV3Callback.class) {
                if (instance == null) {
                    instance = new IDOSyncV3Callback();
                }
            }
        }
        return instance;
    }

    /**
     * Progress value last emitted; onStart resets it to 0 so each sync throttles from zero.
     */
    private int lastProgress = 0;

    @Override
    public void onStart() {
        EventHandler.emitOnSyncStarted();
        Log.d(TAG, "SINCRONIZACAO SOLICITADA V3");
        this.lastProgress = 0;
    }

    @Override
    public void onProgress(int progress) {
        // Emits only when progress has moved more than 10 points past the last emitted value. From
        // 0, a report of 10 is dropped and 11 is emitted; after 11, 20 is dropped and 22 is
        // emitted.
        if (progress - this.lastProgress > 10) {
            EventHandler.emitOnSyncProgress(progress);
            Log.d(TAG, "SINCRONIZANDO: " + progress);
            this.lastProgress = progress;
        }
    }

    @Override
    public void onStop() {
        Log.d(TAG, "SINCRONIZACAO CANCELADA");
    }

    @Override
    public void onSuccess() {
        // The finished event goes out only while Shared.flagSync is set. The new thread clears the
        // flag, so once it has run, later success or failure calls emit nothing.
        if (!Shared.flagSync) return;
        new Thread(() -> {
            Shared.flagSync = false;
            Log.d(TAG, "SINCRONIZACAO FINALIZADA COM SUCESSO");
            EventHandler.emitOnSyncFinished();
        }).start();
    }

    @Override
    public void onFailed() {
        if (!Shared.flagSync) return;
        new Thread(() -> {
            Shared.flagSync = false;
            Log.d(TAG, "SINCRONIZACAO FINALIZADA COM FALHA");
            EventHandler.emitOnSyncFinished();
        }).start();
    }

    @Override
    public void onGetHealthBloodPressure(HealthBloodPressureV3 healthBloodPressureV3) {

    }

    @Override
    public void onGetHealthSpO2Data(HealthSpO2 healthSpO2, List<HealthSpO2Item> HealthSpO2ItemList, boolean b) {
        try {
            // Only the item list is stored; the healthSpO2 header appears only in the dump.
            IDODataStorage.saveSpo2(HealthSpO2ItemList);

            IDOService.getInstance().writeFile("onGetHealthSpO2Data.txt", "healthSpO2:::: " + healthSpO2 + "||||||||  HealthSpO2ItemList" + HealthSpO2ItemList + "\n\n");
        } catch (Exception e) {
            // Any exception from saving or dumping is caught here and written to error.txt, so it
            // never reaches the SDK caller.
            IDOService.getInstance().writeFile("error.txt", "Exception - onGetHealthSpO2Data: " + e + "\n\n");
            e.printStackTrace();
        }
    }

    @Override
    public void onGetHealthHRV(HealthHRVdata healthHRVdata) {

    }

    @Override
    public void onGetHealthTemperature(HealthTemperature healthTemperature) {

    }

    @Override
    public void onGetHealthPressureData(HealthPressure healthPressure,
                                        List<HealthPressureItem> healthPressureItemList,
                                        boolean b) {
        try {
            // Only the item list is stored, as with SpO2; the header object is used only for the
            // dump.
            IDODataStorage.saveStress(healthPressureItemList);

            IDOService.getInstance().writeFile("onGetHealthPressureData.txt", "onGetHealthPressureData:::: " + healthPressure + "||||||||  HealthPressureItem" + healthPressureItemList + "\n\n");
        } catch (Exception e) {
            IDOService.getInstance().writeFile("error.txt", "Exception - onGetHealthPressureData: " + e + "\n\n");
            e.printStackTrace();
        }
    }

    @Override
    public void onGetHealthNoiseData(HealthNoise healthNoise) {

    }

    @Override
    public void onGetHealthBodyCompositionData(HealthBodyComposition healthBodyComposition) {

    }

    @Override
    public void onGetHealthHeartRateSecondData(HealthHeartRateSecond healthHeartRateSecond, boolean b) {
        try {
            // The whole record is stored before the dump is built. The loop below reads
            // healthSpO2-style items from healthHeartRateSecond.items, so an exception there lands
            // in the catch block only after saving has finished.
            IDODataStorage.saveHeartRate(healthHeartRateSecond);

            StringBuilder heartRates = new StringBuilder();

            // Builds one "Value - Offset" line per sample for the dump file.
            for (HealthHeartRateSecondItem item : healthHeartRateSecond.items) {
                heartRates
                        .append("Value: ")
                        .append(item.heartRateVal)
                        .append(" - Offset: ")
                        .append(item.offset)
                        .append("\n");
            }

            IDOService.getInstance().writeFile("onGetHealthHeartRateSecondData.txt", "onGetHealthHeartRateSecondData:::: " + heartRates + "\n\n");
        } catch (Exception e) {
            IDOService.getInstance().writeFile("error.txt", "Exception - onGetHealthHeartRateSecondData: " + e + "\n\n");
            e.printStackTrace();
        }
    }

    @Override
    public void onGetHealthSwimmingData(HealthSwimming healthSwimming) {
        try {
            // Pace is reset to 0 first, so models outside the list below are always stored with
            // zero pace.
            IDOActivityModelV2 activity = new IDOActivityModelV2(Shared.lastPairedModel, healthSwimming);

            activity.minAveragePace = 0;
            activity.secondsAveragePace = 0;

            // Pace is computed only when there is at least one lap item and the paired model is in
            // TECHNOS_MAX_PRO.
            if (healthSwimming.items != null && !healthSwimming.items.isEmpty() &&
                    IDODeviceList.TECHNOS_MAX_PRO.contains(Shared.lastPairedModel)) {

                // Distance and duration are totals over all items. The helpers derive minutes and
                // seconds of pace from these two totals.
                int totalDistance = healthSwimming.getItems().stream().mapToInt(i -> i.distance).sum();
                long totalDuration = healthSwimming.getItems().stream().mapToInt(i -> i.duration).sum();

                activity.minAveragePace = ActivityHelpers.calculateSwimmingPaceMinutes(totalDuration, totalDistance);
                activity.secondsAveragePace = ActivityHelpers.calculateSwimmingPaceSeconds(totalDuration, totalDistance);
            }

            IDODataStorage.saveActivityV2(activity);

            IDOService.getInstance().writeFile("onGetHealthSwimmingData.txt", "onGetHealthSwimmingData:::: " + healthSwimming + "\n\n");
        } catch (Exception e) {
            IDOService.getInstance().writeFile("error.txt", "Exception - onGetHealthSwimmingData: " + e + "\n\n");
            e.printStackTrace();
        }
    }

    @Override
    public void onGetDrinkPlan(DrinkPlanData drinkPlanData) {

    }

    @Override
    public void onGetHealthV3EcgData(HealthV3Ecg healthV3Ecg) {

    }

    @Override
    public void onGetHealthActivityV3Data(HealthActivityV3 healthActivityV3) {
        try {
            // The record is tagged with ActivityOrigin.WATCH, marking it as recorded on the watch.
            IDODataStorage.saveActivityV2(new IDOActivityModelV2(Shared.lastPairedModel, healthActivityV3, ActivityOrigin.WATCH));
            IDOService.getInstance().writeFile("onGetHealthActivityV3Data.txt", "onGetHealthActivityV3Data:::: " + healthActivityV3 + "\n\n");
        } catch (Exception e) {
            IDOService.getInstance().writeFile("error.txt", "Exception - onGetHealthActivityV3Data: " + e + "\n\n");
            e.printStackTrace();
        }
    }
    @Override
    public void onGetHealthSportV3Data(HealthSportV3 healthSportV3) {
        // Live data is saved on the callback thread before the background thread starts
        // aggregating.
        IDODataStorage.saveLiveData(healthSportV3);
        new Thread(() -> {
            List<ActivityMonitorData> activityMonitorDataList = new ArrayList<>();

            List<CalorieHistoryData> calorieDataList = new ArrayList<>();

            // GregorianCalendar months are zero-based, hence month - 1. start_time is then added
            // in minutes. For example, a header at 00:00:00 with start_time 60 and per_minute 15
            // gives the first item 01:00 and the second 01:15.
            Calendar start = new GregorianCalendar(healthSportV3.year, healthSportV3.month - 1, healthSportV3.day, healthSportV3.hour, healthSportV3.minute, healthSportV3.second);
            start.add(Calendar.MINUTE, healthSportV3.start_time);
            for (HealthSportV3Item h : healthSportV3.items) {
                // Slots with no steps, active time or activity calories are not stored. The clock
                // still advances for every slot, so the items after a skipped slot keep their
                // correct times.
                if (h.step_count > 0 || h.active_time > 0 || h.activity_calories > 0) {
                    ActivityMonitorData activityData = new ActivityMonitorData();
                    activityData.stepCountValue = h.step_count;
                    activityData.activityCaloriesValue = h.activity_calories;
                    activityData.exerciseTimeValue = h.active_time;
                    activityData.date = DateHelpers.formatDateISO(start.getTime());
                    activityMonitorDataList.add(activityData);
                }

                // Uses a different filter: a slot with steps but no calories of either kind makes
                // an activity row but no calorie row.
                if (h.rest_activity_calories > 0 || h.activity_calories > 0) {
                    CalorieHistoryData calorieData = new CalorieHistoryData();
                    calorieData.activityCaloriesValue = h.activity_calories;
                    calorieData.restCaloriesValue = h.rest_activity_calories;
                    calorieData.date = DateHelpers.formatDateISO(start.getTime());
                    calorieDataList.add(calorieData);
                }

                // Moves the timestamp to the next slot. This runs after both rows are built, so
                // they share the slot's start time.
                start.add(Calendar.MINUTE, healthSportV3.per_minute);
            }

            // Groups the slot rows by the start of their hour, found by parsing back the ISO
            // string stored above.
            Map<Date, List<ActivityMonitorData>> activityMonitorsByHour = activityMonitorDataList.stream().collect(
                    Collectors.groupingBy(it -> {
                        try {
                            return DateHelpers.getStartOfHour(DateHelpers.parseISODate(it.date));
                        } catch (ParseException e) {
                            return null;
                        }
                    }));

            List<ActivityMonitorData> sumedActivitiesByHour = new ArrayList<>();

            for (Map.Entry<Date, List<ActivityMonitorData>> acg : activityMonitorsByHour.entrySet()) {
                // Each group is reduced into a fresh ActivityMonitorData that the accumulator
                // mutates. For example, slots at 10:00, 10:15 and 10:30 with 100, 50 and 0 steps
                // become one row with 150 steps.
                ActivityMonitorData sumedActivity = acg.getValue().stream().reduce(new ActivityMonitorData(), (acc, current) -> {
                    acc.activityCaloriesValue += current.activityCaloriesValue;
                    acc.exerciseTimeValue += current.exerciseTimeValue;
                    acc.stepCountValue += current.stepCountValue;
                    return acc;
                });
                // Every row in a group shares the same hour, so the first row's date is enough to
                // label the total.
                sumedActivity.date = DateHelpers.getStartOfHour(acg.getValue().get(0).date);
                sumedActivitiesByHour.add(sumedActivity);
            }

            // The hourly totals go to the repository in one call, after all groups are summed.
            ActivityMonitorRepository.insertOrUpdateIfExists(sumedActivitiesByHour);

            // Same hourly grouping and summing as above, applied to activity and rest calories.
            Map<Date, List<CalorieHistoryData>> calorieHistoryDataByHour = calorieDataList.stream().collect(
                    Collectors.groupingBy(it -> {
                        try {
                            return DateHelpers.getStartOfHour(DateHelpers.parseISODate(it.date));
                        } catch (ParseException e) {
                            return null;
                        }
                    }));

            List<CalorieHistoryData> sumedCaloriesByHour = new ArrayList<>();

            for (Map.Entry<Date, List<CalorieHistoryData>> cg : calorieHistoryDataByHour.entrySet()) {
                CalorieHistoryData sumedCalories = cg.getValue().stream().reduce(new CalorieHistoryData(), (acc, current) -> {
                    acc.activityCaloriesValue += current.activityCaloriesValue;
                    acc.restCaloriesValue += current.restCaloriesValue;
                    return acc;
                });
                sumedCalories.date = DateHelpers.getStartOfHour(cg.getValue().get(0).date);
                sumedCaloriesByHour.add(sumedCalories);
            }

            CalorieHistoryRepository.insertOrUpdateIfExists(sumedCaloriesByHour);
            IDOService.getInstance().writeFile("onGetHealthSportV3Data.txt", ">>>>>>>: " + healthSportV3.toString());
            // A method reference is passed, so healthSportV3.toString runs only when LogHelpers
            // calls it.
            LogHelpers.insertLog(TAG, null, "IDO", "onGetHealthSportV3Data/healthSportV3", healthSportV3::toString);
        }).start();
    }

    @Override
    public void onGetHealthSleepV3Data(HealthSleepV3 healthSleepV3) {

        // Records with no sleep minutes are dropped before any conversion or storage.
        if (healthSleepV3.total_sleep_time_mins <= 0) return;

        new Thread(() -> {
            SleepHistory sleepHistory = IDOSleepMappers.convertIdoSleepToSleepHistory(healthSleepV3);
            long id = 0;
            // The sleep start time is the key for finding an existing night. A match keeps its id,
            // updates the header and deletes its items. The fresh items inserted below then
            // replace the old ones instead of being added next to them.
            SleepHistory sh = SleepHistoryRepository.getBySleepDateStart(sleepHistory.sleepDateStart);

            if (sh == null) {
                // For a new night, the id returned by the insert links the items inserted after
                // this branch.
                id = SleepHistoryRepository.insert(sleepHistory);
            } else {
                id = sh.id;
                sleepHistory.id = id;
                SleepHistoryRepository.update(sleepHistory);
                SleepHistoryItemRepository.deleteByIdSleepHistory(id);
            }

            SleepHistoryItemRepository.insert(IDOSleepMappers.convertIdoSleepToSleepHistoryItem(healthSleepV3, id));
        }).start();
        // The dump and log run on the callback thread and do not wait for the background save
        // above.
        IDOService.getInstance().writeFile("sleepV3.txt", ">>>>>>>HS: " + healthSleepV3 + "\n");
        LogHelpers.insertLog(TAG, null, "IDO", "onGetHealthSleepV3Data/healthSleepV3", healthSleepV3.toString());
    }

    @Override
    public void onGetHealthGpsV3Data(HealthGpsV3 healthGpsV3) {
        IDODataStorage.saveWatchLocations(healthGpsV3);
    }

    @Override
    public void onGetHealthRespiratoryRate(HealthRespiratoryRate healthRespiratoryRate) {
        // Logged before the item check, so empty records are logged as well.
        LogHelpers.insertLog(TAG, null, "IDO", "onGetHealthRespiratoryRate/healthRespiratoryRate", healthRespiratoryRate.toString());
        // Conversion and storage happen only when items exist, and the insert runs on its own
        // thread.
        if (healthRespiratoryRate.items != null && !healthRespiratoryRate.items.isEmpty()) {
            List<RespiratoryRateItem> respiratoryRateItems = IDOSleepMappers.convertIdoSleepRespirationRatesToCore(healthRespiratoryRate);
            // The converted list is copied into an array to pass to the repository insert.
            new Thread(() -> RespiratoryRateItemRepository.INSTANCE.insert(respiratoryRateItems.toArray(new RespiratoryRateItem[respiratoryRateItems.toArray().length]))).start();
        }
    }

    @Override
    public void onGetHealthBodyPower(HealthBodyPower healthBodyPower) {
        // Null checks on both the record and its items guard the mapper; nothing is logged or
        // dumped for this type.
        if (healthBodyPower != null && healthBodyPower.items != null) {
            List bodyEnergyList = IDOBodyEnergyMappers.convertIdoBodyEnergyToTechnos(healthBodyPower);
            new Thread(() -> BodyEnergyRepository.insert(bodyEnergyList)).start();
        }
    }
}
