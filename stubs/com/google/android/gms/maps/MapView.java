/*
 * Stand-in for the Maps SDK's MapView: a plain view (no map renderer here) whose GoogleMap keeps
 * what is drawn on it; getMapAsync hands the map over on the main looper, as the SDK does.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        super(context);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
