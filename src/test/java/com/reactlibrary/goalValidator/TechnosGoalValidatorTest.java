/*
 * Builds TechnosExerciseGoal objects from maps shaped like the JS activity options and feeds
 * TechnosGoalValidator a series of samples. The tests check when HitGoal is emitted, when
 * hasHitGoal turns true, and which alert cycle was last triggered. Emissions pass through
 * EventSafetyManager into a RecordingEventData installed in setUp. The validate helper idles the
 * main looper so any posted emission is recorded before assertions run.
 */
package com.reactlibrary.goalValidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.reactlibrary.events.EventSafetyManager;
import com.reactlibrary.events.RecordingEventData;
import com.reactlibrary.goalValidator.models.TechnosExerciseGoal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TechnosGoalValidatorTest {
    private RecordingEventData recorder;

    @Before
    public void setUp() throws Exception {
        // Pending actions left by earlier tests are dropped so they cannot be flushed into this
        // recorder when its EventData is set.
        EventSafetyManager.INSTANCE.clearPendingActions();
        recorder = new RecordingEventData(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        EventSafetyManager.INSTANCE.setEventData(recorder.eventData);
    }

    @After
    public void tearDown() {
        EventSafetyManager.INSTANCE.clearEventData();
    }

    /** The goal as an activity's options carry it from JS. */
    private static TechnosExerciseGoal goal(String type, double value, WritableMap alert) {
        // Goal type and value go under "goalType" and "goalValue". The goal map itself is nested
        // under "exerciseGoal" in the options.
        WritableMap goal = Arguments.createMap();
        goal.putString("goalType", type);
        goal.putDouble("goalValue", value);
        // With a null alert, the "alerts" key is left out entirely rather than set to an empty
        // array.
        if (alert != null) {
            WritableArray alerts = Arguments.createArray();
            alerts.pushMap(alert);
            goal.putArray("alerts", alerts);
        }
        WritableMap options = Arguments.createMap();
        options.putMap("exerciseGoal", goal);
        return TechnosExerciseGoal.fromReadableMap(options);
    }

    private void validate(TechnosExerciseGoal goal, int calories, int seconds, int cadence, int paceMin, int paceSec) {
        // Distance is always passed as 0.0 here. The arguments are calories, elapsed seconds,
        // cadence, distance, pace minutes and pace seconds.
        TechnosGoalValidator.INSTANCE.validateGoal(goal, calories, seconds, cadence, 0.0, paceMin, paceSec);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reachedGoalFiresOnHitGoalOnce() {
        TechnosExerciseGoal goal = goal("calories", 300, null);
        // 299 calories is one below the 300 target, so nothing is emitted yet.
        validate(goal, 299, 600, 0, 0, 0);
        assertEquals(0, recorder.positions.size());

        // 300 meets the target exactly and emits HitGoal. The later sample at 350 must not emit
        // again, which leaves a single entry.
        validate(goal, 300, 610, 0, 0, 0);
        validate(goal, 350, 620, 0, 0, 0);

        assertEquals(Collections.singletonList(RecordingEventData.HIT_GOAL), recorder.positions);
        assertEquals("calories", recorder.payloads.get(0).getString("goalType"));
        assertEquals(300.0, recorder.payloads.get(0).getDouble("goalValue"), 0.0);
        assertTrue(goal.getHasHitGoal());
    }

    @Test
    public void cadenceGoalNeedsSixtySecondsAtTargetCountedAcrossStretches() {
        // The samples are given as elapsed seconds and cadence. The expected results fit counting
        // only intervals where both ends are at or above 160: 100→140 adds 40 and the dip to 120
        // at 150 breaks the stretch. Then 200→215 adds 15 for 55, and 215→220 adds 5, reaching 60
        // only at the last sample.
        TechnosExerciseGoal goal = goal("cadence", 160, null);
        validate(goal, 0, 100, 165, 0, 0);
        validate(goal, 0, 140, 170, 0, 0);
        validate(goal, 0, 150, 120, 0, 0);
        validate(goal, 0, 200, 160, 0, 0);
        validate(goal, 0, 215, 161, 0, 0);
        assertFalse(goal.getHasHitGoal());

        validate(goal, 0, 220, 162, 0, 0);
        assertTrue(goal.getHasHitGoal());
        assertEquals(Collections.singletonList(RecordingEventData.HIT_GOAL), recorder.positions);
    }

    @Test
    public void paceGoalIsReachedAtOrBelowTheTargetPace() {
        // The target is 330 seconds, that is 5 min 30 s. 5:31 is 331 s, above the target. 5:30
        // (330 s) and 5:10 (310 s) are at or below it.
        TechnosExerciseGoal goal = goal("pace", 330, null);
        validate(goal, 0, 0, 0, 5, 31);
        validate(goal, 0, 60, 0, 5, 31);
        assertFalse(goal.getHasHitGoal());

        validate(goal, 0, 100, 0, 5, 30);
        validate(goal, 0, 160, 0, 5, 10);
        assertTrue(goal.getHasHitGoal());
    }

    @Test
    public void timeAlertFiresOncePerCycleEvenWhenASampleSkipsCycles() {
        WritableMap alert = Arguments.createMap();
        alert.putString("alertType", "time");
        alert.putBoolean("soundActive", false);
        alert.putBoolean("vibrationActive", true);
        // A time alert with a 300-second trigger belongs to cycle floor(seconds / 300): 299 s is
        // cycle 0 and 920 s is cycle 3.
        alert.putDouble("triggerValue", 300);
        TechnosExerciseGoal goal = goal("none", 0, alert);

        TechnosGoalValidator.INSTANCE.validateAlerts(goal, 299, 0.0);
        assertEquals(0, goal.getAlerts().get(0).getLastTriggeredCycle());
        // The jump from 299 s to 920 s skips cycles 1 and 2. The last triggered cycle goes
        // straight to 3, so the alert fires once for the jump, not once per skipped cycle.
        TechnosGoalValidator.INSTANCE.validateAlerts(goal, 920, 0.0);
        assertEquals(3, goal.getAlerts().get(0).getLastTriggeredCycle());
    }
}
