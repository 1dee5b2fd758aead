/*
 * Holds one day of weather read from a JavaScript map and maps its icon number to the device's
 * weather code. fromReadableMap fills every integer field from its key, using 0 when the key is
 * absent. It fills both strings with "N/A" when the map returns null. The weatherCode getter
 * classifies imgIcon by membership in the WeatherAPIV3 icon lists. The sync manager in this
 * package reads maxTemp, minTemp, temperature, locationName and weatherCode from each model to
 * build the seven-day payload.
 */
package com.belbedor.bluetooth.devicefunctions.weather

import com.facebook.react.bridge.ReadableMap
import com.reactlibrary.weather.WeatherAPIV3

class BELBEDORWeatherModel(
    var maxTemp: Int,
    var minTemp: Int,
    var uvi: Int,
    var rain: Int,
    var temperature: Int,
    var visibility: Int,
    var humidity: Int,
    var wind: Int,
    var imgIcon: Int,
    var datetime: String,
    var locationName: String
) {
    companion object {

        /**
         * The input keys differ from the field names in three places: "max" feeds maxTemp, "min"
         * feeds minTemp and "icon" feeds imgIcon. Every integer key is checked with hasKey first,
         * so a missing key becomes 0 rather than an error.
         */
        fun fromReadableMap(
            weatherInfoMap: ReadableMap
        ): BELBEDORWeatherModel {
            // getString can return null here, which is why both strings are replaced with "N/A" in
            // the constructor call.
            val datetime = weatherInfoMap.getString("datetime")
            val locationName = weatherInfoMap.getString("locationName")
            return BELBEDORWeatherModel(
                maxTemp = if (weatherInfoMap.hasKey("max")) weatherInfoMap.getInt("max") else 0,
                minTemp = if (weatherInfoMap.hasKey("min")) weatherInfoMap.getInt("min") else 0,
                uvi = if (weatherInfoMap.hasKey("uvi")) weatherInfoMap.getInt("uvi") else 0,
                rain = if (weatherInfoMap.hasKey("rain")) weatherInfoMap.getInt("rain") else 0,
                temperature = if (weatherInfoMap.hasKey("temperature")) weatherInfoMap.getInt("temperature") else 0,
                visibility = if (weatherInfoMap.hasKey("visibility")) weatherInfoMap.getInt("visibility") else 0,
                humidity = if (weatherInfoMap.hasKey("humidity")) weatherInfoMap.getInt("humidity") else 0,
                wind = if (weatherInfoMap.hasKey("wind")) weatherInfoMap.getInt("wind") else 0,
                imgIcon = if (weatherInfoMap.hasKey("icon")) weatherInfoMap.getInt("icon") else 0,
                datetime = datetime ?: "N/A",
                locationName = locationName ?: "N/A"
            )
        }
    }

    /**
     * Computed on every read from the current imgIcon, so changing imgIcon changes the code. The
     * when branches are tried in order, so an icon present in more than one list gets the first
     * match (for example, a Clear icon gives 1 before Cloudy is checked). Any icon in no list
     * gives 0.
     */
    val weatherCode: Int
        get() = when (imgIcon) {
            in WeatherAPIV3.ListWeatherAPIV3Clear,
                in WeatherAPIV3.ListWeatherAPIV3ClearNight,
                in WeatherAPIV3.ListWeatherAPIV3Hot -> 1
            in WeatherAPIV3.ListWeatherAPIV3Cloudy,
                in WeatherAPIV3.ListWeatherAPIV3CloudyNight,
                in WeatherAPIV3.ListWeatherAPIV3Breeze -> 2
            in WeatherAPIV3.ListWeatherAPIV3Haze -> 11
            in WeatherAPIV3.ListWeatherAPIV3OvercastSky,
                in WeatherAPIV3.ListWeatherAPIV3Cold -> 3
            in WeatherAPIV3.ListWeatherAPIV3Rain -> 7
            in WeatherAPIV3.ListWeatherAPIV3RainStorm -> 8
            in WeatherAPIV3.ListWeatherAPIV3Shower -> 4
            in WeatherAPIV3.ListWeatherAPIV3Snow -> 9
            in WeatherAPIV3.ListWeatherAPIV3Sleet -> 6
            else -> 0
        }
}
