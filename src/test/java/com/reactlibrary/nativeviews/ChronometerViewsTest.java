package com.reactlibrary.nativeviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.reactlibrary.nativeviews.actionTimer.TechnosNativeActionTimerView;
import com.reactlibrary.nativeviews.chronometer.Chronometer;
import com.reactlibrary.nativeviews.chronometer.TechnosNativeChronometerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChronometerViewsTest {
    private final ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    private final ThemedReactContext themedContext = new ThemedReactContext(reactContext, reactContext);

    /** The timer is process-wide: a test that ran before may have left it marked running. */
    @Before
    @After
    public void stopTimer() {
        Chronometer.pauseTimer(null);
    }

    /** The chronometer view shows the time the timer is started from, one second on per tick, in the given style. */
    @Test
    public void chronometerShowsTheGivenTime() {
        WritableMap props = Arguments.createMap();
        props.putString("chronometerStyle", "technos");
        props.putString("color", "#FF0000");
        props.putBoolean("hideHours", false);
        TextView view = new TechnosNativeChronometerView(reactContext).createView(1, themedContext, props);
        assertEquals("00:00:00", view.getText().toString());
        assertEquals(Color.RED, view.getCurrentTextColor());
        assertNotNull(view.getTypeface());

        // CountDownTimer ticks once as it starts, then every second.
        Chronometer.startTimer(null, 3725);
        idle(0);
        assertEquals("01:02:06", view.getText().toString());
        idle(1000);
        assertEquals("01:02:07", view.getText().toString());

        Chronometer.pauseTimer(null);
        idle(3000);
        assertEquals("01:02:07", view.getText().toString());
    }

    /** With hideHours the minutes take the hours in; the action timer counts down from its start. */
    @Test
    public void hiddenHoursAndActionTimer() {
        WritableMap props = Arguments.createMap();
        props.putBoolean("hideHours", true);
        TextView chronometer = new TechnosNativeChronometerView(reactContext).createView(1, themedContext, props);
        assertEquals("00:00", chronometer.getText().toString());
        WritableMap timerProps = Arguments.createMap();
        timerProps.putString("chronometerStyle", "mormaii");
        TextView actionTimer = new TechnosNativeActionTimerView(reactContext).createView(2, themedContext, timerProps);
        assertEquals("00:00", actionTimer.getText().toString());

        Chronometer.startTimer(null, 3725, true);
        idle(1000);
        assertEquals("62:07", chronometer.getText().toString());
        assertEquals("02:03", actionTimer.getText().toString());
        assertEquals(reactContext.getColor(br.com.zalranix.libs.core.R.color.base_text_mormaii), actionTimer.getCurrentTextColor());
    }

    /** A second start before the first tick still counts one second per second. */
    @Test
    public void startedTwiceCountsOnce() {
        Chronometer.startTimer(null, 0);
        Chronometer.startTimer(null, 0);
        idle(1000);
        assertEquals(2, Chronometer.getSecondsDuration());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
