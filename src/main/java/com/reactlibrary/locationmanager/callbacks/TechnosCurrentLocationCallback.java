/*
 * Receives a single device Location, or the error that prevented it.
 */
package com.reactlibrary.locationmanager.callbacks;

import android.location.Location;

public interface TechnosCurrentLocationCallback {

    void onCurrentLocation(Location location);

    void onError(Exception error);
}
