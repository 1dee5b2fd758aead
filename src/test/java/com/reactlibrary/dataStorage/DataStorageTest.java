/*
 * Exercises the DataStorage Room database through its static repositories. Each test opens it with
 * the last-cleaning time set to now, writes rows built by the pedometer, calorie and sleep
 * helpers, and reads them back. Every repository call goes through offMain, which runs the call on
 * a new thread, joins it and rethrows any failure. The cleaning test moves the stored
 * last-cleaning time back so init cleans, then polls, because that cleaning ends after init
 * returns.
 */
package com.reactlibrary.dataStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.reactlibrary.dataStorage.models.entities.calorie.CalorieHistoryData;
import com.reactlibrary.dataStorage.models.entities.pedometer.PedometerHistoryData;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistory;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryItem;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryWithItems;
import com.reactlibrary.dataStorage.repositories.calorie.CalorieHistoryRepository;
import com.reactlibrary.dataStorage.repositories.pedometer.PedometerHistoryRepository;
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryItemRepository;
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryRepository;
import com.reactlibrary.helpers.DateHelpers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * The Room database as DataStorage opens it, through the repositories the vendors call. Room
 * refuses the main thread, so the calls run on a thread of their own, as the sync jobs do.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStorageTest {
    /**
     * Preference key holding the last cleaning time in epoch milliseconds. The cleaning test shows
     * init cleans only when this time is more than a day old.
     */
    private static final String LAST_CLEANING = "TechnosDataStorage-dateLastDatabaseCleaning";

    private Application app;
    private final Date now = new Date();

    @Before
    public void openDatabase() {
        app = RuntimeEnvironment.getApplication();
        // Last cleaning is set to now before init, so opening does not remove rows a test is about
        // to write.
        setLastCleaning(now);
        DataStorage.getInstance().init(app);
    }

    @Test
    public void pedometerRowIsWrittenAndReadBackOnePerDate() {
        // Today at 10:00 as an ISO string. The same string must come back as the row's date.
        String tenOClock = at(now, 10);
        offMain(() -> PedometerHistoryRepository.insert(pedometer(tenOClock, 1200)));
        List<PedometerHistoryData> day = offMain(() -> PedometerHistoryRepository.getHistoryOfDay(now));
        assertEquals(1, day.size());
        assertEquals(tenOClock, day.get(0).date);
        assertEquals(1200, day.get(0).pedometer);

        // The same date again replaces the row.
        offMain(() -> PedometerHistoryRepository.insert(pedometer(tenOClock, 1500)));
        List<PedometerHistoryData> month = offMain(PedometerHistoryRepository::getHistoryLastMonth);
        assertEquals(1, month.size());
        assertEquals(1500, month.get(0).pedometer);
    }

    @Test
    public void oldAndConsumedHistoryIsCleanedAtOpeningOnceADay() throws InterruptedException {
        // Four rows: one 20 days old, one consumed 10 days ago, one to be consumed now and one
        // never consumed.
        PedometerHistoryData old = pedometer(at(DateHelpers.addDateDays(now, -20), 10), 100);
        PedometerHistoryData consumedLongAgo = pedometer(at(now, 8), 200);
        consumedLongAgo.consumptionDate = DateHelpers.formatDateISO(DateHelpers.addDateDays(now, -10));
        PedometerHistoryData consumedNow = pedometer(at(now, 9), 300);
        PedometerHistoryData fresh = pedometer(at(now, 10), 400);
        offMain(() -> PedometerHistoryRepository.insert(old, consumedLongAgo, consumedNow, fresh));
        // Finds the id of the 300-step row among today's rows and marks that row consumed now.
        List<Integer> ids = offMain(() -> PedometerHistoryRepository.getHistoryOfDay(now)).stream()
                .filter(row -> row.pedometer == 300).map(row -> row.id).collect(Collectors.toList());
        offMain(() -> PedometerHistoryRepository.addConsumptionDate(ids));

        // Cleaned less than a day ago: opening again keeps every row.
        DataStorage.getInstance().init(app);
        // Cleaning would finish after init returns, so the test waits half a second before
        // checking that nothing was removed.
        Thread.sleep(500);
        assertEquals(Arrays.asList(100, 200, 300, 400), storedSteps());

        // With the last cleaning two days back, init cleans. The test polls up to 10 s for at most
        // two rows and expects the old and long-consumed rows gone, leaving 300 and 400.
        setLastCleaning(DateHelpers.addDateDays(now, -2));
        DataStorage.getInstance().init(app);
        long deadline = System.currentTimeMillis() + 10_000;
        while (storedSteps().size() > 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList(300, 400), storedSteps());
    }

    @Test
    public void calorieRowsAreRewrittenOnlyWhenTheirValuesChange() {
        String nine = at(now, 9);
        String ten = at(now, 10);
        // The 9:00 row is written, then marked consumed by its date.
        offMain(() -> CalorieHistoryRepository.insertOrUpdateIfExists(Collections.singletonList(calorie(nine, 10))));
        offMain(() -> CalorieHistoryRepository.addConsumptionDate(Collections.singletonList(nine)));

        // An equal reading leaves the consumed row alone; a new date is added.
        offMain(() -> CalorieHistoryRepository.insertOrUpdateIfExists(Arrays.asList(calorie(nine, 10), calorie(ten, 3))));
        List<CalorieHistoryData> rows = offMain(CalorieHistoryRepository::getHistory);
        assertEquals(2, rows.size());
        // Row 0 is taken as the 9:00 row, which must still be consumed.
        assertTrue(rows.get(0).consumptionDate != null);

        // A changed reading is written again, unconsumed, so it is sent again.
        offMain(() -> CalorieHistoryRepository.insertOrUpdateIfExists(Collections.singletonList(calorie(nine, 12))));
        CalorieHistoryData nineRow = offMain(CalorieHistoryRepository::getHistory).get(0);
        assertEquals(12, nineRow.activityCaloriesValue);
        assertNull(nineRow.consumptionDate);
    }

    @Test
    public void deletedDatesFromJsHideTheirRows() {
        String ten = at(now, 10);
        String eleven = at(now, 11);
        // Two rows at 10:00 and 11:00 today.
        offMain(() -> PedometerHistoryRepository.insert(pedometer(ten, 1), pedometer(eleven, 2)));

        // Nothing valid to match: no row is flagged.
        offMain(() -> PedometerHistoryRepository.deleteSavedData(Arrays.asList("yesterday", "2024-05")));
        assertEquals(2, offMain(PedometerHistoryRepository::getHistoryLastMonth).size());

        // The zoned timestamp JS was sent matches its row to the second.
        offMain(() -> PedometerHistoryRepository.deleteSavedData(Collections.singletonList(ten + "-03:00")));
        List<PedometerHistoryData> left = offMain(PedometerHistoryRepository::getHistoryLastMonth);
        assertEquals(1, left.size());
        assertEquals(eleven, left.get(0).date);
    }

    @Test
    public void sleepRecordsKeepTheirItemsAndAreFoundByPeriod() {
        Date yesterday = DateHelpers.addDateDays(now, -1);
        // Three nights: yesterday as a date-only string, today 07:00 as a full ISO timestamp, and
        // one 30 days ago, outside the period queried below.
        SleepHistory dateOnly = sleep(DateHelpers.formatDateOnlyISO(yesterday), 420);
        SleepHistory fullIso = sleep(at(now, 7), 380);
        SleepHistory lastMonth = sleep(DateHelpers.formatDateOnlyISO(DateHelpers.addDateDays(now, -30)), 400);
        List<Long> ids = offMain(() -> SleepHistoryRepository.insert(dateOnly, fullIso, lastMonth));

        // One item is linked to the first night through the id that insert generated for it.
        SleepHistoryItem light = new SleepHistoryItem();
        light.idSleepHistory = ids.get(0);
        light.sleepMinutes = 420;
        light.startDate = at(yesterday, 23);
        light.endDate = at(now, 6);
        offMain(() -> SleepHistoryItemRepository.insert(light));

        // The period from yesterday to now must return the date-only and full-ISO nights, 420 and
        // 380, in that order.
        List<SleepHistory> week = offMain(() -> SleepHistoryRepository.getSleepHistoryByPeriod(DateHelpers.addDateDays(now, -1), now));
        assertEquals(Arrays.asList(420, 380), week.stream().map(s -> s.totalSleepMinutes).collect(Collectors.toList()));

        SleepHistoryWithItems withItems = offMain(SleepHistoryRepository::getSleepHistoryWithItems).get(0);
        assertEquals(1, withItems.items.size());
        assertEquals((long) ids.get(0), withItems.items.get(0).idSleepHistory);

        // A deleted night is no longer sent.
        offMain(() -> SleepHistoryRepository.deleteSavedData(Collections.singletonList(dateOnly.sleepDate + "T00:00:00")));
        // Deleting the date-only night by its date plus midnight leaves two of the three records.
        assertEquals(2, offMain(SleepHistoryRepository::getSleepHistoryWithItems).size());
    }

    /**
     * Steps of every row from the last 30 days, sorted. The 20-day-old row stays visible until
     * cleaned, and storage order does not matter.
     */
    private List<Integer> storedSteps() {
        return offMain(() -> PedometerHistoryRepository.getHistoryOfPeriod(DateHelpers.addDateDays(now, -30), now))
                .stream().map(row -> row.pedometer).sorted().collect(Collectors.toList());
    }

    private void setLastCleaning(Date date) {
        // commit writes synchronously, so the value is stored before init reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(LAST_CLEANING, date.getTime()).commit();
    }

    private static String at(Date day, int hour) {
        // ISO string of the given day at the given hour with minute 0.
        return DateHelpers.formatDateISO(DateHelpers.setTimeOfDate(day, hour, 0));
    }

    private static PedometerHistoryData pedometer(String date, int steps) {
        PedometerHistoryData data = new PedometerHistoryData();
        data.date = date;
        data.pedometer = steps;
        return data;
    }

    private static CalorieHistoryData calorie(String date, int activeCalories) {
        CalorieHistoryData data = new CalorieHistoryData();
        data.date = date;
        data.activityCaloriesValue = activeCalories;
        return data;
    }

    private static SleepHistory sleep(String sleepDate, int minutes) {
        SleepHistory sleep = new SleepHistory();
        sleep.sleepDate = sleepDate;
        sleep.totalSleepMinutes = minutes;
        return sleep;
    }

    /**
     * Runnable form: wraps the work as a Supplier that returns null.
     */
    private static void offMain(Runnable work) {
        offMain(() -> {
            work.run();
            return null;
        });
    }

    /**
     * Runs the work on a new thread and joins it, and join orders the thread's writes before the
     * reads here. A throw inside is rethrown as an AssertionError, so the test fails with the
     * cause.
     */
    private static <T> T offMain(Supplier<T> work) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                result.set(work.get());
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
        return result.get();
    }
}
