/*
 * Stateless helpers for V2 activities. They measure distance between two watch GPS points, build
 * dates from separate fields, turn end-of-activity watch data into heart-rate zones and a recovery
 * time string, compute pace, speed and swim checks, and check which device models need heart data
 * after the activity ends.
 */
package com.vallelia.bluetooth.activitymanagerv2

import android.location.Location
import com.vallelia.ble.data.manage.database.HealthGpsItemV3
import com.vallelia.ble.protocol.model.V3AppExchangeDataDeviceReplayEndData
import com.vallelia.bluetooth.activitymanagerv2.models.IDOHeartRateZoneModelV2
import com.reactlibrary.TechnosActivityType
import com.reactlibrary.dataStorage.models.entities.activity.PaceByKmModel
import com.reactlibrary.devices.AvailableDevices
import com.reactlibrary.helpers.ActivityHelpers
import com.reactlibrary.helpers.DateHelpers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object IDOActivityUtilsV2 {
    @JvmStatic
    fun getWatchGpsDistance(currentLocation: HealthGpsItemV3?, lastLocation: HealthGpsItemV3?): Float {
        if (currentLocation != null && lastLocation != null) {
            val locationA = Location("point A")
            locationA.latitude = lastLocation.latitude!!
            locationA.longitude = lastLocation.longitude!!
            val locationB = Location("point B")
            locationB.latitude = currentLocation.latitude!!
            locationB.longitude = currentLocation.longitude!!
            // The distance is given in metres.
            return locationA.distanceTo(locationB)
        }
        return 0.0f
    }

    /**
     * month is 1-based and is converted for Calendar. Milliseconds keep the current clock's value
     * because they are never set.
     */
    fun getDate(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): Date {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month-1)
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, second)
        }
        return calendar.time
    }

    fun getHeartRateZones( v3AppExchangeDataDeviceReplayEndData: V3AppExchangeDataDeviceReplayEndData): IDOHeartRateZoneModelV2 {
        return IDOHeartRateZoneModelV2(
            v3AppExchangeDataDeviceReplayEndData.warm_up_time,
            v3AppExchangeDataDeviceReplayEndData.fat_burning_time,
            v3AppExchangeDataDeviceReplayEndData.aerobic_exercise_time,
            v3AppExchangeDataDeviceReplayEndData.anaerobic_exercise_time,
            v3AppExchangeDataDeviceReplayEndData.extreme_exercise_time,
        )
    }

    fun getRecoveryTimeDate(v3AppExchangeDataDeviceReplayEndData: V3AppExchangeDataDeviceReplayEndData): String {
        val activityDate = getDate(v3AppExchangeDataDeviceReplayEndData.year,
            v3AppExchangeDataDeviceReplayEndData.month,
            v3AppExchangeDataDeviceReplayEndData.day,
            v3AppExchangeDataDeviceReplayEndData.hour,
            v3AppExchangeDataDeviceReplayEndData.minute,
            v3AppExchangeDataDeviceReplayEndData.second
        )
        // Adds recover_time to the activity's end date, using the helper for adding hours.
        val recoveryDate = DateHelpers.addDateHours(activityDate, v3AppExchangeDataDeviceReplayEndData.recover_time)
        // The result is formatted as an ISO-style local time with the zone offset.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").format(recoveryDate.time)
    }

    /**
     * Unlike the overload above, this adds no recovery hours; it only formats the given time.
     */
    fun getRecoveryTimeDate(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): String {
        val activityDate = getDate(year, month, day, hour, minute, second)
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").format(activityDate)
    }

    fun getPaceInfos(bpmList: List<Int>, paceByKmItemsInSeconds: List<Int>?, activitySecondsDuration: Int, activityDistanceInMeters: Double): List<PaceByKmModel> {
        return ActivityHelpers.getPaceInfos(
            bpmList,
            paceByKmItemsInSeconds,
            activitySecondsDuration,
            activityDistanceInMeters,
            5
        )
    }

    fun checkShouldGetHeartDataAfterActivityEnds(deviceModel: String?): Boolean{
        return AvailableDevices.TECHNOS_MAX_CALL.checkIsDevice(deviceModel) || AvailableDevices.TECHNOS_MAX_PRO.checkIsDevice(deviceModel)
    }

    @JvmStatic
    fun isSwimmingActivity(technosType: Int): Boolean{
        val swimTechnosTypes = listOf(TechnosActivityType.SPORT_TYPE_POOL_SWIMMING, TechnosActivityType.SPORT_TYPE_SEA_SWIMMING)
        return technosType in swimTechnosTypes
    }

    fun getWatchSpeedInKmH(watchDistanceInMeters: Double, secondsDuration: Int): Double{
        // The guard avoids dividing by zero seconds. Example: 1000 m in 300 s gives 3.333 m/s ×
        // 3.6 = 12 km/h.
        if(watchDistanceInMeters == 0.0 || secondsDuration == 0) return 0.0
        return (watchDistanceInMeters / secondsDuration) * 3.6
    }
}
