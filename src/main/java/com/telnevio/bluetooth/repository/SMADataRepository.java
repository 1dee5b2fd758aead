/*
 * Keeps six date-keyed histories of device readings in memory and mirrors each one as a JSON
 * string under its own key in a private SharedPreferences file. The constructor loads every map
 * from storage, and each append method merges new entries into the live map at once, then
 * schedules a JSON write of the whole map on the main looper half a second later. Getters hand out
 * the live maps themselves, so callers see later merges. clearAllData cancels pending writes,
 * wipes the stored file and swaps in empty maps.
 */
package com.telnevio.bluetooth.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnevio.bluetooth.activitymanagerv2.SMAActivityModelV2;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SMADataRepository {

    private static final String REPOSITORY_LABEL = "SMADATAREPOSITORYLABEL";
    private static final String HEART_RATE_HISTORY_LABEL = "@heart_rate_history_SMA";
    private static final String ACTIVITY_HISTORY_LABEL = "@activity_history_SMA";
    private static final String PEDOMETER_HISTORY_LABEL = "@pedometer_history_SMA";
    private static final String BLOOD_PRESSURE_HISTORY_LABEL = "@blood_pressure_history_SMA";
    private static final String DELETED_LABEL = "@deleted_SMA";
    private static final String ACTIVITY_V2_HISTORY_LABEL = "@activity_v2_history_SMA";
    private static final int MAX_TIME_IN_DB_DELETED = 30;

    /**
     * Type tokens keep the generic map types at runtime so Gson can rebuild a ConcurrentHashMap
     * with Date keys and the right value class for each key.
     */
    private static final Type heartRateHistoryTypeToken = new TypeToken<ConcurrentHashMap<Date, SMADataHeartRate>>() {
    }.getType();
    private static final Type activityHistoryTypeToken = new TypeToken<ConcurrentHashMap<Date, SMADataActivity>>() {
    }.getType();
    private static final Type pedometerHistoryTypeToken = new TypeToken<ConcurrentHashMap<Date, SMADataPedometer>>() {
    }.getType();
    private static final Type bloodPressureHistoryTypeToken = new TypeToken<ConcurrentHashMap<Date, SMADataBloodPressure>>() {
    }.getType();
    private static final Type deletedTypeToken = new TypeToken<ConcurrentHashMap<Date, SMADataDeleted>>() {
    }.getType();
    private static final Type activityV2TypeToken = new TypeToken<ConcurrentHashMap<Date, SMAActivityModelV2>>() {
    }.getType();

    /**
     * Date keys and Date fields are written with this seconds-only pattern, so milliseconds are
     * dropped on store and reloaded dates are whole seconds.
     */
    private final Gson gson = new GsonBuilder().enableComplexMapKeySerialization().setDateFormat("yyyy/MM/dd HH:mm:ss").create();
    /**
     * ConcurrentHashMap rejects null keys and values, so a source map holding either makes putAll
     * throw NullPointerException.
     */
    private Map<Date, SMADataHeartRate> heartRateHistory = new ConcurrentHashMap<>();
    private Map<Date, SMADataActivity> activityHistory = new ConcurrentHashMap<>();
    private Map<Date, SMADataPedometer> pedometerHistory = new ConcurrentHashMap<>();
    private Map<Date, SMADataBloodPressure> bloodPressureHistory = new ConcurrentHashMap<>();
    private Map<Date, SMADataDeleted> deletedHistory = new ConcurrentHashMap<>();
    private Map<Date, SMAActivityModelV2> activityV2History = new ConcurrentHashMap<>();

    private final SharedPreferences preferences;
    /**
     * One editor is shared by every delayed write, and each commit stores one whole map under its
     * label.
     */
    private final SharedPreferences.Editor editor;
    /**
     * Bound to the main looper, so every delayed write and its commit run on the main thread
     * whatever thread called the append method.
     */
    private final Handler writeHandler = new Handler(Looper.getMainLooper());
    private Context mContext;

    /**
     * Reads all six keys while constructing, so the maps are filled before any getter or append
     * call.
     */
    public SMADataRepository(Context context) {
        this.mContext = context;
        this.preferences = mContext.getSharedPreferences(REPOSITORY_LABEL, Context.MODE_PRIVATE);
        this.editor = preferences.edit();

        this.init(heartRateHistory, HEART_RATE_HISTORY_LABEL, heartRateHistoryTypeToken);
        this.init(activityHistory, ACTIVITY_HISTORY_LABEL, activityHistoryTypeToken);
        this.init(pedometerHistory, PEDOMETER_HISTORY_LABEL, pedometerHistoryTypeToken);
        this.init(bloodPressureHistory, BLOOD_PRESSURE_HISTORY_LABEL, bloodPressureHistoryTypeToken);
        this.init(deletedHistory, DELETED_LABEL, deletedTypeToken);
        this.init(activityV2History, ACTIVITY_V2_HISTORY_LABEL, activityV2TypeToken);
    }

    private <T extends SMAData> void init(Map<Date, T> history, final String label, final Type typeToken) {
        // A missing key falls back to an empty JSON object, giving an empty map; if parsing
        // throws, the stack trace is printed and the map stays empty.
        String storedMap = preferences.getString(label, "{}");
        try {
            // The raw cast is needed because the element types come only from the runtime token;
            // putAll keeps the field's own map instance.
            history.putAll((Map) gson.fromJson(storedMap, typeToken));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A source entry with a Date already present replaces the stored one. Each call posts its own
     * write, so two calls within 500 ms give two writes.
     */
    private <T extends SMAData> void appendContentsOf(final Map<Date, T> source, final Map<Date, T> dest, final String label, final Type typeToken) {
        dest.putAll(source);
        // Persist the merged map shortly after, on the main thread
        writeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Serializes dest when the runnable runs, not when it was posted, so the write
                // holds every merge made in between.
                String storedItem = gson.toJson(dest, typeToken);
                editor.putString(label, storedItem);
                editor.commit();
            }
        }, 500);
    }


    public void appendContentsOfHeartRateHistory(final Map<Date, SMADataHeartRate> source) {
        appendContentsOf(source, heartRateHistory, HEART_RATE_HISTORY_LABEL, heartRateHistoryTypeToken);
    }


    public void appendContentsOfActivityHistory(final Map<Date, SMADataActivity> source) {
        appendContentsOf(source, activityHistory, ACTIVITY_HISTORY_LABEL, activityHistoryTypeToken);
    }


    public void appendContentsOfPedometerHistory(final Map<Date, SMADataPedometer> source) {
        appendContentsOf(source, pedometerHistory, PEDOMETER_HISTORY_LABEL, pedometerHistoryTypeToken);
    }


    public void appendContensOfBloodPressureHistory(final Map<Date, SMADataBloodPressure> source) {
        appendContentsOf(source, bloodPressureHistory, BLOOD_PRESSURE_HISTORY_LABEL, bloodPressureHistoryTypeToken);
    }


    public void appendContensOfDeleted(final Map<Date, SMADataDeleted> source) {
        appendContentsOf(source, deletedHistory, DELETED_LABEL, deletedTypeToken);
    }

    public void appendContensOfActivityV2(final Map<Date, SMAActivityModelV2> source) {
        appendContentsOf(source, activityV2History, ACTIVITY_V2_HISTORY_LABEL, activityV2TypeToken);
    }


    /**
     * The live map is returned; changes made through it reach storage only with the next scheduled
     * write for this history.
     */
    public Map<Date, SMADataHeartRate> getHeartRateHistory() {
        return heartRateHistory;
    }


    public Map<Date, SMADataActivity> getActivityHistory() {
        return activityHistory;
    }


    public Map<Date, SMADataPedometer> getPedometerHistory() {
        return pedometerHistory;
    }


    public Map<Date, SMADataBloodPressure> getBloodPressureHistory() {
        return bloodPressureHistory;
    }


    public Map<Date, SMADataDeleted> getDeletedData() {
        return deletedHistory;
    }

    public Map<Date, SMAActivityModelV2> getActivityV2History() { return activityV2History;}


    public void clearAllData() {
        // Passing null removes every pending write, so no delayed runnable stores an old map after
        // the clear; it must run before the editor is cleared.
        writeHandler.removeCallbacksAndMessages(null);
        editor.clear();
        editor.commit();
        // New instances are assigned, so maps taken earlier from the getters keep their old
        // contents and are no longer linked to the repository.
        pedometerHistory = new ConcurrentHashMap<>();
        heartRateHistory = new ConcurrentHashMap<>();
        activityHistory = new ConcurrentHashMap<>();
        bloodPressureHistory = new ConcurrentHashMap<>();
        deletedHistory = new ConcurrentHashMap<>();
        activityV2History  = new ConcurrentHashMap<>();
    }
}
