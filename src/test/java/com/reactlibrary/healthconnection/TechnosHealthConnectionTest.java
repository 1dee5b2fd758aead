/*
 * Runs TechnosHealthConnection against Robolectric's permission shadow. Status queries resolve to
 * 14 rows, each with a "permissionLabel" and an "authorized" flag. A permission request starts
 * HealthPermissionsActivity with a "requesting_permission" extra and leaves the promise unresolved
 * until the activity receives the permission result. It then resolves with the status rows and
 * records that a request happened, which a fresh TechnosHealthConnection reads back as requested =
 * true and shouldRequestAgain = false. RecordingPromise captures the resolved value or the
 * rejection text for assertions.
 */
package com.reactlibrary.healthconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.reactlibrary.screens.HealthPermissionsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TechnosHealthConnectionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The status lists the 14 write permissions in order, authorized where the app holds them. */
    @Test
    public void permissionStatusListsEachPermission() {
        // Only heart rate and steps are granted, so exactly those two rows should be authorized.
        shadowOf(app).grantPermissions("android.permission.health.WRITE_STEPS", "android.permission.health.WRITE_HEART_RATE");
        RecordingPromise promise = new RecordingPromise();
        new TechnosHealthConnection(app).getPermissionsStatus(promise);
        // The status is read only after the looper is idled, in case the promise is resolved from
        // a posted task.
        shadowOf(Looper.getMainLooper()).idle();

        ReadableArray rows = (ReadableArray) promise.result;
        assertEquals(14, rows.size());
        List<String> authorized = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.getMap(i).getBoolean("authorized")) authorized.add(rows.getMap(i).getString("permissionLabel"));
        }
        assertEquals("Frequência cardíaca", rows.getMap(0).getString("permissionLabel"));
        // The authorized labels are collected in row order, so this also pins heart rate before
        // steps in the list.
        assertEquals(List.of("Frequência cardíaca", "Passos"), authorized);
    }

    /** Requesting opens HealthPermissionsActivity, which asks for the permissions; the answer resolves the request and marks it done. */
    @Test
    public void requestThenResultMarksPermissionsRequested() {
        TechnosHealthConnection connection = new TechnosHealthConnection(app);
        RecordingPromise before = new RecordingPromise();
        // Before any request, the connection reports requested = false and shouldRequestAgain =
        // true.
        connection.havePermissionsBeenRequested(before);
        assertFalse(((ReadableMap) before.result).getBoolean("requested"));
        assertTrue(((ReadableMap) before.result).getBoolean("shouldRequestAgain"));

        RecordingPromise request = new RecordingPromise();
        connection.requestPermissions(request);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HealthPermissionsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("requesting_permission", false));
        // Starting the activity does not settle the promise. The promise resolves only after the
        // activity handles the permission result.
        assertEquals(null, request.result);

        // HealthPermissionsActivity asks Android for the 14 permissions; the user grants sleep only.
        HealthPermissionsActivity activity = Robolectric.buildActivity(HealthPermissionsActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(14, asked.requestedPermissions.length);
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            boolean sleep = asked.requestedPermissions[i].equals("android.permission.health.WRITE_SLEEP");
            results[i] = sleep ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The results array only reaches the activity callback. Granting sleep through the shadow
        // as well is what makes a later permission check see it as held.
        shadowOf(app).grantPermissions("android.permission.health.WRITE_SLEEP");
        // Delivering the result with the request code the activity used should finish the activity
        // and resolve the pending request promise.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        assertTrue(activity.isFinishing());
        ReadableArray rows = (ReadableArray) request.result;
        // Row 3 is sleep and is now authorized. Row 2 stays unauthorized because only sleep was
        // granted.
        assertEquals("Sono", rows.getMap(3).getString("permissionLabel"));
        assertTrue(rows.getMap(3).getBoolean("authorized"));
        assertFalse(rows.getMap(2).getBoolean("authorized"));

        RecordingPromise after = new RecordingPromise();
        // A new connection instance still sees the request, so the requested state outlives the
        // TechnosHealthConnection that made it.
        new TechnosHealthConnection(app).havePermissionsBeenRequested(after);
        assertTrue(((ReadableMap) after.result).getBoolean("requested"));
        assertFalse(((ReadableMap) after.result).getBoolean("shouldRequestAgain"));
    }

    /**
     * Keeps the last resolved value in result and turns any rejection into a single string, so
     * tests can inspect whichever happened.
     */
    static class RecordingPromise implements Promise {
        Object result;
        String rejected;

        @Override public void resolve(Object value) { result = value; }
        @Override public void reject(String code, String message) { rejected = code + ":" + message; }
        @Override public void reject(String code, Throwable throwable) { rejected = code + ":" + throwable; }
        /**
         * The three-argument reject keeps only the code and the message. The throwable is not
         * recorded.
         */
        @Override public void reject(String code, String message, Throwable throwable) { rejected = code + ":" + message; }
        @Override public void reject(Throwable throwable) { rejected = String.valueOf(throwable); }
    }
}
