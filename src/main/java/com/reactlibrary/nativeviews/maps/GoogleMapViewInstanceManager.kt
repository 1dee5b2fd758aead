/*
 * Holds one process-wide GoogleMapView reference so other code can reach the current map; setting
 * it replaces any earlier view, and clearing sets it back to null.
 */
package com.reactlibrary.nativeviews.maps

object GoogleMapViewInstanceManager {
    private var googleMapView: GoogleMapView? = null

    fun setGoogleMapView(googleMapView: GoogleMapView) {
        this.googleMapView = googleMapView
    }

    fun getGoogleMapView(): GoogleMapView? {
        return googleMapView
    }

    fun clearGoogleMapView() {
        googleMapView = null
    }
}
