/* Stand-in for the Maps SDK's CameraUpdate: a move of the camera to a target (null: a zoom alone, which only shows when rendered). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
