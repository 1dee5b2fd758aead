/*
 * Owns the one Room database handle used by the library, and opens it, wipes it and copies it out.
 * init must run before the other methods: it builds the database with its migrations, opens it
 * eagerly, and then starts a background purge of old rows through the repositories at most once a
 * day. The handle is a static field, so every caller of getInstance shares it, and getDatabase
 * returns null until init has assigned it.
 */
package com.reactlibrary.dataStorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import br.com.zalranix.libs.core.R;

import com.reactlibrary.Shared;
import com.reactlibrary.dataStorage.repositories.activity.ActivityHistoryRepository;
import com.reactlibrary.dataStorage.repositories.bodyenergy.BodyEnergyRepository;
import com.reactlibrary.dataStorage.repositories.calorie.CalorieHistoryRepository;
import com.reactlibrary.dataStorage.repositories.heartRate.HeartRateHistoryRepository;
import com.reactlibrary.dataStorage.repositories.logTable.LogTableItemRepository;
import com.reactlibrary.dataStorage.repositories.notification.NotificationRepository;
import com.reactlibrary.dataStorage.repositories.oxygenation.OxygenationHistoryRepository;
import com.reactlibrary.dataStorage.repositories.pedometer.PedometerHistoryRepository;
import com.reactlibrary.dataStorage.repositories.respiration.RespiratoryRateItemRepository;
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryRepository;
import com.reactlibrary.helpers.DatabaseHelpers;
import com.reactlibrary.helpers.DateHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataStorage {

    private final static String CACHE_KEY_DATE_LAST_DATABASE_CLEANING = "TechnosDataStorage-dateLastDatabaseCleaning";
    private static final String TAG = DataStorage.class.getSimpleName();
    private static DataStorage sharedInstance = null;
    /**
     * Static, so the handle is shared process-wide and stays null until init runs; eraseDatabase
     * does nothing while it is null.
     */
    private static TechnosAppDatabase db;

    public static DataStorage getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new DataStorage();
        }
        return sharedInstance;
    }

    public void init(Context context) {
        RoomDatabase.Builder<TechnosAppDatabase> builder = Room.databaseBuilder(
                                                            context,
                                                            TechnosAppDatabase.class,
                                                            context.getString(R.string.technos_db_name));

        // Room chains these steps to move an installed schema up to the declared version; each one
        // is named for a single version step.
        builder.addMigrations(
                              Migrations.INSTANCE.getMIGRATION_24_25(),
                              Migrations.INSTANCE.getMIGRATION_25_26(),
                              Migrations.INSTANCE.getMIGRATION_26_27(),
                              Migrations.INSTANCE.getMIGRATION_27_28(),
                              Migrations.INSTANCE.getMIGRATION_28_29(),
                              Migrations.INSTANCE.getMIGRATION_29_30(),
                              Migrations.INSTANCE.getMIGRATION_30_31(),
                              Migrations.INSTANCE.getMIGRATION_32_33(),
                              Migrations.INSTANCE.getMIGRATION_33_34(),
                              Migrations.INSTANCE.getMIGRATION_34_35(),
                              Migrations.INSTANCE.getMIGRATION_35_36()
                             );

        // When no chain of migrations leads from the installed version to the target, Room drops
        // and recreates every table instead of throwing, so the existing rows are lost.
        builder.fallbackToDestructiveMigration();

        // Building does not open the file. Requesting the writable handle next forces creation or
        // migration to run now, inside init, rather than on the first query.
        db = builder.build();

        // Open database
        db.getOpenHelper().getWritableDatabase();

        // treat error
        if(!db.isOpen()) {
            Log.e(TAG, "Database start error!");
            return;
        }

        Log.d(TAG, "Database Started!");

        cleanOldDatabaseData(context);
    }

    public TechnosAppDatabase getDatabase() {
        return db;
    }

    public void eraseDatabase() {
        if(db != null) {
            // Table names are read from sqlite_master at call time, so a table added later is also
            // emptied without any change here.
            ArrayList<String> tables = getAllTablesName();
            SupportSQLiteDatabase dbWrite = db.getOpenHelper().getWritableDatabase();

            for (String table : tables) {
                // Rows in DeviceLocationData survive an erase, and the name match ignores case.
                if (table.equalsIgnoreCase("DeviceLocationData")) {
                    continue;
                }

                dbWrite.execSQL("DELETE FROM " + table);
            }
        }
    }

    public void copyDatabases(String destinationPath) throws Exception {
        Context context = Shared.getContext();

        // Without a shared context the copy is skipped silently, and the caller gets no exception.
        if(context == null) {
            return;
        }

        DatabaseHelpers.copyDatabases(List.of(context.getString(R.string.technos_db_name)), List.of(db), destinationPath);
    }

    private void cleanOldDatabaseData(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0, the epoch, so a first run measures the gap from the epoch.
        long dateLastDatabaseCleaningLongValue = preferences.getLong(CACHE_KEY_DATE_LAST_DATABASE_CLEANING, 0L);
        Date dateLastDatabaseCleaning = new Date(dateLastDatabaseCleaningLongValue);

        Date currentDate = new Date();

        long numberOfDays = DateHelpers.getDifferenceFullDays(currentDate, dateLastDatabaseCleaning);

        // A gap of under one full day returns early, which limits the purge to roughly once per
        // day.
        if(numberOfDays < 1) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        // The timestamp is stored before the threads start, so a purge that fails midway is not
        // retried until the next day. apply writes asynchronously.
        editor.putLong(CACHE_KEY_DATE_LAST_DATABASE_CLEANING, new Date().getTime());
        editor.apply();

        Thread thread = new Thread(() -> {
            // Both cutoffs are counted back from now, seven and fourteen days, and formatted as
            // date-only ISO strings. How each repository uses the pair is decided there; the log
            // table receives only the fourteen-day value.
            Date startDate = DateHelpers.addDateDays(new Date(), -7);
            Date endDate = DateHelpers.addDateDays(new Date(), -14);
            String startDateIso = DateHelpers.formatDateOnlyISO(startDate);
            String endDateIso = DateHelpers.formatDateOnlyISO(endDate);

            PedometerHistoryRepository.deleteOldHistory(startDateIso, endDateIso);
            ActivityHistoryRepository.deleteOldHistory(startDateIso, endDateIso);
            SleepHistoryRepository.deleteOldHistory(startDateIso, endDateIso);
            HeartRateHistoryRepository.deleteOldHistory(startDateIso, endDateIso);
            OxygenationHistoryRepository.deleteOldHistory(startDateIso, endDateIso);
            CalorieHistoryRepository.deleteOldHistory(startDateIso, endDateIso);
            BodyEnergyRepository.deleteOldHistory(startDateIso, endDateIso);
            RespiratoryRateItemRepository.INSTANCE.deleteOldHistory(startDateIso, endDateIso);
            LogTableItemRepository.deleteOldHistory(endDateIso);
        });
        thread.start();
        // Notifications are purged on a separate thread with a cutoff one day back. It runs
        // alongside the purge above and whatever the caller does next.
        Thread notificationCleanupThread = new Thread(() -> {
            Date endDate = DateHelpers.addDateDays(new Date(), -1);
            String endDateIso = DateHelpers.formatDateOnlyISO(endDate);

            NotificationRepository.deleteOldHistory(endDateIso);
        });
        notificationCleanupThread.start();

    }

    /**
     * Returns user table names, leaving out the SQLite and Room bookkeeping tables; an empty
     * database yields an empty list.
     */
    private ArrayList<String> getAllTablesName() {
        String query = "SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata', 'sqlite_sequence', 'room_master_table')";
        Cursor tableCursor = db.query(query, null);
        ArrayList<String> names = new ArrayList<>();

        if(tableCursor.moveToFirst()) {
            while (!tableCursor.isAfterLast()) {
                // getColumnIndex returns -1 when the column is absent, so such a row is skipped
                // instead of throwing.
                int index = tableCursor.getColumnIndex("name");

                if(index >= 0) {
                    names.add(tableCursor.getString(index));
                }

                tableCursor.moveToNext();
            }
        }

        tableCursor.close();
        return names;
    }
}
