package com.reactlibrary.nativeviews.maps;

/**
 * The MapStatusCallback interface for map events.
 */
public interface MapStatusCallback {
    /**
     * On map ready, fires when the map is ready.
     */
    void onMapReady();
}
