package com.reactlibrary.activityManager

import com.reactlibrary.helpers.ActivityHelpers
import com.reactlibrary.locationmanager.TechnosLocationModel

object TechnosActivityUtils {

    /**
     * Steps per minute over the whole duration; 0 when no time has passed.
     */
    @JvmStatic
    fun getActivityCadenceInMinutes(secondsDuration: Int, steps: Int): Int {
        if (secondsDuration <= 0) return 0
        return (steps * 60.0 / secondsDuration).toInt()
    }

    /**
     * The climb from the previous fix to this one in meters; descents and a first fix add 0.
     */
    @JvmStatic
    fun getPartialElevationGain(lastLocation: TechnosLocationModel?, currentLocation: TechnosLocationModel): Double {
        if (lastLocation == null) return 0.0
        return maxOf(currentLocation.altitude - lastLocation.altitude, 0.0)
    }

    @JvmStatic
    fun getGpsDistance(currentLocation: TechnosLocationModel?, lastLocation: TechnosLocationModel?): Float =
        ActivityHelpers.getGpsDistance(currentLocation, lastLocation)
}
