package com.reactlibrary.nativeviews.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import br.com.zalranix.libs.core.R
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.reactlibrary.locationmanager.TechnosLocationModel
import java.text.DecimalFormat

/**
 * The map of "TechnosNativeMap": the route as lines coloured by speed, start, end and km markers,
 * the user's position, and the found devices, in the MapStyle that mapStyle names. Calls made
 * before the map is ready wait for it.
 */
class GoogleMapView(context: ThemedReactContext) : FrameLayout(context), OnMapReadyCallback {
    private val mapView = MapView(context)
    private var googleMap: GoogleMap? = null
    private val onMapReadyCallbacks = mutableListOf<() -> Unit>()
    private val onCanSetDeviceListCallbacks = mutableListOf<() -> Unit>()

    private var mapStyle: MapStyle = AvailableMapStyles.defaultStyle
    private var zoom = DEFAULT_ZOOM
    private var lastLocation: TechnosLocationModel? = null
    private var userMarker: Marker? = null
    private val deviceMarkers = mutableListOf<Marker>()

    init {
        addView(mapView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mapView.onCreate(null)
        mapView.onStart()
        mapView.onResume()
        mapView.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        onCanSetDeviceListCallbacks.toList().forEach { it() }
        onCanSetDeviceListCallbacks.clear()
        onMapReadyCallbacks.toList().forEach { it() }
        onMapReadyCallbacks.clear()
    }

    fun mapIsReady(): Boolean = googleMap != null

    /** Runs now when the map is ready, else once it is. */
    fun registerOnMapReadyCallback(callback: () -> Unit) {
        if (mapIsReady()) callback() else onMapReadyCallbacks.add(callback)
    }

    /** Runs once the map is ready, before the calls that waited for it, so that a selection finds the list. */
    fun registerOnCanSetDeviceList(callback: () -> Unit) {
        if (mapIsReady()) callback() else onCanSetDeviceListCallbacks.add(callback)
    }

    /** Extends the live route to this point, moving the user's marker there. */
    fun addPolyline(location: TechnosLocationModel, shouldAnimateCamera: Boolean) = registerOnMapReadyCallback {
        val point = location.latLng()
        val last = lastLocation
        if (last == null) addStartMarker(point) else drawSegment(last, location)
        lastLocation = location

        userMarker?.remove()
        userMarker = googleMap?.addMarker(MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(mapStyle.userPointer)))
        if (shouldAnimateCamera) animateCamera(point)
    }

    /** Draws whole routes; the first point of the first one gets the start marker. */
    fun addMultiplePolylines(routes: ArrayList<MutableList<TechnosLocationModel>>, clearPreviousDrawings: Boolean) = registerOnMapReadyCallback {
        if (clearPreviousDrawings) {
            googleMap?.clear()
            lastLocation = null
            userMarker = null
            deviceMarkers.clear()
        }
        routes.forEach { route -> route.zipWithNext { from, to -> drawSegment(from, to) } }
        routes.firstOrNull { it.isNotEmpty() }?.first()?.let {
            addStartMarker(it.latLng())
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(it.latLng(), zoom.toFloat()))
        }
    }

    /** One marker per pin, showing its distance from the start: kmDistance, 2 x kmDistance... */
    fun addKmPins(pins: List<TechnosLocationModel>, kmDistance: Double, context: Context) = registerOnMapReadyCallback {
        pins.forEachIndexed { index, pin ->
            val text = DecimalFormat("0.##").format((index + 1) * kmDistance) + " km"
            val view = LayoutInflater.from(context).inflate(mapStyle.kmPinLayout, null)
            view.findViewById<TextView>(R.id.km_text_view).text = text
            googleMap?.addMarker(MarkerOptions().position(pin.latLng()).title(text).icon(BitmapDescriptorFactory.fromBitmap(render(view))))
        }
    }

    fun addStartMarker(latLng: LatLng) = registerOnMapReadyCallback {
        googleMap?.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(mapStyle.initMarker)))
    }

    fun addEndMarker(latLng: LatLng) = registerOnMapReadyCallback {
        googleMap?.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(mapStyle.endMarker)))
    }

    fun animateCamera(latLng: LatLng) = registerOnMapReadyCallback {
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom.toFloat()))
    }

    /** An identifier of AvailableMapStyles; any other name gets the default style. */
    fun setMapStyle(style: String) {
        mapStyle = listOf(
            AvailableMapStyles.mormaiiStyle,
            AvailableMapStyles.touchStyle,
            AvailableMapStyles.technosStyle,
            AvailableMapStyles.condorStyle
        ).firstOrNull { it.identifier == style } ?: AvailableMapStyles.defaultStyle
    }

    /** "satellite", "hybrid" or "terrain"; anything else is the normal map. */
    fun setMapMode(mode: String) = registerOnMapReadyCallback {
        googleMap?.mapType = when (mode) {
            "satellite" -> GoogleMap.MAP_TYPE_SATELLITE
            "hybrid" -> GoogleMap.MAP_TYPE_HYBRID
            "terrain" -> GoogleMap.MAP_TYPE_TERRAIN
            else -> GoogleMap.MAP_TYPE_NORMAL
        }
    }

    /** [left, top, right, bottom] in dp; missing entries are 0. */
    fun setMapPadding(padding: ReadableArray) = registerOnMapReadyCallback {
        val density = resources.displayMetrics.density
        val px = IntArray(4) { if (it < padding.size() && !padding.isNull(it)) (padding.getDouble(it) * density).toInt() else 0 }
        googleMap?.setPadding(px[0], px[1], px[2], px[3])
    }

    fun setZoom(zoom: Double) {
        this.zoom = zoom
        registerOnMapReadyCallback { googleMap?.moveCamera(CameraUpdateFactory.zoomTo(zoom.toFloat())) }
    }

    /** One marker per device that has a position, in place of the previous list. */
    fun setFoundDeviceList(devices: ReadableArray) {
        deviceMarkers.forEach { it.remove() }
        deviceMarkers.clear()
        for (i in 0 until devices.size()) {
            val device = devices.getMap(i) ?: continue
            if (!device.hasKey("latitude") || !device.hasKey("longitude") || device.isNull("latitude") || device.isNull("longitude")) continue
            val marker = googleMap?.addMarker(
                MarkerOptions()
                    .position(LatLng(device.getDouble("latitude"), device.getDouble("longitude")))
                    .title(device.string("name"))
                    .snippet(device.string("prettyAddress"))
            ) ?: continue
            marker.tag = device.string("macAddress")
            deviceMarkers.add(marker)
        }
    }

    /** Shows the info window of the device with this macAddress and moves the camera to it; null hides them all. */
    fun setSelectedFoundDevice(device: ReadableMap?) {
        deviceMarkers.forEach { it.hideInfoWindow() }
        val marker = deviceMarkers.firstOrNull { device != null && it.tag == device.string("macAddress") } ?: return
        marker.showInfoWindow()
        animateCamera(marker.position)
    }

    private fun drawSegment(from: TechnosLocationModel, to: TechnosLocationModel) {
        googleMap?.addPolyline(
            PolylineOptions().add(from.latLng(), to.latLng()).width(LINE_WIDTH).color(context.getColor(speedColor(to.speed)))
        )
    }

    /** The style's colour for a speed in km/h. */
    private fun speedColor(speedKmH: Double): Int = when {
        speedKmH < SLOW_KMH -> mapStyle.slowColor
        speedKmH < FAST_KMH -> mapStyle.midColor
        else -> mapStyle.fastColor
    }

    private fun render(view: View): Bitmap {
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(maxOf(1, view.measuredWidth), maxOf(1, view.measuredHeight), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private fun TechnosLocationModel.latLng() = LatLng(latitude, longitude)

    private fun ReadableMap.string(key: String): String? = if (hasKey(key) && !isNull(key)) getString(key) else null

    companion object {
        private const val DEFAULT_ZOOM = 16.0
        private const val LINE_WIDTH = 12f
        /** Walking pace and below is slow; running pace and below is mid; faster is fast. */
        private const val SLOW_KMH = 6.0
        private const val FAST_KMH = 12.0
    }
}
