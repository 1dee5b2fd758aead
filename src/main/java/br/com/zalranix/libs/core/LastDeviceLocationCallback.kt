/*
 * Turns one location fix into the device-location list that a React Native promise resolves with.
 * onCurrentLocation builds a record for the last paired device from the fix, Shared state, the
 * current time and a looked-up address. It swaps that record into the caller's mutable list in
 * place and resolves with the repository's formatting of the list. onError rejects instead.
 */
package br.com.zalranix.libs.core

import android.location.Location
import com.facebook.react.bridge.Promise
import com.reactlibrary.Shared
import com.reactlibrary.dataStorage.models.entities.devicelocation.DeviceLocationData
import com.reactlibrary.dataStorage.repositories.devicelocation.DeviceLocationRepository
import com.reactlibrary.locationmanager.TechnosDeviceLocationManager
import com.reactlibrary.locationmanager.callbacks.TechnosCurrentLocationCallback
import com.reactlibrary.mainServiceManager.TechnosForegroundService
import java.text.SimpleDateFormat
import java.util.Date

class LastDeviceLocationCallback(
  private val mainService: TechnosForegroundService,
  private val locationList: MutableList<DeviceLocationData>,
  private val locationRepository: DeviceLocationRepository,
  private val promise: Promise
  ) : TechnosCurrentLocationCallback {
  override fun onCurrentLocation(location: Location) {
    val data = DeviceLocationData()
    data.latitude = location.latitude
    data.longitude = location.longitude
    data.deviceName = Shared.lastPairedModel
    // A missing MAC becomes an empty string, which is then the key used by removeIf and
    // formatDeviceLocations.
    data.mac = Shared.lastMacAddress ?: ""
    data.isoDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Date())

    val address = TechnosDeviceLocationManager.getPrettyAddress(mainService, location)
    // The address result is read by position: index 0 is the display address and index 1 is the
    // city.
    data.prettyAddress = address[0]
    data.city = address[1]


    // Removing before adding leaves exactly one entry for this MAC, placed last; for example,
    // [A(mac1), B(mac2)] with a new mac1 fix becomes [B, new A].
    locationList.removeIf { item: DeviceLocationData -> item.mac == data.mac }
    locationList.add(data)

    val deviceLocations =
      locationRepository.formatDeviceLocations(locationList, data.mac)

    promise.resolve(deviceLocations)
  }

  override fun onError(error: Exception ) {
    promise.reject("-1", "Location Permission error")
  }

}
