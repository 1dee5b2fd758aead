/* Stand-in for the Maps SDK's CameraPosition: where the camera looks. */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
