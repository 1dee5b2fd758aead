/*
 * Converts an array of weather maps from the JavaScript side into a seven-day weather payload and
 * sends it over the UTE BLE connection. sendFromMapArray checks each device capability flag
 * independently. Only the isHasFunction_1(8192) branch builds and sends data; the other two
 * matching flags only write a log. buildSevenDaysWeather turns up to seven maps into
 * BELBEDORWeatherModel objects and pads the list by cycling. It then spreads day 0's current
 * conditions and days 1–6's code, max and min into SevenDayWeatherInfo.
 */
package com.belbedor.bluetooth.devicefunctions.weather

import com.facebook.react.bridge.ReadableArray
import com.reactlibrary.helpers.LogHelpers
import com.yc.utesdk.bean.SevenDayWeatherInfo
import com.yc.utesdk.ble.open.DeviceMode
import com.yc.utesdk.ble.open.UteBleConnection
import kotlin.math.min

object BELBEDORSyncWeatherManager {

    val TAG = BELBEDORSyncWeatherManager::class.java.simpleName

    fun sendFromMapArray(weatherConfigMapArray: ReadableArray, uteBleConnection: UteBleConnection) {
        // The empty check returns before any flag is read. It also keeps buildSevenDaysWeather
        // from running its padding loop, which takes the index modulo the array size.
        if (weatherConfigMapArray.size() == 0) {
            LogHelpers.insertLog(TAG, null, "BELBEDOR", "SyncWeather/sendFromMapArray", "weatherConfigMapArray is empty")
            return
        }

        // These flag checks are not else-if, so a device reporting several flags can both log and
        // send in one call.
        if (DeviceMode.isHasFunction_8(256)) {
            LogHelpers.insertLog(TAG, null, "BELBEDOR", "SyncWeather/sendFromMapArray", "weather format not supported")
        }
        if (DeviceMode.isHasFunction_1(8192)) {
            uteBleConnection.setDeviceWeather(buildSevenDaysWeather(weatherConfigMapArray))
        }
        if (DeviceMode.isHasFunction_1(2)) {
            LogHelpers.insertLog(TAG, null, "BELBEDOR", "SyncWeather/sendFromMapArray", "weather format not supported")
        }
    }

    /**
     * Builds a list of seven entries from the first seven maps, repeating earlier maps when there
     * are fewer. Position 0 supplies location and current temperature; positions 1–6 supply only
     * weather code, max and min.
     */
    private fun buildSevenDaysWeather(weatherConfigMapArray: ReadableArray): SevenDayWeatherInfo {
        val sevenDayWeatherList = mutableListOf<BELBEDORWeatherModel>()
        // Entries past the seventh are ignored; for example, 10 maps give sevenDayCount 7.
        val sevenDayCount = min(7, weatherConfigMapArray.size())

        for (i in 0 until sevenDayCount) {
            // Null maps are skipped, so the list can end up shorter than sevenDayCount and fall
            // into the padding loop below.
            val weatherMap = weatherConfigMapArray.getMap(i) ?: continue
            sevenDayWeatherList.add(BELBEDORWeatherModel.fromReadableMap(weatherMap))
        }

        // Repeat the available days until seven are filled
        if (sevenDayWeatherList.size < 7) {
            // Example: maps [A, B, C] yield A, B, C, then padding adds A, B, C, A for seven in
            // total.
            var i = 0
            while (sevenDayWeatherList.size < 7) {
                val weatherMap = weatherConfigMapArray.getMap(i)
                if (weatherMap != null) {
                    sevenDayWeatherList.add(BELBEDORWeatherModel.fromReadableMap(weatherMap))
                }
                // The index wraps at the full array size, not at sevenDayCount, so padding always
                // restarts from index 0.
                i = (i + 1) % weatherConfigMapArray.size()
            }
        }

        // The two literal 0 arguments are passed unchanged; the other values come from the padded
        // list, which is guaranteed to have seven entries here.
        return SevenDayWeatherInfo(
                sevenDayWeatherList[0].locationName, sevenDayWeatherList[0].weatherCode,
                sevenDayWeatherList[0].temperature, sevenDayWeatherList[0].maxTemp, sevenDayWeatherList[0].minTemp, 0, 0,
                sevenDayWeatherList[1].weatherCode, sevenDayWeatherList[1].maxTemp, sevenDayWeatherList[1].minTemp,
                sevenDayWeatherList[2].weatherCode, sevenDayWeatherList[2].maxTemp, sevenDayWeatherList[2].minTemp,
                sevenDayWeatherList[3].weatherCode, sevenDayWeatherList[3].maxTemp, sevenDayWeatherList[3].minTemp,
                sevenDayWeatherList[4].weatherCode, sevenDayWeatherList[4].maxTemp, sevenDayWeatherList[4].minTemp,
                sevenDayWeatherList[5].weatherCode, sevenDayWeatherList[5].maxTemp, sevenDayWeatherList[5].minTemp,
                sevenDayWeatherList[6].weatherCode, sevenDayWeatherList[6].maxTemp, sevenDayWeatherList[6].minTemp
        )
    }
}
