/*
 * Tracks which data categories of one sync run are still pending. initFlags resets the map and
 * adds a false entry for each category this device and run need. updateFlagValue marks entries,
 * and checkAllFlagsTrue reports whether the run is complete. The companion stores yesterday's date
 * in shared preferences, so the previous day's data can be recorded as already synced.
 */
package com.lorsalio.bluetooth

import android.content.Context
import com.reactlibrary.devices.DeviceFeature
import com.reactlibrary.devices.DeviceFeatures
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Esta classe controla as Flags de quais itens foram sincronizados e quais ainda não foram.
 */
class CRPSyncDataFlags {
    enum class Flag {
        PEDOMETER_TODAY,
        PEDOMETER_YESTERDAY,
        SLEEP_TODAY,
        HEART_RATE_TODAY,
        HEART_RATE_YESTERDAY,
        OXYGENATION_TODAY,
        EXERCISES_HISTORY,
        STRESS_TODAY,
        STRESS_YESTERDAY
    }

    /**
     * Only flags present here count toward completion. A flag that initFlags never inserted is
     * ignored, unless updateFlagValue adds it.
     */
    private val flags: MutableMap<Flag, Boolean> = HashMap()

    fun updateFlagValue(flag: Flag, value: Boolean) {
        flags[flag] = value
    }

    /**
     * Four flags are always added. The yesterday flags and the SPO2 and stress flags depend on the
     * arguments. For example, a device with stress but no SPO2, with syncYesterdayData true, gets
     * 4+2+2 = 8 entries.
     */
    fun initFlags(deviceName: String?, syncYesterdayData: Boolean) {
        flags.clear()
        flags[Flag.PEDOMETER_TODAY] = false
        flags[Flag.SLEEP_TODAY] = false
        flags[Flag.HEART_RATE_TODAY] = false
        flags[Flag.EXERCISES_HISTORY] = false

        if (syncYesterdayData) {
            flags[Flag.PEDOMETER_YESTERDAY] = false
            flags[Flag.HEART_RATE_YESTERDAY] = false
        }

        if (DeviceFeatures.check(deviceName, DeviceFeature.SPO2)) {
            flags[Flag.OXYGENATION_TODAY] = false;
        }

        if (DeviceFeatures.check(deviceName, DeviceFeature.STRESS)) {
            flags[Flag.STRESS_TODAY] = false;
            if (syncYesterdayData) {
                flags[Flag.STRESS_YESTERDAY] = false;
            }
        }
    }

    /**
     * An empty map counts as complete, so calling this before initFlags returns true.
     */
    fun checkAllFlagsTrue(): Boolean {
        if (flags.isEmpty()) {
            return true;
        }
        for (entry in flags.entries) {
            if (!entry.value) {
                // Se qualquer valor for false, retorne false
                return false;
            }
        }
        // Se todos os valores forem true, retorne true
        return true;
    }

    companion object {
        private val TAG: String = "CRPSyncDataFlags"
        private const val PREFS_NAME: String = "com.lorsalio.bluetooth.CRPSyncDataFlags"
        private val KEY_YESTERDAY_DATA_SYNCED: String = TAG + "_yesterday_data_synced"
        /**
         * Lists the previous-day flags, exposed as a static field for Java callers. initFlags adds
         * these only when syncYesterdayData is set, and adds STRESS_YESTERDAY only for
         * stress-capable devices.
         */
        @JvmField
        val yesterdayFlags: List<Flag> = listOf(
            Flag.PEDOMETER_YESTERDAY,
            Flag.HEART_RATE_YESTERDAY,
            Flag.STRESS_YESTERDAY
        )

        /**
         * Returns true only on the same day that markYesterdayDataAsSynced ran. Marking stores the
         * previous day's date, and from the next day on, the computed date moves forward and no
         * longer matches. A missing key yields the default, which never equals a formatted date.
         */
        @JvmStatic
        fun checkHasSyncYesterdayData(context: Context): Boolean {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -1)

            // This pattern and locale must match the ones in markYesterdayDataAsSynced, or the
            // stored and computed strings will not compare equal.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val yesterdayDate = dateFormat.format(calendar.time)

            val lastDateSynced = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_YESTERDAY_DATA_SYNCED, "")!!

            return (yesterdayDate == lastDateSynced)
        }

        @JvmStatic
        fun markYesterdayDataAsSynced(context: Context) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -1)

            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val yesterdayDate = dateFormat.format(calendar.time)


            val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString(KEY_YESTERDAY_DATA_SYNCED, yesterdayDate)
            // apply writes to disk in the background, but the new value is visible at once to a
            // following checkHasSyncYesterdayData.
            editor.apply()
        }
    }
}
