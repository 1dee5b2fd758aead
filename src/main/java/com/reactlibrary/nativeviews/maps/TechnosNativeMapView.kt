/*
 * Exposes a Google map view to React Native under the name "TechnosNativeMap" and passes props
 * from JavaScript on to a GoogleMapView. Each new view is recorded in
 * GoogleMapViewInstanceManager, and that record is cleared when the view is dropped. Most props go
 * straight to the view. Route data and found-device data are held back through callbacks on the
 * view until the map is ready. For a route, the location maps are parsed into TechnosLocationModel
 * items, drawn as polylines, and given an end marker and distance pins. The iOS-only props throw
 * an error when set.
 */
package com.reactlibrary.nativeviews.maps

import android.util.Log

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.viewmanagers.TechnosNativeMapManagerInterface
import com.google.android.gms.maps.model.LatLng
import com.reactlibrary.activityManager.TechnosActivityUtils
import com.reactlibrary.locationmanager.TechnosLocationModel

class TechnosNativeMapView(var mCallerContext: ReactApplicationContext) : SimpleViewManager<GoogleMapView>(), TechnosNativeMapManagerInterface<GoogleMapView> {

    override fun getName(): String {
        return REACT_CLASS
    }

    companion object {
        const val REACT_CLASS = "TechnosNativeMap"
    }

    public override fun createViewInstance(context: ThemedReactContext): GoogleMapView {
        val view = GoogleMapView(context)
        // The manager holds a single view, so each newly created view replaces the previous one.
        GoogleMapViewInstanceManager.setGoogleMapView(view)
        return view
    }

    override fun onDropViewInstance(view: GoogleMapView) {
        super.onDropViewInstance(view)
        // The identity check means dropping an older view does not clear the entry that belongs to
        // a newer view.
        if (GoogleMapViewInstanceManager.getGoogleMapView() === view) GoogleMapViewInstanceManager.clearGoogleMapView()
    }

    @ReactProp(name = "locationDataAndroid")
    override fun setLocationDataAndroid(mMap: GoogleMapView, locationData: ReadableMap?) {
        if (locationData != null && locationData.hasKey("locations")) {
            // A distance of 0 or less turns the distance pins off, because the pin step below only
            // runs when kmDistance is greater than 0.
            val kmDistance = if (locationData.hasKey("showPinsWithKmDistance")) locationData.getDouble("showPinsWithKmDistance") else 0.0
            val showUserLocation = if (locationData.hasKey("showUserLocation")) locationData.getBoolean("showUserLocation") else false
            var lastLocation: TechnosLocationModel? = null
            val kmPinList: MutableList<TechnosLocationModel> = mutableListOf()

            // All parsing and drawing runs inside this callback, so nothing is drawn until the
            // view reports that the map is ready.
            mMap.registerOnMapReadyCallback {
                try {
                    // If the "locations" entry is null, the callback returns without drawing
                    // anything.
                    val locationsArray = locationData.getArray("locations") ?: return@registerOnMapReadyCallback
                    // A single location gets only a start marker and a camera move, with no
                    // polyline or end marker. An empty array takes the else branch, where
                    // drawEndMarker reaches the catch below.
                    if (locationsArray.size() == 1) {
                        drawSinglePoint(mMap, locationsArray.getMap(0))
                    }
                    else {
                        val locationModels = mutableListOf<TechnosLocationModel>()
                        var acumulatedDistance: Float = 0.0F

                        locationsArray.toArrayList().forEach {
                            // Each element is read as a map of Doubles. Entries missing latitude,
                            // longitude or speed are skipped for the polyline and the distance
                            // pins.
                            val map = it as HashMap<String, Double>
                            val latitude = map["latitude"]
                            val longitude = map["longitude"]
                            val speed = map["speed"]

                            if (latitude != null && longitude != null && speed != null) {
                                val item = TechnosLocationModel(latitude, longitude, 0.0F, speed)
                                locationModels.add(item)

                                // Service to draw the kmPin Markers on the map.
                                if (kmDistance > 0 && lastLocation != null) {
                                    // The distance from the previous kept point is added to a
                                    // running total. For example, with kmDistance 0.5 the
                                    // threshold is 500; legs of 200, 200 and 150 bring the total
                                    // to 550 at the third point, which gets a pin, and the total
                                    // resets to 0, dropping the extra 50.
                                    acumulatedDistance += TechnosActivityUtils.getGpsDistance(item, lastLocation)
                                    if (acumulatedDistance > kmDistance * 1000) {
                                        kmPinList.add(item)
                                        acumulatedDistance = 0.0F
                                    }
                                }

                                lastLocation = item
                            }
                        }

                        // Without user location, every point goes into one polyline added to the
                        // existing drawings. With user location, points are added one at a time
                        // and the camera is animated for each.
                        if (!showUserLocation) mMap.addMultiplePolylines(arrayListOf(locationModels), clearPreviousDrawings = false)
                        else {
                            for (item in locationModels) {
                                mMap.addPolyline(item, shouldAnimateCamera = true)
                            }
                        }
                        // The end marker is taken from the raw last array element, so it is still
                        // drawn even if that element was skipped above for missing speed.
                        drawEndMarker(mMap, locationsArray)
                        mMap.addKmPins(kmPinList, kmDistance, mMap.context)
                    }
                }
                catch (e: Exception) {
                    // Any failure during parsing or drawing is only logged and is not rethrown to
                    // React.
                    Log.e(REACT_CLASS, "Could not draw location data", e)
                }
            }
        }
    }

    private fun drawSinglePoint(mMap: GoogleMapView, location: ReadableMap?) {
        location?.let {
            // Both coordinates must be non-null, or the single point draws nothing.
            if (!it.isNull("latitude") && !it.isNull("longitude")) {
                val latitude = it.getDouble("latitude")
                val longitude = it.getDouble("longitude")
                val latLng = LatLng(latitude, longitude)
                mMap.addStartMarker(latLng)
                mMap.animateCamera(latLng)
            }
        }
    }

    private fun drawEndMarker(mMap: GoogleMapView, locations: ReadableArray) {
        // Takes the last element of the converted list; this needs at least one element.
        val lastLocation = locations.toArrayList()[locations.size() - 1]
        val map = lastLocation as HashMap<String, Double>
        val latitude = map["latitude"]
        val longitude = map["longitude"]

        if (latitude != null && longitude != null) {
            val endLatLng = LatLng(latitude, longitude)
            mMap.addEndMarker(endLatLng)
        }

    }

    @ReactProp(name = "mapStyle")
    override fun setMapStyle(mMap: GoogleMapView, mapStyle: String?) {
        // A null style is ignored, so whatever the view currently has stays in place.
        if (mapStyle == null) return
        mMap.setMapStyle(mapStyle)
    }

    @ReactProp(name = "mapMode")
    override fun setMapMode(mMap: GoogleMapView, mapMode: String?) {
        if (mapMode == null) return
        mMap.setMapMode(mapMode)
    }

    @ReactProp(name = "mapPadding")
    override fun setMapPadding(mMap: GoogleMapView, paddingArray: ReadableArray?) {
        if (paddingArray == null) return
        mMap.setMapPadding(paddingArray)
    }

    @ReactProp(name = "zoom")
    override fun setZoom(mMap: GoogleMapView, zoom: Double) {
        mMap.setZoom(zoom)
    }

    @ReactProp(name = "foundDeviceListAndroid")
    override fun setFoundDeviceListAndroid(mMap: GoogleMapView, deviceList: ReadableArray?) {
        deviceList?.let {
            // If the map is not ready, the list is applied through the view's device-list callback
            // rather than its map-ready callback.
            if (mMap.mapIsReady()) mMap.setFoundDeviceList(it)
            else mMap.registerOnCanSetDeviceList {
                mMap.setFoundDeviceList(deviceList)
            }
        }
    }

    @ReactProp(name = "selectedFoundDeviceAndroid")
    override fun setSelectedFoundDeviceAndroid(mMap: GoogleMapView, device: ReadableMap?) {
        // Unlike the list, a null device is still passed on, once the map is ready.
        if (mMap.mapIsReady()) mMap.setSelectedFoundDevice(device)
        else mMap.registerOnMapReadyCallback {
            mMap.setSelectedFoundDevice(device)
        }
    }

    @ReactProp(name = "foundDeviceListIOS")
    override fun setFoundDeviceListIOS(view: GoogleMapView, value: String?) {
        // The iOS string props have no Android behaviour, and setting any of them throws.
        throw Error("Not supported on Android.")
    }

    @ReactProp(name = "locationDataIOS")
    override fun setLocationDataIOS(view: GoogleMapView, value: String?) {
        throw Error("Not supported on Android.")
    }

    @ReactProp(name = "selectedFoundDeviceIOS")
    override fun setSelectedFoundDeviceIOS(view: GoogleMapView, value: String?) {
        throw Error("Not supported on Android.")
    }

}
