/* Stand-in for the Maps SDK's BitmapDescriptor: a marker's image (a drawable resource or a bitmap). */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /** 0 when the image is a bitmap or the default marker. */
    public final int resourceId;
    public final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
