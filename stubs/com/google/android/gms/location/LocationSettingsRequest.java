/*
 * Stand-in for Play services' LocationSettingsRequest: the requests whose settings are checked.
 * The check here (SettingsClient) is the phone's location setting alone: the stand-in client
 * serves any request from whichever provider is on, so the requests change nothing.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {}

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
