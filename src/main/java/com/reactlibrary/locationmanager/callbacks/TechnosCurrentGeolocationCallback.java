/*
 * Receives a one-shot geolocation map with coordinates and optional city, or an error.
 */
package com.reactlibrary.locationmanager.callbacks;

import com.facebook.react.bridge.ReadableMap;

public interface TechnosCurrentGeolocationCallback {

    void onGetCurrentGeolocation(ReadableMap geoLocation);
    void onError(Exception error);
}
