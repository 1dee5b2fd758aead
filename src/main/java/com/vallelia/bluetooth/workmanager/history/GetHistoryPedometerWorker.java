/*
 * Produces the pedometer history for the last paired device. For models in four device lists it
 * reads the local SDK database directly: one query per month for the past year, then one query per
 * day for the current month up to today. It keeps only records whose formatted date IDODataStorage
 * reports as not deleted, and emits them as maps of date, steps, distance and calories. Every
 * other model is handled by IDODataStorage.getHistoryPedometer, which delivers its result
 * elsewhere. Any thrown error is logged and becomes a failed result.
 */
package com.vallelia.bluetooth.workmanager.history;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.bluetooth.IDODeviceList;
import com.vallelia.bluetooth.datastorage.IDODataStorage;
import com.reactlibrary.Shared;
import com.reactlibrary.events.EventHandler;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GetHistoryPedometerWorker extends Worker {

    private final static String TAG = GetHistoryPedometerWorker.class.getSimpleName();
    /**
     * One formatter builds the date strings both for the deleted-date check and for the emitted
     * entries, so the two always use the same text. SimpleDateFormat holds state, so this
     * per-instance formatter is only used by this worker.
     */
    private final SimpleDateFormat sfFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

    public GetHistoryPedometerWorker(
        @NonNull Context context,
        @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Log.i(TAG, "=======Historico PEDOMETER=======");

            // These models read the pedometer history from the local SDK database
            if (IDODeviceList.FIT_SPORT.contains(Shared.lastPairedModel)
                || IDODeviceList.MORMAII_LIFE.contains(Shared.lastPairedModel)
                || IDODeviceList.TOUCH_GO.contains(Shared.lastPairedModel)|| IDODeviceList.TECHNOS_CONNECT.contains(Shared.lastPairedModel)) {
                Calendar calendar = Calendar.getInstance();

                // Today's date in the calendar's own time zone, with the time of day dropped.
                LocalDate today = LocalDateTime.ofInstant(calendar.toInstant(),
                    calendar.getTimeZone().toZoneId()).toLocalDate();

                // The monthly loop starts one year back and makes one query per month. It stops
                // once the cursor reaches the current month.
                calendar.add(Calendar.YEAR, -1);
                LocalDate firstDate = LocalDateTime.ofInstant(calendar.toInstant(),
                    calendar.getTimeZone().toZoneId()).toLocalDate();


                List<HealthSport> healthSport = new ArrayList<>();

                // For example, if today is the 15th, firstDate starts on the 15th twelve months
                // back and steps by one month; it stops on the 15th of the current month, which is
                // not before the 1st, so exactly 12 monthly queries cover the previous 12 months.
                while (firstDate.isBefore(today.withDayOfMonth(1))) {
                    List<HealthSport> healthSportByMonth = LocalDataManager.getHealthSportByMonth(firstDate.getYear(), firstDate.getMonthValue());
                    for (HealthSport item : healthSportByMonth) {
                        // Null entries from the monthly query are skipped rather than formatted.
                        if (item != null){
                            String convertedDate = sfFormatter.format(item.getDate());

                            boolean isDateNotDeleted = IDODataStorage.pedometerIsNotDeleted(convertedDate);

                            if (isDateNotDeleted) {
                                healthSport.add(item);
                            }
                        }
                    }
                    firstDate = firstDate.plusMonths(1);
                }

                Calendar tmpCalendar = Calendar.getInstance();
                // Only the day is moved to the 1st; the time of day is dropped by toLocalDate
                // below.
                tmpCalendar.set(Calendar.DAY_OF_MONTH, 1);
                LocalDate firstDay = LocalDateTime.ofInstant(tmpCalendar.toInstant(),
                    tmpCalendar.getTimeZone().toZoneId()).toLocalDate();

                // The range includes today, so on the 15th this makes 15 daily queries, for days 1
                // to 15.
                while (firstDay.isBefore(today) || firstDay.isEqual(today)) {
                    HealthSport healthSportByDay = LocalDataManager.getHealthSportByDay(firstDay.getYear(), firstDay.getMonthValue(), firstDay.getDayOfMonth());
                    if (healthSportByDay != null) {
                        String convertedDate = sfFormatter.format(healthSportByDay.getDate());

                        boolean isDateNotDeleted = IDODataStorage.pedometerIsNotDeleted(convertedDate);

                        if (isDateNotDeleted) {
                            healthSport.add(healthSportByDay);
                        }
                    }

                    firstDay = firstDay.plusDays(1);
                }


                WritableMap response = Arguments.createMap();
                WritableArray formattedResponse = formatResponse(healthSport);

                response.putArray("historypedometer", formattedResponse);
                EventHandler.emitOnHistoryPedometer(response);

            } else {
                IDODataStorage.getHistoryPedometer();
            }

            return Result.success();
        } catch (Throwable t) {
            Log.e(TAG, "GetHistoryPedometerWorker: " + t);
            return Result.failure();
        }
    }

    /**
     * Turns each record into a map with the keys date, pedometer, distance and calorie; null
     * records are skipped, so the array can be shorter than the list.
     */
    private WritableArray formatResponse(List<HealthSport> data) {
        WritableArray pedometerHistory = Arguments.createArray();

        for (HealthSport pedometerData : data) {
            WritableMap map = Arguments.createMap();

            if (pedometerData != null) {
                String date = sfFormatter.format(pedometerData.getDate());

                map.putString("date", date);
                map.putInt("pedometer", pedometerData.totalStepCount);
                map.putInt("distance", pedometerData.totalDistance);
                map.putInt("calorie", pedometerData.totalCalory);

                pedometerHistory.pushMap(map);
            }
        }

        return pedometerHistory;
    }
}
