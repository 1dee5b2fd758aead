/*
 * Receives continuous location updates, start and stop notices, permission error codes and
 * location settings check results.
 */
package com.reactlibrary.locationmanager.callbacks;

import com.reactlibrary.locationmanager.TechnosLocationModel;

public interface TechnosLocationCallback {

    void onLocationUpdate(TechnosLocationModel location);

    void onLocationServiceStarted();
    void onLocationServiceFinished();

    void onError(int errorType);

    void onConfigCreated();
    void onConfigError(Exception e);

}
