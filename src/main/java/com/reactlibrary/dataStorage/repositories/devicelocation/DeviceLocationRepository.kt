/*
 * Records, lists and deletes the last known location of paired devices, and converts stored rows
 * into a React Native array. Saving is asynchronous. A location request is started, and when its
 * callback fires, a row is built with coordinates, name, MAC, a timestamp and a geocoded address,
 * then inserted on a new thread. Every DAO call is skipped quietly when the database is null.
 */
package com.reactlibrary.dataStorage.repositories.devicelocation

import android.content.Context
import android.location.Location
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.reactlibrary.dataStorage.DAOs.devicelocation.DeviceLocationDAO
import com.reactlibrary.dataStorage.DataStorage
import com.reactlibrary.dataStorage.models.entities.devicelocation.DeviceLocationData
import com.reactlibrary.locationmanager.TechnosDeviceLocationManager
import com.reactlibrary.locationmanager.callbacks.TechnosCurrentLocationCallback
import java.text.SimpleDateFormat
import java.util.Date

class DeviceLocationRepository {

    private val TAG = "DeviceLocationRepository"

    fun saveLastDeviceLocation(context: Context?, deviceName: String?, mac: String?) {
        // A null context returns before any location request is made.
        context ?: return

        val locationManager = TechnosDeviceLocationManager(context, object : TechnosCurrentLocationCallback {
            override fun onCurrentLocation(currentLocation: Location) {
                val deviceLocationData = DeviceLocationData().apply {
                    latitude = currentLocation.latitude
                    longitude = currentLocation.longitude
                    this.deviceName = deviceName
                    // The mac must be non-null here; the !! throws inside the callback otherwise.
                    this.mac = mac!!
                    // The timestamp has a numeric zone offset such as +0100. It is taken when the
                    // location arrives, not when the save was requested.
                    isoDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Date())
                    val address = TechnosDeviceLocationManager.getPrettyAddress(context, currentLocation)
                    // The first element of the address result becomes prettyAddress and the second
                    // becomes city, so the result needs at least two entries.
                    prettyAddress = address[0]
                    this.city = address[1]
                }
                // The insert runs on its own thread, so the callback returns without waiting on
                // database work.
                Thread {
                    getDeviceLocationDAO()?.insert(deviceLocationData)
                }.start()
            }

            override fun onError(exception: Exception) {
                // On error nothing is saved, and the caller is not told beyond this log line.
                Log.e(TAG, "Get Location Error")
            }
        })

        locationManager.requestCurrentLocation()
    }

    fun deleteDeviceLocation(macAddress: String?) {
        getDeviceLocationDAO()?.deleteDeviceLocation(macAddress)
    }

    fun getLastLocationDeviceList(): List<DeviceLocationData> {
        // A null database yields an empty list rather than null.
        return getDeviceLocationDAO()?.locationList ?: emptyList()
    }

    fun formatDeviceLocations(locationList: List<DeviceLocationData>, currentDeviceMac: String): WritableArray {
        val devicesList = Arguments.createArray()

        locationList.forEach { deviceLocationData ->
            val deviceLocation = Arguments.createMap().apply {
                // Latitude and longitude must be non-null for every row, or the !! throws.
                putDouble("latitude", deviceLocationData.latitude!!)
                putDouble("longitude", deviceLocationData.longitude!!)
                putString("name", deviceLocationData.deviceName)
                // Uses exact, case-sensitive string equality, so a MAC stored in a different
                // letter case counts as a different device.
                putBoolean("isCurrentDevice", deviceLocationData.mac == currentDeviceMac)
                putString("lastPairDate", deviceLocationData.isoDate)
                putString("macAddress", deviceLocationData.mac)
                putString("prettyAddress", deviceLocationData.prettyAddress)
                putString("city", deviceLocationData.city)
            }
            devicesList.pushMap(deviceLocation)
        }

        return devicesList
    }

    fun deleteAllDeviceLocation() {
        getDeviceLocationDAO()?.deleteAllDeviceLocation()
    }

    companion object {
        /**
         * Returns null when the database is null, which turns each caller's safe call into a
         * no-op.
         */
        private fun getDeviceLocationDAO(): DeviceLocationDAO? =
            DataStorage.getInstance().database?.DeviceLocationDAO()
    }
}
