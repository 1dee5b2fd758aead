/*
 * Checks the map that TechnosNativeMapView builds from React props. Route points with speeds
 * become speed-coloured polylines with start, end and per-km markers; a live route ends at a user
 * marker; found watches become markers that can be selected. The point and device helpers build
 * the props as React maps, which go to createView or updateProperties. Each check then reaches the
 * GoogleMap through mapOf, which asks the inner MapView for its map and drains the main looper so
 * the async callback delivers it.
 */
package com.reactlibrary.nativeviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.com.zalranix.libs.core.R;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.reactlibrary.nativeviews.maps.GoogleMapView;
import com.reactlibrary.nativeviews.maps.GoogleMapViewInstanceManager;
import com.reactlibrary.nativeviews.maps.TechnosNativeMapView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
    private final ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    /**
     * One manager per test instance; where a test creates two views they get the distinct ids 1
     * and 2.
     */
    private final TechnosNativeMapView manager = new TechnosNativeMapView(reactContext);

    /**
     * The three points lie on one meridian, each 0.01 degree of latitude (about 1.1 km) south of
     * the last, so the route from A to C runs about 2.2 km.
     */
    private static final LatLng A = new LatLng(-23.5505, -46.6333);
    private static final LatLng B = new LatLng(-23.5605, -46.6333);
    private static final LatLng C = new LatLng(-23.5705, -46.6333);

    /** The route given is kept as lines coloured by speed, with start, end and a pin per km. */
    @Test
    public void mapKeepsTheRouteGiven() {
        WritableArray locations = Arguments.createArray();
        locations.pushMap(point(A, 3));
        locations.pushMap(point(B, 9));
        locations.pushMap(point(C, 20));
        WritableMap data = Arguments.createMap();
        data.putArray("locations", locations);
        // Asks for a pin every 1 km; over the roughly 2.2 km route this gives pins at 1 km and 2
        // km and no third.
        data.putDouble("showPinsWithKmDistance", 1.0);
        WritableMap props = Arguments.createMap();
        props.putString("mapStyle", "technos");
        props.putMap("locationDataAndroid", data);
        GoogleMapView view = manager.createView(1, new ThemedReactContext(reactContext, reactContext), props);
        // Creating the view also records it in the GoogleMapViewInstanceManager singleton.
        assertSame(view, GoogleMapViewInstanceManager.INSTANCE.getGoogleMapView());
        GoogleMap map = mapOf(view);

        List<Polyline> lines = map.getPolylines();
        // Three points give two segments, one for each neighbouring pair; the speeds 3 and 9 of
        // A-B give yellow and the speeds 9 and 20 of B-C give red.
        assertEquals(2, lines.size());
        assertEquals(List.of(A, B), lines.get(0).getPoints());
        assertEquals(List.of(B, C), lines.get(1).getPoints());
        assertEquals(reactContext.getColor(R.color.yellow_technos), lines.get(0).getColor());
        assertEquals(reactContext.getColor(R.color.red_technos), lines.get(1).getColor());

        List<String> pins = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Markers are told apart by icon resource: the start and end icons must sit at A and
            // C, and every other marker is a distance pin whose title is collected.
            if (marker.getIcon().resourceId == R.drawable.init_marker_technos) assertEquals(A, marker.getPosition());
            else if (marker.getIcon().resourceId == R.drawable.end_marker_technos) assertEquals(C, marker.getPosition());
            else pins.add(marker.getTitle());
        }
        assertEquals(List.of("1 km", "2 km"), pins);
        // In this mode the camera is centred on the first point of the route.
        assertEquals(A, map.getCameraPosition().target);
    }

    /** With the user's location shown, the route grows point by point behind the user's marker; a single point is only a start. */
    @Test
    public void liveRouteAndSinglePoint() {
        WritableArray locations = Arguments.createArray();
        locations.pushMap(point(A, 3));
        // Both points have speed 3; with showUserLocation the single segment is drawn in
        // green_touch_go instead of the speed colours.
        locations.pushMap(point(B, 3));
        WritableMap data = Arguments.createMap();
        data.putArray("locations", locations);
        data.putBoolean("showUserLocation", true);
        WritableMap props = Arguments.createMap();
        props.putMap("locationDataAndroid", data);
        GoogleMap map = mapOf(manager.createView(1, new ThemedReactContext(reactContext, reactContext), props));

        assertEquals(1, map.getPolylines().size());
        assertEquals(reactContext.getColor(R.color.green_touch_go), map.getPolylines().get(0).getColor());
        List<LatLng> users = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getIcon().resourceId == R.drawable.user_pointer_touch) users.add(marker.getPosition());
        }
        // Exactly one user marker, on the last point B, and the camera follows it there.
        assertEquals(List.of(B), users);
        assertEquals(B, map.getCameraPosition().target);

        WritableArray single = Arguments.createArray();
        single.pushMap(point(C, 0));
        WritableMap singleData = Arguments.createMap();
        singleData.putArray("locations", single);
        WritableMap singleProps = Arguments.createMap();
        singleProps.putMap("locationDataAndroid", singleData);
        // A second view, id 2, from the same manager, holding only point C.
        GoogleMap singleMap = mapOf(manager.createView(2, new ThemedReactContext(reactContext, reactContext), singleProps));
        // One point draws no line, only the start marker with the touch icon.
        assertEquals(0, singleMap.getPolylines().size());
        assertEquals(1, singleMap.getMarkers().size());
        assertEquals(R.drawable.init_marker_touch, singleMap.getMarkers().get(0).getIcon().resourceId);
        assertEquals(C, singleMap.getCameraPosition().target);
    }

    /** Found devices become markers; the selected one shows its window and gets the camera. */
    @Test
    public void foundDevicesAndSelection() {
        // Null props at creation, so the devices arrive later as a change through
        // updateProperties.
        GoogleMapView view = manager.createView(1, new ThemedReactContext(reactContext, reactContext), null);
        WritableArray devices = Arguments.createArray();
        devices.pushMap(device("AA:01", "Watch one", A));
        devices.pushMap(device("AA:02", "Watch two", C));
        WritableMap props = Arguments.createMap();
        props.putArray("foundDeviceListAndroid", devices);
        // The selection repeats the fields of the second list entry.
        props.putMap("selectedFoundDeviceAndroid", device("AA:02", "Watch two", C));
        manager.updateProperties(view, props);
        GoogleMap map = mapOf(view);

        List<Marker> markers = map.getMarkers();
        assertEquals(2, markers.size());
        assertEquals("Watch one", markers.get(0).getTitle());
        // Markers follow list order, and only the selected device's marker shows its info window.
        assertFalse(markers.get(0).isInfoWindowShown());
        assertTrue(markers.get(1).isInfoWindowShown());
        assertEquals(C, map.getCameraPosition().target);
    }

    private static GoogleMap mapOf(GoogleMapView view) {
        // The one-element array lets the lambda pass the map out, since a lambda cannot assign a
        // local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) view.getChildAt(0)).getMapAsync(m -> map[0] = m);
        // getMapAsync delivers on the main looper; idling it runs the callback so map[0] is set
        // before the return.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static WritableMap point(LatLng latLng, double speed) {
        WritableMap map = Arguments.createMap();
        map.putDouble("latitude", latLng.latitude);
        map.putDouble("longitude", latLng.longitude);
        map.putDouble("speed", speed);
        return map;
    }

    private static WritableMap device(String mac, String name, LatLng latLng) {
        WritableMap map = Arguments.createMap();
        map.putString("macAddress", mac);
        map.putString("name", name);
        map.putDouble("latitude", latLng.latitude);
        map.putDouble("longitude", latLng.longitude);
        return map;
    }
}
