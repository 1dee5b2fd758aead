/*
 * Turns a React Native array of beach forecast maps into device beach records and hourly tide
 * forecasts, sends them over the BLE connection, and settles a Promise with the result.
 * syncTidePrevision reads the same array twice. The first pass, getBeachInfoList, makes one
 * CRPBeachInfo per beach id. The second pass, getTidePrevisionList, makes one CRPBeachFeatureInfo
 * per entry, with the hours built by buildHourList and the parse helpers. deleteBeachById and
 * clearTideInfo forward to the connection, and clearTideInfo settles its promise on the main
 * looper from a background thread.
 */
package com.lorsalio.bluetooth.tide

import android.os.Handler
import android.os.Looper
import com.lorsalio.bluetooth.connectionmanager.CRPBleConnectHelper
import com.caltenex.ble.conn.CRPBleConnection
import com.caltenex.ble.conn.bean.CRPBeachFeatureInfo
import com.caltenex.ble.conn.bean.CRPBeachInfo
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import java.text.SimpleDateFormat
import java.util.Locale

class TidePrevisionManager() {
    /**
     * Parses local timestamps that carry no zone, read in the device's default time zone; text
     * that does not match makes parse throw a ParseException, which reaches the parse catch in
     * syncTidePrevision.
     */
    private val formatterWithTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    private val formatterDateOnly = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())


    /**
     * Looked up on every call rather than cached; when it returns null, each ?. send below is
     * skipped and the promise still resolves.
     */
    private fun getBleConnection(): CRPBleConnection? {
        return CRPBleConnectHelper.getInstance().bleConnection
    }

    //convert ReadableMap list into a list of main CRPBeachFeatureInfo
    private fun getTidePrevisionList(tideInfoList: ReadableArray): List<CRPBeachFeatureInfo> {
        // One output per non-null entry, in input order; entries sharing a beachId stay separate
        // here and are grouped later by the filter in syncTidePrevision.
        val tidePrevisionlList = mutableListOf<CRPBeachFeatureInfo>()

        for (tideInfoIndex in 0 until tideInfoList.size()) {
            val tideInfo = tideInfoList.getMap(tideInfoIndex)
            tideInfo?.let {

                val beachId = it.getInt("beachId")
                // Null when "date" is absent; otherwise parsed as a date only, so the value is
                // midnight local time.
                val date = it.getString("date")?.let { dateString -> formatterDateOnly.parse(dateString) }
                val hourlyFeatures = it.getArray("tidesByHour")

                // A null or empty tidesByHour yields an empty list, so the forecast is still
                // created and sent with no hours.
                val featureInfo: List<CRPBeachFeatureInfo.HourFeatureInfo> = buildHourList(hourlyFeatures)

                // create Beach prevision with previons list
                val beachPrevision = CRPBeachFeatureInfo(beachId, date, featureInfo)
                tidePrevisionlList.add(beachPrevision)
            }
        }
        return tidePrevisionlList
    }

    // Method to build the hourly forecast list
    private fun buildHourList(featuresArray: ReadableArray?): List<CRPBeachFeatureInfo.HourFeatureInfo> {
        // The early return covers both a missing array and one with zero entries.
        if (featuresArray == null || featuresArray.size() == 0) {
            return emptyList()
        }

        val featureInfoList = mutableListOf<CRPBeachFeatureInfo.HourFeatureInfo>()

        for (hourIndex in 0 until featuresArray.size()) {
            val hourItem = featuresArray.getMap(hourIndex)
            hourItem?.let { hour ->

                val hourFeatureInfo = CRPBeachFeatureInfo.HourFeatureInfo()

                // set date; hours without a parsable time are skipped
                val time = hour.getString("time") ?: return@let
                // Only a null time skips the hour; a time string that does not match makes parse
                // throw, which ends the whole sync in the parse catch.
                val parsedDate = formatterWithTime.parse(time) ?: return@let
                hourFeatureInfo.date = parsedDate

                // set tide data
                hourFeatureInfo.tideHtMt = hour.getDouble("tideHeight").toFloat()
                // tideHeight is narrowed from Double to Float on the line above; the tide type
                // goes through the same mapping as the next event's type.
                hourFeatureInfo.tideType = parseTideType(hour.getString("tideType"))

                // next tides event
                hourFeatureInfo.nextTideEvent = parseNextTideEvent(hour.getMap("nextTideEvent"))
                // Each nested object is optional: a missing map gives a null field rather than
                // skipping the hour.
                hourFeatureInfo.nextTides = parseNextTides(hour.getMap("nextTides"))

                // weather condition
                hourFeatureInfo.weatherCondition = parseWeatherCondition(hour.getMap("weatherCondition"))

                featureInfoList.add(hourFeatureInfo)
            }
        }
        return featureInfoList
    }

    // Helper methods
    private fun parseTideType(tideTypeStr: String?): Int {
        // Case-sensitive, and "LOW", null and any unknown text all map to 0, so "HIGH" gives 1 but
        // "high" gives 0.
        return when (tideTypeStr) {
            "LOW" -> 0
            "HIGH" -> 1
            else -> 0
        }
    }

    private fun parseNextTideEvent(eventMap: ReadableMap?): CRPBeachFeatureInfo.NextTideEvent? {
        if (eventMap == null) return null

        val nextTideEvent = CRPBeachFeatureInfo.NextTideEvent()

        // A missing time drops the whole event, returning null even when a height is present.
        val time = eventMap.getString("time") ?: return null
        nextTideEvent.date = formatterWithTime.parse(time)

        nextTideEvent.tideHtMt = eventMap.getDouble("tideHeight").toFloat()
        nextTideEvent.tideType = parseTideType(eventMap.getString("tideType"))

        return nextTideEvent
    }

    private fun parseNextTides(tidesMap: ReadableMap?): CRPBeachFeatureInfo.NextTides? {
        if (tidesMap == null) return null

        val parsedNextTides = CRPBeachFeatureInfo.NextTides()

        // Both closer dates are optional and stay null when absent, while the two heights are read
        // in every case.
        val closerHighTideDateMap = tidesMap.getString("closerHighTideDate")
        val closerLowTideDateStr = tidesMap.getString("closerLowTideDate")


        parsedNextTides.closerHighTideDate = closerHighTideDateMap?.let { formatterWithTime.parse(it) }
        parsedNextTides.closerLowTideDate = closerLowTideDateStr?.let { formatterWithTime.parse(it) }
        parsedNextTides.closerHighTide = tidesMap.getDouble("closerHighTide").toFloat()
        parsedNextTides.closerLowTide = tidesMap.getDouble("closerLowTide").toFloat()

        return parsedNextTides
    }

    private fun parseWeatherCondition(weatherMap: ReadableMap?): CRPBeachFeatureInfo.WeatherCondition? {
        if (weatherMap == null) return null

        val parsedWeatherCondition = CRPBeachFeatureInfo.WeatherCondition()
        // Values are copied as given and only narrowed to Float; no unit conversion takes place.
        parsedWeatherCondition.waterTempC = weatherMap.getDouble("waterTemp").toFloat()
        parsedWeatherCondition.gustKmh = weatherMap.getDouble("gust").toFloat()
        parsedWeatherCondition.windSpeedKmh = weatherMap.getDouble("windSpeed").toFloat()

        return parsedWeatherCondition
    }

    // Method to get a list of BeachInfo
    private fun getBeachInfoList(tideInfoList: ReadableArray): List<CRPBeachInfo> {
        // Keyed by the byte id, so a beach listed in several entries is sent once; a later entry
        // replaces the value but the LinkedHashMap keeps the first-seen order.
        val beachList = mutableMapOf<Byte, CRPBeachInfo>()

        for (beachItemIndex in 0 until tideInfoList.size()) {
            val tideInfo = tideInfoList.getMap(beachItemIndex)
            tideInfo?.let {

                // toByte keeps only the low 8 bits, e.g. 300 becomes 44 and 200 becomes -56.
                val key = it.getInt("beachId").toByte()
                val name = it.getString("beachName")
                // Entries without beachName add no beach record for their id.
                if(key != null && name != null ) {
                    beachList[key] = CRPBeachInfo(key, name)
                }
            }
        }
        return beachList.values.toList()
    }

    fun syncTidePrevision(tideInfoList: ReadableArray, promise: Promise) {
        // An empty array is rejected at once and nothing is sent.
        if (tideInfoList.size() == 0) {
            promise.reject("-1", "tideInfoList is empty")
            return
        }

        // The outer catch covers parsing and the inner one covers sending, so the rejection
        // message names the failing stage; beaches already sent before a send error stay sent.
        try {
                // Get the list of all beaches
                val beachInfoList = getBeachInfoList(tideInfoList)
                // Get the list of all beach previsions
                val beachFeatureInfoList = getTidePrevisionList(tideInfoList)

                try {
                    // Each beach record goes out before its forecasts, e.g. entries (3, day A),
                    // (3, day B), (5, day A) send beach 3, then [3A, 3B], then beach 5, then [5A].
                    for (beach in beachInfoList) {
                        // Send Beach Info
                        getBleConnection()?.sendBeach(beach)

                        // Filter the previsions for this beach
                        val beachPrevision = beachFeatureInfoList.filter { it.beachId == beach.id }

                        // Send Beach Precis Info
                        getBleConnection()?.sendBeachFeatureInfo(beachPrevision)
                    }

                    // Resolved once every send call has returned without throwing.
                    promise.resolve(null)

                } catch (e: Exception) {
                    promise.reject("-1", "Error sending tide data: ${e.message}", e)
                }
            
        } catch (e: Exception) {
            promise.reject("-1", "Error parsing tide data: ${e.message}", e)
        }
    }

    /**
     * The id arrives from JavaScript as a Double and toInt truncates it, e.g. 4.9 becomes 4.
     */
    fun deleteBeachById(beachId: Double, promise: Promise) {
        try {
            getBleConnection()?.deleteBeach(beachId.toInt())
            promise.resolve(null)

        } catch (e: Exception) {
            promise.reject("-1", "Error deleting beach ID: ${e.message}", e)
        }
    }

    fun clearTideInfo(promise: Promise) {
        // Runs on a new thread so the one-second sleep does not block the caller.
        Thread {
            try {
                // Delete all beaches
                getBleConnection()?.deleteAllBeach()

                // Wait on the background thread before resolving
                Thread.sleep(1000)

                // Switch to the main thread to resolve the promise (modifying state)
                Handler(Looper.getMainLooper()).post {
                    promise.resolve(null) // Indicate success
                }
            } catch (e: Exception) {
                // Switch to the main thread to reject the promise (modifying state)
                Handler(Looper.getMainLooper()).post {
                    promise.reject(
                        "-1",
                        "Error clearing tide info: ${e.message}",
                        e
                    )
                }
            }
        }.start()
    }
}
