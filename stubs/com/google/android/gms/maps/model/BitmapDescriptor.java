/* Stand-in for the Maps SDK's BitmapDescriptor: a marker's image, told by its drawable resource (0 for a bitmap). */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
