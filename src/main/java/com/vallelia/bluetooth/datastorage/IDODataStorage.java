/*
 * Stores health, activity, location and notification data from a paired device in a Room database,
 * and returns it to React Native as bridge maps through callback objects registered per category.
 * Nearly every public save or read method starts a new thread and guards its database work with
 * one shared single-permit semaphore. Results go to whichever callback was last registered for
 * that category, on the worker thread. After a read, a consumption pass stamps each unstamped row
 * with the current epoch milliseconds and deletes rows whose stamp is older than MAX_TIME_IN_DB. A
 * Deleted table, keyed by a numeric category and a date string, records data already sent so
 * history reads can skip it. init must run first, because every database call goes through the
 * static db field.
 */
package com.vallelia.bluetooth.datastorage;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import br.com.zalranix.libs.core.R;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.vallelia.ble.data.manage.database.HealthGpsItemV3;
import com.vallelia.ble.data.manage.database.HealthGpsV3;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSportV3;
import com.vallelia.ble.data.manage.database.HealthSportV3Item;
import com.vallelia.bluetooth.IDODeviceList;
import com.vallelia.bluetooth.activitymanagerv2.IDOActivityUtilsV2;
import com.vallelia.bluetooth.activitymanagerv2.models.IDOActivityModelV2;
import com.vallelia.bluetooth.datastorage.activityv2.entity.ActivityV2;
import com.vallelia.bluetooth.datastorage.activityv2.entity.LocationV2;
import com.vallelia.bluetooth.datastorage.callbacks.IDOActivityV2DataService;
import com.vallelia.bluetooth.datastorage.callbacks.IDOHeartRateDataService;
import com.vallelia.bluetooth.datastorage.callbacks.IDOLiveDataDataService;
import com.vallelia.bluetooth.datastorage.callbacks.IDOLocationDataService;
import com.vallelia.bluetooth.datastorage.callbacks.IDONotificationDataService;
import com.vallelia.bluetooth.datastorage.callbacks.IDOSpo2DataService;
import com.vallelia.bluetooth.datastorage.callbacks.IDOStressDataService;
import com.vallelia.bluetooth.datastorage.deleted.entity.Deleted;
import com.vallelia.bluetooth.datastorage.heartrate.entity.HRItem;
import com.vallelia.bluetooth.datastorage.livedata.entity.LiveData;
import com.vallelia.bluetooth.datastorage.livedata.entity.LiveDataItem;
import com.vallelia.bluetooth.datastorage.notification.entity.Notification;
import com.vallelia.bluetooth.datastorage.spo2.entity.Spo2Item;
import com.vallelia.bluetooth.datastorage.stress.entity.StressItem;
import com.vallelia.bluetooth.mappers.IDOActivityMappers;
import com.reactlibrary.Shared;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.helpers.DatabaseHelpers;
import com.reactlibrary.locationmanager.TechnosLocationModel;
import com.reactlibrary.mappers.intermediateClasses.HistoryItem;
import com.reactlibrary.notificationmanager.TechnosSbNotification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.stream.Collectors;

/**
 * All members are static, so the database handle, the semaphore and the registered callbacks are
 * shared process-wide. The categories used with the Deleted table here are 1 for activities, 2 for
 * stress, 3 for SpO2, 4 for heart rate and 5 for pedometer history.
 */
public class IDODataStorage {
    // ======================================================================================================================
    //    Inicialização e criação da base de dados
    // ======================================================================================================================
    private static final String TAG = "IDODataStorage";
    /**
     * Null until init runs; any method that reaches a DAO before then throws a
     * NullPointerException, which the worker threads catch and print.
     */
    private static AppDatabase db;
    /**
     * Passed as the age limit to HelpersFunctions.isOldAppData by every consumption pass, for
     * activities, stress, SpO2, heart rate and live data alike.
     */
    private final static int MAX_TIME_IN_DB = 7;
    /**
     * Day count used only by deleteOldNotifications, where it is multiplied by one day in
     * milliseconds.
     */
    private final static int MAX_TIME_IN_DB_NOTIFICATION = 2;
    /**
     * Age limit passed to isOldAppData when addDataToDeleted prunes Deleted rows, so sent-data
     * markers outlive the health rows they refer to.
     */
    private final static int MAX_TIME_IN_DB_DELETED = 35;
    /**
     * A watch GPS point is kept only when getWatchGpsDistance to the last kept point is greater
     * than this value, so points within 3 of it are dropped as jitter.
     */
    private final static int MAX_WATCH_GPS_PRECISION_IN_METERS = 3;
    /**
     * One permit, so only one of the threads started here is inside a guarded block at a time.
     * Each guarded block releases on success, and its catch or finally also releases.
     */
    private static Semaphore semaphore = new Semaphore(1);
    public static void init(Context context) {
        // The file name comes from a string resource, and copyDatabases and deleteAllDbData use
        // the same resource. The registered migrations form a chain from schema 32 to 38. With
        // fallbackToDestructiveMigration, Room drops and recreates the tables when it has no
        // migration path for an upgrade.
        db = Room.databaseBuilder(context,
                        AppDatabase.class, context.getString(R.string.db_name))
                .addMigrations(Migrations.INSTANCE.getMIGRATION_32_33(), Migrations.INSTANCE.getMIGRATION_33_34(),
                        Migrations.INSTANCE.getMIGRATION_34_35(), Migrations.INSTANCE.getMIGRATION_35_36(),
                        Migrations.INSTANCE.getMIGRATION_36_37(), Migrations.INSTANCE.getMIGRATION_37_38())
                .fallbackToDestructiveMigration()
                .build();

        // Opening a writable connection here makes Room create or migrate the schema now instead
        // of on the first query, so isOpen can report the result at startup.
        db.getOpenHelper().getWritableDatabase();
        if (db.isOpen()) {
            Log.d(TAG, "Database Started!");
        } else {
            Log.e(TAG, "Database start error!");
        }
    }

    /**
     * Each step is skipped when its input is missing: without init there is nothing to clear, and
     * without a context the database file is left in place.
     */
    public static void deleteAllDbData(Context context) {
        if (db != null) {
            // clearAllTables empties every table through Room; deleting the file afterwards
            // removes the database from disk as well.
            db.clearAllTables();
        }
        if(context != null) {
            context.deleteDatabase(context.getString(R.string.db_name));
        }
    }

    // ======================================================================================================================
    //    NotificationManager
    // ======================================================================================================================
    private static IDONotificationDataService notificationCallback;
    /**
     * Only one listener is kept; a later registration replaces the earlier one. existNotification
     * calls this field without a null check.
     */
    public static void registerNotificationCallbacks(IDONotificationDataService callback) {
        notificationCallback = callback;
    }

    /**
     * Returns at once; the insert happens on a new thread. The date string is stored as given.
     */
    public static void addNotification(String title, String text, String pkg, String date) {
        new Thread(() -> {
            try {
                // The entity is built before acquiring the permit, so only the DAO calls run while
                // it is held.
                Notification dbNot = new Notification();
                dbNot.title = title;
                dbNot.text = text;
                dbNot.pkg = pkg;
                dbNot.date = date;

                // This insert and the pruning after it run while holding the permit.
                semaphore.acquire();
                db.NotificationDao().insert(dbNot);
                // Pruning runs after every insert, not on a schedule, so the table is trimmed
                // whenever a notification arrives.
                deleteOldNotifications();
                semaphore.release();
            } catch (Exception e) {
                // The semaphore field is set where it is declared, so this check passes whenever
                // the catch runs.
                if (semaphore != null) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Takes no permit itself; addNotification calls it while already holding the permit. Example:
     * with now at 1,000,000,000,000 ms the cutoff is 999,827,200,000 ms.
     */
    public static void deleteOldNotifications() {
        long currentTime = System.currentTimeMillis();
        // 1 dia em millisegundos 1000ms * 60s * 60m * 24h
        // 86,400,000 1 dia
        // 172,800,000 2 dias * 1 dia
        // 2 dias em millisegundos 1000ms * 60s * 60m * 24h * 2d
        currentTime = currentTime - (86400000L * MAX_TIME_IN_DB_NOTIFICATION);

        // The cutoff is passed as a long in epoch milliseconds.
        db.NotificationDao().deleteOlderThan(currentTime);
    }

    /**
     * Looks up stored rows by title, text and package name. The answer and the original
     * notification go to the registered callback, so the receiver can act on that same object.
     */
    public static void existNotification(TechnosSbNotification notification) {
        new Thread(() -> {
            try {
                semaphore.acquire();

                List<Notification> notifications = db.NotificationDao().getNotification(notification.getTitle(),
                        notification.getText(),
                        notification.getPackageName());

                // The callback runs on this worker thread while the permit is still held, and
                // receives true when at least one row matched. If no callback is registered, the
                // NullPointerException lands in the catch and no answer is sent.
                notificationCallback.onExistNotification(!notifications.isEmpty(), notification);
                semaphore.release();
            } catch (Exception e) {
                if (semaphore != null) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Matches on the same three fields existNotification uses, so a notification reported as
     * existing there can be removed here.
     */
    public static void deleteNotification(TechnosSbNotification notification) {
        new Thread(() -> {
            try {
                semaphore.acquire();
                // Removes every row matching all three values, so duplicate rows go together.
                db.NotificationDao().deleteNotification(notification.getTitle(), notification.getText(), notification.getPackageName());
                semaphore.release();
            } catch (Exception e) {
                if (semaphore != null) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Removes every stored notification for one package name, whatever its title or text.
     */
    public static void deleteNotificationsByPkg(String pkg) {
        new Thread(() -> {
            try {
                semaphore.acquire();
                db.NotificationDao().deleteByPackage(pkg);
                semaphore.release();
            } catch (Exception e) {
                if (semaphore != null) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    // ======================================================================================================================
    //    ActivityManager
    // ======================================================================================================================
    private static IDOActivityV2DataService activityV2Callback;
    /**
     * Stored for symmetry with the other categories; getActivityV2History is the only method that
     * calls it.
     */
    public static void registerActivityCallbacks(IDOActivityV2DataService callback) {
        activityV2Callback = callback;
    }

    /**
     * Inserts an activity only when no row exists for its generated id. When a row already exists,
     * only swimming activities are updated; duplicates of other types change nothing.
     */
    public static void saveActivityV2(IDOActivityModelV2 activityModel) {
        if(activityModel == null) {
            return;
        }

        new Thread(() -> {
            try {
                // The id is computed before acquiring the permit, so the helper's work does not
                // hold up other database threads.
                String dataId = HelpersFunctions.generateActivityID(activityModel);
                semaphore.acquire();

                // A null or empty result both count as "not stored yet".
                List<ActivityV2> items = db.ActivityV2Dao().getActivityByDate(dataId);
                if (items == null || items.isEmpty()) {

                    // The conversion happens first because the location steps need the converted
                    // dateId.
                    ActivityV2 dbActivity = HelpersFunctions.convertIDOActivityV2ToDBActivityV2(activityModel);

                    // Locations recorded in the model are saved under the new activity's dateId
                    // while the permit is held; saveLocations itself does not acquire.
                    if (activityModel.locationEnabled && !activityModel.locations.isEmpty()) {
                        saveLocations(activityModel.locations, dbActivity.dateId);
                    } else {
                        // Locations may already be stored under this id, for example by
                        // saveLocationForRunningActivity during the run or by saveWatchLocations.
                        // If so, the activity is marked as having locations even though the model
                        // did not bring any.
                        List<LocationV2> dbLocations = db.LocationV2Dao().getLocationsByDateId(dbActivity.dateId);
                        if (dbLocations != null && !dbLocations.isEmpty()) {
                            dbActivity.locationEnabled = true;
                        }
                    }

                    // The insert comes after the location steps so the locationEnabled flag
                    // written here already reflects them.
                    db.ActivityV2Dao().insert(dbActivity);
                } else {
                    // The swim update overwrites distance, calories, stroke, pool, trip,
                    // frequency, SWOLF and pace fields on the existing row. All other fields of
                    // that row keep their first stored values.
                    if (IDOActivityUtilsV2.isSwimmingActivity(activityModel.technosType)) {
                        db.ActivityV2Dao().updateSwimmingAttributes(dataId, activityModel.watchDistanceInMeters,
                                activityModel.calories, activityModel.swimmingStrokeStyle,
                                activityModel.swimmingStrokeCount, activityModel.poolSize,
                                activityModel.tripsNumber, activityModel.avgFrequency,
                                activityModel.avgSwolf, activityModel.minAveragePace,
                                activityModel.secondsAveragePace);
                    }
                }
                semaphore.release();
            } catch (Exception e) {
                if (semaphore != null) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Called only from saveActivityV2, which already holds the permit, so this method must not
     * acquire again; a second acquire on one permit would block forever.
     */
    private static void saveLocations(List<? extends TechnosLocationModel> locations, String dataId) {
        // A null or empty list, or an empty id, stores nothing. A null dataId would throw at the
        // equals call.
        if (locations == null || locations.size() <= 0 || dataId.equals("")) {
            return;
        }

        // If one insert fails, the remaining points are skipped but earlier inserts stay. The
        // exception is swallowed so the caller still inserts the activity.
        try {
            for (TechnosLocationModel loc : locations) {
                LocationV2 location = new LocationV2();
                location.latitude = loc.getLatitude();
                location.longitude = loc.getLongitude();
                location.accuracy = loc.getAccuracy();
                location.speed = loc.getSpeed();
                location.activityId = dataId;

                db.LocationV2Dao().insert(location);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a watch GPS batch under an id built from the batch's start date and time fields. It
     * then writes the activity's locationEnabled flag from whether any point was kept.
     */
    public static void saveWatchLocations(HealthGpsV3 locationsV3) {
        if(locationsV3 == null || locationsV3.items.isEmpty()) {
            return;
        }

        new Thread(() -> {
            try {
                // Unlike its siblings, this method releases in finally, so the permit is returned
                // on success and on failure alike.
                semaphore.acquire();
                String dataId = HelpersFunctions.generateActivityIDByDate(locationsV3.year, locationsV3.month, locationsV3.day,
                        locationsV3.hour, locationsV3.minute, locationsV3.second);

                // lastItem is the last point kept, not the last point read, so distances are
                // measured from what was actually stored.
                HealthGpsItemV3 lastItem = null;
                boolean watchLocationEnabled = false;
                // Salva a localização dentro da base de dados
                for (HealthGpsItemV3 loc : locationsV3.items) {
                    // A point with a latitude or longitude of exactly 0 is skipped as having no
                    // fix.
                    if (loc.latitude != 0 && loc.longitude != 0) {
                        // Example: for points A, B 2 away from A and C 5 away from A, A is kept
                        // because it is first, B is dropped, and C is kept and becomes the new
                        // reference.
                        if (lastItem == null || IDOActivityUtilsV2.getWatchGpsDistance(loc, lastItem) > MAX_WATCH_GPS_PRECISION_IN_METERS) {
                            watchLocationEnabled = true;
                            lastItem = loc;

                            LocationV2 location = new LocationV2();
                            location.latitude = loc.latitude;
                            location.longitude = loc.longitude;
                            // The watch points carry no accuracy or speed here, so both are stored
                            // as 0.
                            location.accuracy = 0;
                            location.speed = 0;
                            location.activityId = dataId;
                            db.LocationV2Dao().insert(location);
                        }
                    }
                }
                // Atualizar location enabled da atividade
                db.ActivityV2Dao().updateLocationEnabledStatus(dataId, watchLocationEnabled);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (semaphore != null) {
                    semaphore.release();
                }
            }
        }).start();
    }

    /**
     * Stores only the model's lastLocation, so each call adds one point. Repeated calls during a
     * run build up the track under the activity id. Altitude is copied here as well.
     */
    public static void saveLocationForRunningActivity(IDOActivityModelV2 activityModel) {
        if(activityModel == null || activityModel.lastLocation == null) {
            return;
        }

        new Thread(() -> {
            try {
                // The entity and the id are built before acquiring, which keeps the guarded part
                // to a single insert.
                LocationV2 location = new LocationV2();
                location.latitude = activityModel.lastLocation.getLatitude();
                location.longitude = activityModel.lastLocation.getLongitude();
                location.accuracy = activityModel.lastLocation.getAccuracy();
                location.altitude = activityModel.lastLocation.getAltitude();
                location.speed = activityModel.lastLocation.getSpeed();
                location.activityId = HelpersFunctions.generateActivityID(activityModel);

                semaphore.acquire();
                db.LocationV2Dao().insert(location);
                semaphore.release();
            } catch (Exception e) {
                if (semaphore != null) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    // ======================================================================================================================
    //    Location
    // ======================================================================================================================
    private static IDOLocationDataService locationCallback;

    /**
     * The stored callback receives answers from retrieveLocationsForActivity on either the worker
     * thread or the caller's thread, depending on the input.
     */
    public static void registerLocationCallbacks(IDOLocationDataService callback) {
        locationCallback = callback;
    }

    /**
     * The lookup key is the same generated activity id that saveLocationForRunningActivity writes
     * under. A model with no lastLocation is treated as having no track.
     */
    public static void retrieveLocationsForActivity(IDOActivityModelV2 activityModel) {
        if(activityModel != null && activityModel.lastLocation != null) {
            new Thread(() -> {
                try {
                    semaphore.acquire();
                    // Hash para encontrar localização APP
                    String hash = HelpersFunctions.generateActivityID(activityModel);
                    // Dados da localização do App
                    List<LocationV2> locations = db.LocationV2Dao().getLocationsByDateId(hash);
                    // The list from the DAO is passed on as is. An unregistered callback throws a
                    // NullPointerException, which the catch prints.
                    locationCallback.onGetActivityLocations(locations);
                    semaphore.release();
                } catch (Exception e) {
                    if (semaphore != null) {
                        semaphore.release();
                    }
                    e.printStackTrace();
                }
            }).start();
        } else {
            // Retornar lista vazia
            locationCallback.onGetActivityLocations(new ArrayList<>());
        }
    }

    // ======================================================================================================================
    //    Get all activity v2
    // ======================================================================================================================

    public static void getActivityV2History() {
        // held records whether this thread currently holds the permit, so the catch releases only
        // in that case and not after the early release.
        new Thread(() -> {
            boolean held = false;
            try {
                semaphore.acquire();
                held = true;

                // Only the read of all activities runs under the permit; the permit is returned
                // before the bridge objects are built.
                List<ActivityV2> allAppDatas = db.ActivityV2Dao().getAll();

                semaphore.release();
                held = false;

                WritableMap resumeData = Arguments.createMap();
                WritableArray historyActivity = Arguments.createArray();

                // An empty database still produces a callback, with an empty historyactivity
                // array. The consumption pass is skipped in that case.
                if (allAppDatas == null || allAppDatas.isEmpty()) {
                    resumeData.putArray("historyactivity", historyActivity);
                    activityV2Callback.onGetHistoryActivityV2(resumeData);
                    return;
                }

                for (ActivityV2 appData : allAppDatas) {
                    // dateId is stored in "yyyy/MM/dd HH:mm:ss" form. Category 1 markers are
                    // looked up by the ISO-with-offset form of the same instant, so it is
                    // reformatted before the Deleted lookup.
                    String convertedDate = HelpersFunctions.changeDateFormat(appData.dateId, "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                    // Activities already marked as sent (category 1) are left out of the result,
                    // but they are still passed to the consumption pass below.
                    Deleted deletedData = db.DeletedDao().getDeletedByCategoryAndDate(1, convertedDate);
                    if(deletedData!= null) {
                        continue;
                    }

                    // Locations are fetched by dateId, the same key saveLocations and the
                    // running-location path write under.
                    List<LocationV2> dbLocations = db.LocationV2Dao().getLocationsByDateId(appData.dateId);

                    IDOActivityModelV2 activityConverted = HelpersFunctions.convertDBActivityV2ToIDOActivityV2(appData);
                    WritableMap formatedData = IDOActivityMappers.formatActivityToMap(activityConverted, dbLocations);
                    historyActivity.pushMap(formatedData);
                }
                // Colocar dados nos objetos
                resumeData.putArray("historyactivity", historyActivity);

                activityV2Callback.onGetHistoryActivityV2(resumeData);
                // Runs after the callback and uses the full, unfiltered list read at the start.
                addConsumptionDataToActivity(allAppDatas);
            } catch (Exception e) {
                if (semaphore != null && held) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * The first read of an activity stamps its consumptionDate with the current milliseconds as a
     * string. A later read deletes it once isOldAppData reports the stamp older than
     * MAX_TIME_IN_DB. The loop works on the in-memory rows, so a row stamped in this pass can only
     * be deleted on a later call.
     */
    private static void addConsumptionDataToActivity(List<ActivityV2> allAppDatas) {
        try {
            semaphore.acquire();
            for (ActivityV2 appData : allAppDatas) {
                if (appData.consumptionDate == null) {
                    db.ActivityV2Dao().addConsumptionDate("" + new Date().getTime(), appData.activityId);
                } else {
                    boolean oldData = HelpersFunctions.isOldAppData(appData.consumptionDate, MAX_TIME_IN_DB);
                    if (oldData) {
                        db.ActivityV2Dao().delete(appData);
                        // The activity's locations are deleted by its dateId along with it, so no
                        // track is left without its activity.
                        db.LocationV2Dao().deleteAllByAppId(appData.dateId);
                    }
                }
            }
            semaphore.release();
        } catch (Exception e) {
            if (semaphore != null) {
                semaphore.release();
            }
            e.printStackTrace();
        }
    }

    // ======================================================================================================================
    //    StressManager
    // ======================================================================================================================
    private static IDOStressDataService stressCallback;
    /**
     * The registered object receives both the history and today's summary for stress.
     */
    public static void registerStressCallbacks(IDOStressDataService callback) {
        stressCallback = callback;
    }

    /**
     * Returns at once; the conversion and inserts happen on a new thread. A null list is ignored,
     * but an empty list still starts a thread that does nothing.
     */
    public static void saveStress(List<HealthPressureItem> idoStressList) {
        if(idoStressList == null) {
            return;
        }

        new Thread(() -> {
            boolean held = false;
            try {
                // The conversion runs before the permit is taken; an empty or null result skips
                // the database entirely.
                List<StressItem> dbStressItemList = HelpersFunctions.convertIDOStressToDBStress(idoStressList);
                if (dbStressItemList != null && dbStressItemList.size() > 0) {
                    semaphore.acquire();
                    held = true;
                    for (StressItem item : dbStressItemList) {
                        // Deduplication is by date only: an item whose date already has a row is
                        // skipped even if its value differs, and the first stored value is kept.
                        List<StressItem> dbItemsByDate = db.StressItemDao().getItemsByDate(item.date);
                        if (dbItemsByDate == null || dbItemsByDate.size() <= 0) {
                            db.StressItemDao().insert(item);
                        }
                    }
                    semaphore.release();
                }
            } catch (Exception e) {
                if (semaphore != null && held) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Reads all stress rows and the category 2 markers under the permit, removes items already
     * sent, groups the rest by local calendar day and reports one entry per day.
     */
    public static void getHistoryStress() {
        new Thread(() -> {
            boolean held = false;
            try {
                semaphore.acquire();
                held = true;
                List<StressItem> stressItems = db.StressItemDao().getAll();
                List<Deleted> deletedList = db.DeletedDao().getDeletedByCategory(2);
                semaphore.release();
                held = false;
                // Remove already sent data
                if (deletedList != null && deletedList.size() > 0) {
                    Iterator<StressItem> i = stressItems.iterator();
                    while (i.hasNext()) {
                        StressItem next = i.next();
                        // Each item's date is compared against the category 2 markers through the
                        // helper. Matches are removed from stressItems itself, so later steps see
                        // only unsent items.
                        boolean alreadySentData = HelpersFunctions.isAlreadySentData(next.date, deletedList, null, 0);
                        if (alreadySentData) {
                            i.remove();
                        }
                    }
                }
                WritableArray historystressArray = Arguments.createArray();
                // An empty list, including one emptied by the filter, still produces a callback
                // with an empty historystress array.
                if (stressItems.size() > 0) {
                    // The date field holds epoch milliseconds as text and is grouped by the day in
                    // the device's time zone. Text that is not a number throws a
                    // NumberFormatException, and the catch then ends the call without a callback.
                    // groupingBy returns a HashMap, so the order of days in the output is not
                    // defined.
                    Map<LocalDate, List<StressItem>> resultGroup = stressItems.stream()
                            .collect(Collectors.groupingBy(s -> Instant.ofEpochMilli((Long.parseLong(s.date)))
                                    .atZone(ZoneId.systemDefault()).toLocalDate()));
                    // The formatters are local to this call, so no two threads share them.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                    SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy-MM-dd");
                    for (Map.Entry<LocalDate, List<StressItem>> entry : resultGroup.entrySet()) {
                        WritableMap historystress = Arguments.createMap();

                        List<HistoryItem> tmpStressList = new ArrayList<>();
                        for (StressItem val : entry.getValue()) {
                            // Each reading becomes a HistoryItem holding its value and its ISO
                            // timestamp with offset, and buildHistoryData builds the per-day items
                            // map from them.
                            String date = formatter.format(new Date(Long.parseLong(val.date)));
                            tmpStressList.add(new HistoryItem(val.pressureValue, date));
                        }

                        WritableMap formatedMap = HelpersFunctions.buildHistoryData(tmpStressList);
                        historystress.putMap("items", formatedMap);

                        // LocalDate's string form is yyyy-MM-dd, so parsing it gives that day's
                        // local midnight, which is then written in the ISO-with-offset format.
                        Date d = formatterDate.parse(String.valueOf(entry.getKey()));

                        historystress.putString("date", formatter.format(d));
                        historystressArray.pushMap(historystress);
                    }
                }
                WritableMap historystressMap = Arguments.createMap();
                historystressMap.putArray("historystress", historystressArray);

                stressCallback.onGetHistoryStress(historystressMap);
                // stressItems no longer holds the items matched in the Deleted list (category 2), so only
                // the reported items get consumption stamps.
                addConsumptionDateToStress(stressItems);
            } catch (Exception e) {
                if (semaphore != null && held) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Summarises today's stress readings into min, max and integer average. It reads all rows,
     * does not check Deleted markers and does not stamp consumption.
     */
    public static void getTodayStressResume() {
        new Thread(() -> {
            boolean held = false;
            try {
                // 0 stands for "not set yet" in min and max, and every value stays 0 when no
                // reading falls on today.
                int max = 0, sum = 0, count = 0, min = 0, res = 0;

                WritableMap stressResMap = Arguments.createMap();

                semaphore.acquire();
                held = true;
                List<StressItem> stressList = db.StressItemDao().getAll();
                semaphore.release();
                held = false;

                for (StressItem item : stressList) {
                    // Only items on the current day are counted, as judged by
                    // HelpersFunctions.isSameDay against a new Date.
                    if (HelpersFunctions.isSameDay(new Date(Long.parseLong(item.date)), new Date())) {
                        // Example: today's values 30, 50 and 40 give max 50, min 30, sum 120,
                        // count 3 and avg 40.
                        if (item.pressureValue > max || max == 0) {
                            max = item.pressureValue;
                        }
                        // Because 0 means unset, a reading of 0 leaves min unchanged, and the next
                        // positive reading can replace it.
                        if (item.pressureValue < min || min == 0) {
                            min = item.pressureValue;
                        }
                        sum += item.pressureValue;
                        count++;
                    }
                }
                if (count != 0) {
                    // Integer division truncates: values 30 and 45 give 75 / 2 = 37.
                    res = sum / count;
                } else {
                    // With no readings today, sum is 0, so the average is reported as 0.
                    res = sum;
                }
                stressResMap.putInt("min", min);
                stressResMap.putInt("max", max);
                stressResMap.putInt("avg", res);
                WritableMap map = Arguments.createMap();
                map.putMap("stressresume",stressResMap);
                stressCallback.onGetTodayStressResume(map);
            } catch (Exception e) {
                if (semaphore != null && held) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Same consumption rule as the activity pass, applied per stress row by itemId. It receives
     * only the items that were reported, not the whole table.
     */
    private static void addConsumptionDateToStress(List<StressItem> allStressItems) {
        try {
            semaphore.acquire();
            for (StressItem appData : allStressItems) {
                if (appData.consumptionDate == null) {
                    db.StressItemDao().addConsumptionDate("" + new Date().getTime(), appData.itemId);
                } else {
                    boolean oldData = HelpersFunctions.isOldAppData(appData.consumptionDate, MAX_TIME_IN_DB);
                    if (oldData) {
                        db.StressItemDao().delete(appData);
                    }
                }
            }
            semaphore.release();
        } catch (Exception e) {
            if (semaphore != null) {
                semaphore.release();
            }
            e.printStackTrace();
        }
    }

    // ======================================================================================================================
    //    Spo2Manager
    // ======================================================================================================================
    private static IDOSpo2DataService spo2Callback;
    /**
     * The registered object receives the grouped SpO2 history.
     */
    public static void registerSpo2Callbacks(IDOSpo2DataService callback) {
        spo2Callback = callback;
    }

    /**
     * Same flow as saveStress: conversion on the worker thread, then date-based deduplication
     * under the permit.
     */
    public static void saveSpo2(List<HealthSpO2Item> idoSpo2List) {
        if(idoSpo2List == null){
            return;
        }

        new Thread(() -> {
            boolean held = false;
            try {
                List<Spo2Item> dbSpo2ItemList = HelpersFunctions.convertIDOSpo2ToDBSpo2(idoSpo2List);
                if (dbSpo2ItemList != null && dbSpo2ItemList.size() > 0) {
                    semaphore.acquire();
                    held = true;
                    for (Spo2Item item : dbSpo2ItemList) {
                        // An item whose date already has a row is skipped, so repeated syncs of
                        // the same readings do not create duplicates.
                        List<Spo2Item> dbItemsByDate = db.Spo2ItemDao().getItemsByDate(item.date);
                        if (dbItemsByDate == null || dbItemsByDate.size() <= 0) {
                            db.Spo2ItemDao().insert(item);
                        }
                    }
                    semaphore.release();
                }
            } catch (Exception e) {
                if (semaphore != null && held) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Unlike stress and heart rate, SpO2 filters already-sent readings one by one during
     * formatting, with exact category 3 lookups, instead of filtering the list in advance.
     */
    public static void getHistorySpo2(){
        new Thread(() -> {
            boolean held = false;
            try {
                semaphore.acquire();
                held = true;
                // Only this read is under the permit; the category 3 lookups below run after it
                // has been released.
                List<Spo2Item> spo2Items = db.Spo2ItemDao().getAll();
                semaphore.release();
                held = false;

                WritableArray historySpo2Array = Arguments.createArray();
                if (spo2Items.size() > 0) {
                    // Readings are grouped by local day, parsed from epoch-millisecond text, in
                    // the same way as the stress history.
                    Map<LocalDate, List<Spo2Item>> resultGroup = spo2Items.stream()
                            .collect(Collectors.groupingBy(s -> Instant.ofEpochMilli((Long.parseLong(s.date)))
                                    .atZone(ZoneId.systemDefault()).toLocalDate()));
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                    for (Map.Entry<LocalDate, List<Spo2Item>> entry : resultGroup.entrySet()) {
                        WritableArray historySpo2 = Arguments.createArray();

                        for (Spo2Item val : entry.getValue()) {
                            String date = formatter.format(new Date(Long.parseLong(val.date)));

                            // The lookup key is the ISO-with-offset timestamp, so a category 3
                            // marker must use exactly that text to hide a reading.
                            Deleted deletedData = db.DeletedDao().getDeletedByCategoryAndDate(3, date);
                            if(deletedData != null) {
                                continue;
                            }

                            WritableMap newSpo2Item = Arguments.createMap();
                            newSpo2Item.putString("date", date);
                            newSpo2Item.putInt("spo2Value", val.spo2Value);

                            historySpo2.pushMap(newSpo2Item);
                        }

                        // A day whose readings were all marked as sent still appears, with an
                        // empty items array.
                        WritableMap formatedMap = Arguments.createMap();
                        formatedMap.putArray("items", historySpo2);
                        // The day is written as plain yyyy-MM-dd here, while stress and heart-rate
                        // entries use the ISO timestamp of local midnight.
                        formatedMap.putString("date", String.valueOf(entry.getKey()));
                        historySpo2Array.pushMap(formatedMap);
                    }
                }
                WritableMap historySpo2Map = Arguments.createMap();
                historySpo2Map.putArray("historyspo2", historySpo2Array);
                spo2Callback.onGetHistorySpo2(historySpo2Map);
                // The consumption pass gets the full list read at the start, including readings
                // hidden by category 3 markers.
                addConsumptionDateToSpo2(spo2Items);
            } catch (Exception e) {
                if (semaphore != null && held) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Stamps unstamped SpO2 rows and deletes rows whose stamp isisOldAppData reports older than
     * MAX_TIME_IN_DB, one row at a time by itemId.
     */
    private static void addConsumptionDateToSpo2(List<Spo2Item> allSpo2Items) {
        try {
            semaphore.acquire();
            for (Spo2Item appData : allSpo2Items) {
                if (appData.consumptionDate == null) {
                    db.Spo2ItemDao().addConsumptionDate("" + new Date().getTime(), appData.itemId);
                } else {
                    boolean oldData = HelpersFunctions.isOldAppData(appData.consumptionDate, MAX_TIME_IN_DB);
                    if (oldData) {
                        db.Spo2ItemDao().delete(appData);
                    }
                }
            }
            semaphore.release();
        } catch (Exception e) {
            if (semaphore != null) {
                semaphore.release();
            }
            e.printStackTrace();
        }
    }

    // ======================================================================================================================
    //    HeartRateManager
    // ======================================================================================================================
    private static IDOHeartRateDataService hrCallback;
    /**
     * The registered object receives the grouped heart-rate history.
     */
    public static void registerHeartRateCallbacks(IDOHeartRateDataService callback) {
        hrCallback = callback;
    }

    /**
     * A null record or one with no items is ignored before any thread starts.
     */
    public static void saveHeartRate(HealthHeartRateSecond idoHr) {
        if(idoHr == null || idoHr.items.isEmpty()){
            return;
        }

        new Thread(() -> {
            boolean held = false;
            try {
                // The batch's date and startTime go into the conversion along with the items, and
                // the converter sets each HRItem's date, which is the deduplication key below.
                List<HRItem> dbHrItemList = HelpersFunctions.convertIDOHrToDBHr(idoHr.items, idoHr.getDate(), idoHr.startTime);
                if (dbHrItemList != null && dbHrItemList.size() > 0) {
                    semaphore.acquire();
                    held = true;
                    for (HRItem item : dbHrItemList) {
                        // The first row stored for a date wins; later readings with the same date
                        // are dropped.
                        List<HRItem> dbItemsByDate = db.HRItemDao().getItemsByDate(item.date);
                        if (dbItemsByDate == null || dbItemsByDate.size() <= 0) {
                            db.HRItemDao().insert(item);
                        }
                    }
                    semaphore.release();
                }
            } catch (Exception e) {
                if (semaphore != null && held) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Same pipeline as getHistoryStress, with category 4 markers and hrValue as the reported
     * value.
     */
    public static void getHistoryHeartRate() {
        new Thread(() -> {
            boolean held = false;
            try {
                semaphore.acquire();
                held = true;
                List<HRItem> hrItems = db.HRItemDao().getAll();
                List<Deleted> deletedList = db.DeletedDao().getDeletedByCategory(4);
                semaphore.release();
                held = false;
                // Remove already sent data
                if (deletedList != null && deletedList.size() > 0) {
                    Iterator<HRItem> i = hrItems.iterator();
                    while (i.hasNext()) {
                        HRItem next = i.next();
                        // Matches are removed from hrItems itself, so the grouping and the
                        // consumption pass see only unsent items.
                        boolean alreadySentData = HelpersFunctions.isAlreadySentData(next.date, deletedList, null, 0);
                        if (alreadySentData) {
                            i.remove();
                        }
                    }
                }
                WritableArray historyHeartrateArray = Arguments.createArray();
                if (hrItems.size() > 0) {
                    // Epoch-millisecond text is grouped by local day, and the map order is not
                    // defined, so days can arrive out of order.
                    Map<LocalDate, List<HRItem>> resultGroup = hrItems.stream()
                            .collect(Collectors.groupingBy(s -> Instant.ofEpochMilli((Long.parseLong(s.date)))
                                    .atZone(ZoneId.systemDefault()).toLocalDate()));
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                    SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy-MM-dd");
                    for (Map.Entry<LocalDate, List<HRItem>> entry : resultGroup.entrySet()) {
                        WritableMap historyHeartRate = Arguments.createMap();

                        List<HistoryItem> tmpList = new ArrayList<>();
                        for (HRItem val : entry.getValue()) {
                            String date = formatter.format(new Date(Long.parseLong(val.date)));
                            tmpList.add(new HistoryItem(val.hrValue, date));
                        }

                        WritableMap formatedMap = HelpersFunctions.buildHistoryData(tmpList);
                        historyHeartRate.putMap("items", formatedMap);

                        // The LocalDate key is turned back into local midnight and written in the
                        // ISO-with-offset format used for each item.
                        Date d = formatterDate.parse(String.valueOf(entry.getKey()));
                        historyHeartRate.putString("date", formatter.format(d));

                        historyHeartrateArray.pushMap(historyHeartRate);
                    }
                }
                WritableMap historyHeartRateMap = Arguments.createMap();
                historyHeartRateMap.putArray("historyheartrate", historyHeartrateArray);
                hrCallback.onGetHistoryHeartRate(historyHeartRateMap);
                // hrItems no longer holds category 4 matches, so filtered items receive no consumption
                // stamp.
                addConsumptionDateToHr(hrItems);
            } catch (Exception e) {
                if (semaphore != null && held) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Stamps or expires heart-rate rows with the same rule as the other consumption passes.
     */
    private static void addConsumptionDateToHr(List<HRItem> allHRItems) {
        try {
            semaphore.acquire();
            for (HRItem appData : allHRItems) {
                if (appData.consumptionDate == null) {
                    db.HRItemDao().addConsumptionDate("" + new Date().getTime(), appData.itemId);
                } else {
                    boolean oldData = HelpersFunctions.isOldAppData(appData.consumptionDate, MAX_TIME_IN_DB);
                    if (oldData) {
                        db.HRItemDao().delete(appData);
                    }
                }
            }
            semaphore.release();
        } catch (Exception e) {
            if (semaphore != null) {
                semaphore.release();
            }
            e.printStackTrace();
        }
    }

    // ======================================================================================================================
    //    LiveDataManager
    // ======================================================================================================================
    private static IDOLiveDataDataService liveDataCallback;
    /**
     * The registered object receives both today's live data and the pedometer history.
     */
    public static void registerLiveDataCallbacks(IDOLiveDataDataService callback) {
        liveDataCallback = callback;
    }

    /**
     * Keeps one LiveData row per date: existing rows for the converted date are deleted before the
     * new one is inserted, so the latest summary replaces earlier ones.
     */
    public static void saveLiveData(HealthSportV3 idoData) {
        if (idoData == null) {
            return;
        }

        new Thread(() -> {
            boolean held = false;
            try {
                LiveData liveData = HelpersFunctions.convertIDOLiveDataToDBLiveData(idoData);

                // The delete and insert share one permit hold, so a reader never sees the date
                // with no row between the two steps.
                semaphore.acquire();
                held = true;
                List<LiveData> itemsByDate = db.LiveDataDao().getItemsByDate(liveData.date);
                for (LiveData item : itemsByDate) {
                    db.LiveDataDao().delete(item);
                }
                db.LiveDataDao().insert(liveData);
                // The permit is released before the pedometer items are saved, because
                // savePedometerData takes the permit separately for each item.
                semaphore.release();
                held = false;

                savePedometerData(idoData);
            } catch (Exception e) {
                if (semaphore != null && held) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Turns each interval item of the record into a LiveDataItem with its own start time, and
     * replaces any stored row with the same date.
     */
    private static void savePedometerData(HealthSportV3 idoData) {
        if(idoData == null) {
            return;
        }

        // Takes the first 10 characters of the millisecond text, which for a 13-digit value drops
        // the last three digits and leaves whole seconds.
        long startTime = Long.parseLong(String.valueOf(HelpersFunctions.getCalendarInstanceForObject(
                idoData.year, idoData.month, idoData.day, idoData.hour, idoData.minute, idoData.second)
                .getTime().getTime()).substring(0, 10));

        boolean held = false;
        try {
            for (HealthSportV3Item item : idoData.items) {
                // Converte o item do pedômetro
                LiveDataItem dbData = HelpersFunctions.convertIDOPedometerToDBPedometer(item, startTime);
                // Intervals with no steps, calories or distance are not stored, but the start time
                // still moves forward for them.
                if (dbData.pedometer > 0 || dbData.calorie > 0 || dbData.distance > 0) {
                    // The permit is taken per stored item, so other database threads can run
                    // between items.
                    semaphore.acquire();
                    held = true;
                    List<LiveDataItem> itemsByDate = db.LiveDataItemDao().getItemsByDate(dbData.date);
                    for (LiveDataItem liveDataItem : itemsByDate) {
                        db.LiveDataItemDao().delete(liveDataItem);
                    }
                    db.LiveDataItemDao().insert(dbData);
                    semaphore.release();
                    held = false;
                }
                // per_minute is the interval length in minutes: with 15, each item starts 900
                // seconds after the one before.
                startTime += (idoData.per_minute * 60L);
            }
        } catch (Exception e) {
            if (semaphore != null && held) {
                semaphore.release();
            }
            e.printStackTrace();
        }
    }

    /**
     * Reports today's LiveData rows to the callback and then stamps or expires them.
     */
    public static void getLiveData() {
        new Thread(() -> {
            boolean held = false;
            try {
                LocalDate date = LocalDate.now();
                // The day and month are not zero-padded: day 5 of month 3 gives "5/3/" followed by
                // the year. getItemsByDate is then queried with exactly this text.
                String currentDate = date.getDayOfMonth() + "/" + date.getMonthValue() + "/" + date.getYear();

                semaphore.acquire();
                held = true;
                List<LiveData> itemsByDate = db.LiveDataDao().getItemsByDate(currentDate);
                semaphore.release();
                held = false;

                // The callback receives the database entities themselves, not bridge maps.
                liveDataCallback.onGetLiveData(itemsByDate);
                addConsumptionDateToLiveData(itemsByDate);
            } catch (Exception e) {
                if (semaphore != null && held) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Runs on the calling thread without the permit. The builder does not allow main-thread
     * queries, so Room throws if this is called from the main thread. The date must match the
     * stored category 5 text exactly.
     */
    public static boolean pedometerIsNotDeleted(String date) {
        return db.DeletedDao().getDeletedByCategoryAndDate(5, date) == null;
    }

    /**
     * Builds one pedometer entry per day from the LiveData rows, leaving out days that have
     * category 5 markers. Unlike the other history reads, it does not run a consumption pass.
     */
    public static void getHistoryPedometer() {
        new Thread(() -> {
            boolean held = false;
            try {
                semaphore.acquire();
                held = true;
                List<LiveData> liveDataItems = db.LiveDataDao().getAll();
                List<Deleted> deletedList = db.DeletedDao().getDeletedByCategory(5);
                semaphore.release();
                held = false;
                // Remove already sent data
                if (deletedList != null && deletedList.size() > 0) {
                    Iterator<LiveData> i = liveDataItems.iterator();
                    while (i.hasNext()) {
                        LiveData next = i.next();
                        // LiveData dates are compared with the category 5 markers using the
                        // "dd/MM/yyyy" pattern and the extra argument 1.
                        boolean alreadySentData = HelpersFunctions.isAlreadySentData(next.date, deletedList, "dd/MM/yyyy", 1);
                        if (alreadySentData) {
                            i.remove();
                        }
                    }
                }
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat formatISO = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

                // Parsing and reformatting normalises the key, so "5/3/yyyy" and "05/03/yyyy"
                // group together. A date that cannot be parsed goes under an empty key, and the
                // later parse of that key throws, so the whole call ends without a callback.
                Map<String, List<LiveData>> resultGroup = liveDataItems.stream()
                        .collect(Collectors.groupingBy(data -> {
                            try {
                                return format.format(format.parse(data.date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            return "";
                        }));

                // deviceIsMilles is true when the last paired model is in either of the two device
                // lists; it decides whether distance is divided below.
                boolean deviceIsMilles = IDODeviceList.MORMAII_LIFE_GPS.contains(Shared.lastPairedModel) || IDODeviceList.SPORTS_MAX.contains(Shared.lastPairedModel);

                WritableArray dataArray = Arguments.createArray();
                for (String key : resultGroup.keySet()) {
                    WritableMap info = Arguments.createMap();
                    // Only the first row of each group is used; other rows for the same day do not
                    // add to the totals.
                    info.putLong("pedometer", resultGroup.get(key).get(0).pedometer);
                    info.putLong("calorie", resultGroup.get(key).get(0).calorie);

                    double distance = resultGroup.get(key).get(0).distance;
                    if (!deviceIsMilles) {
                        // Example: a stored distance of 5230 is reported as 5.23 for models
                        // outside those lists, and as 5230 for models in them.
                        distance = distance / 1000;
                    }

                    info.putDouble("distance", distance);

                    // The normalised dd/MM/yyyy key is parsed as local midnight and written in
                    // ISO-with-offset form.
                    Date d = format.parse(key);
                    info.putString("date", formatISO.format(d));
                    dataArray.pushMap(info);
                }
                WritableMap pedometerMap = Arguments.createMap();
                pedometerMap.putArray("historypedometer", dataArray);

                liveDataCallback.onGetHistoryPedometer(pedometerMap);
            } catch (Exception e) {
                if (semaphore != null && held) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Receives only today's rows from getLiveData; stamps unstamped rows and deletes those whose
     * stamp is older than MAX_TIME_IN_DB.
     */
    private static void addConsumptionDateToLiveData(List<LiveData> allLiveDataItems) {
        try {
            semaphore.acquire();
            for (LiveData appData : allLiveDataItems) {
                if (appData.consumptionDate == null) {
                    db.LiveDataDao().addConsumptionDate("" + new Date().getTime(), appData.itemId);
                } else {
                    boolean oldData = HelpersFunctions.isOldAppData(appData.consumptionDate, MAX_TIME_IN_DB);
                    if (oldData) {
                        db.LiveDataDao().delete(appData);
                    }
                }
            }
            semaphore.release();
        } catch (Exception e) {
            if (semaphore != null) {
                semaphore.release();
            }
            e.printStackTrace();
        }
    }

    private static void addConsumptionDateToLiveDataItem(List<LiveDataItem> allLiveDataItems) {
        try {
            semaphore.acquire();
            for (LiveDataItem appData : allLiveDataItems) {
                if (appData.consumptionDate == null) {
                    db.LiveDataItemDao().addConsumptionDate("" + new Date().getTime(), appData.itemId);
                } else {
                    boolean oldData = HelpersFunctions.isOldAppData(appData.consumptionDate, MAX_TIME_IN_DB);
                    if (oldData) {
                        db.LiveDataItemDao().delete(appData);
                    }
                }
            }
            semaphore.release();
        } catch (Exception e) {
            if (semaphore != null) {
                semaphore.release();
            }
            e.printStackTrace();
        }
    }

    // ======================================================================================================================
    //    Deleted data
    // ======================================================================================================================
    public static void addDataToDeleted(List<String> dates, int category) {
        // Prunes expired markers before inserting the new ones; both steps run under one permit
        // hold.
        new Thread(() -> {
            try {
                semaphore.acquire();
                List<Deleted> allSentDeletedDates = db.DeletedDao().getAll();
                for (Deleted deleted : allSentDeletedDates) {
                    // A marker's age is counted from its createdAt field, using
                    // MAX_TIME_IN_DB_DELETED, so markers expire on their own schedule whatever
                    // happens to the data they refer to.
                    boolean sentDataIsOld = HelpersFunctions.isOldAppData(deleted.createdAt, MAX_TIME_IN_DB_DELETED);
                    if (sentDataIsOld) {
                        db.DeletedDao().delete(deleted);
                    }
                }
                // Dates are stored exactly as given. The readers compare them in different forms:
                // exact ISO-with-offset text for categories 1 and 3, the helper's comparison for 2
                // and 4, and "dd/MM/yyyy" for 5. A null list throws here, after pruning has
                // already been done.
                for (String date : dates) {
                    Deleted delDate = db.DeletedDao().getDeletedByCategoryAndDate(category, date);
                    // The check comes before the insert, so a date repeated in the input, or
                    // already marked, gets only one marker per category.
                    if (delDate == null) {
                        delDate = new Deleted(category, date);
                        db.DeletedDao().insert(delDate);
                    }
                }
                semaphore.release();
            } catch (Exception e) {
                if (semaphore != null) {
                    semaphore.release();
                }
                e.printStackTrace();
            }
        }).start();
    }

    // ======================================================================================================================
    //    Copy databases
    // ======================================================================================================================
    public static void copyDatabases(String newPath) throws Exception {
        // Returns without copying when no shared context is available; other failures propagate to
        // the caller through the throws clause.
        Context context = Shared.getContext();
        if(context == null) {
            return;
        }

        // The names and databases are matched by position: db_name goes with this class's database
        // and technos_db_name with DataStorage's, so both lists must keep the same order.
        List<String> allDbName = Arrays.asList(context.getString(R.string.db_name), context.getString(R.string.technos_db_name));
        List<RoomDatabase> allRoomDatabases = Arrays.asList(db, DataStorage.getInstance().getDatabase());
        DatabaseHelpers.copyDatabases(allDbName, allRoomDatabases, newPath);
    }
}
