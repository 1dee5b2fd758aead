/*
 * Stand-in for the Maps SDK's MapView: a plain view (no map renderer here) whose GoogleMap keeps
 * what is drawn on it; getMapAsync hands the map over on the main looper once onCreate has set the
 * view up, as the SDK does. The other lifecycle calls have nothing to start here.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean created;

    public MapView(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        for (OnMapReadyCallback callback : waiting) {
            getMapAsync(callback);
        }
        waiting.clear();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (!created) {
            waiting.add(callback);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
