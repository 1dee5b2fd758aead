/*
 * Launches each vendor's find-phone activity with a "deviceName" extra while the keyguard reports
 * locked. It checks that the title is the given string resource formatted with the device name,
 * then swipes the SwipeButton fully and expects the activity to finish. A separate test turns
 * TechnosFindPhoneManager ringing on and off and checks that the shadow vibrator starts with a
 * repeat index of 0 and then stops.
 */
package com.reactlibrary.findPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import br.com.zalranix.libs.core.R;
import com.belbedor.bluetooth.devicefunctions.findPhone.screens.BELBEDORFindPhoneActivity;
import com.lorsalio.bluetooth.findphone.screens.CRPFindPhoneActivity;
import com.vallelia.bluetooth.devicefunctions.findPhone.screens.IDOFindPhoneActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class FindPhoneScreensTest {

    /** Each vendor's find-phone screen opens with the device name in its title and closes when swiped. */
    @Test
    public void screensShowTheDeviceAndCloseWhenSwiped() {
        // The IDO screen uses the technos title resource. The CRP and BELBEDOR screens share the
        // generic one.
        check(IDOFindPhoneActivity.class, R.string.find_phone_screen_title_technos);
        check(CRPFindPhoneActivity.class, R.string.find_phone_screen_title);
        check(BELBEDORFindPhoneActivity.class, R.string.find_phone_screen_title);
    }

    /** Ringing starts even when the phone has no default ringtone, and the vibration loops until stopped. */
    @Test
    public void ringingWithoutARingtoneVibratesUntilStopped() {
        Context app = RuntimeEnvironment.getApplication();
        TechnosFindPhoneManager manager = new TechnosFindPhoneManager(app, IDOFindPhoneActivity.class);
        // Ringing is started for a named device, and the vibrator state is then read from
        // Robolectric's shadow of the system vibrator.
        manager.manageRinging(true, "Smart Max");
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        // The repeat starts at the pattern's beginning, so its 1000 ms on segment recurs.
        assertEquals(0, vibrator.getRepeat());
        // Stopping takes false and no device name, and must end the vibration that was started
        // above.
        manager.manageRinging(false, null);
        assertFalse(vibrator.isVibrating());
    }

    private static void check(Class<? extends Activity> screen, int title) {
        // The phone rings while locked: the screen shows over the lock screen and asks to dismiss it.
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        // The locked state is set before the activity is built, so it is already in effect when
        // the activity is created.
        shadowOf(keyguard).setKeyguardLocked(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("deviceName", "Smart Max");
        // setup() moves the activity through its lifecycle up to resumed and visible, so the
        // button has a size before the swipe below reads it.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // getString(title, "Smart Max") fills the resource's format argument with the same name
        // that was passed in the intent extra.
        assertEquals(activity.getString(title, "Smart Max"), activity.<TextView>findViewById(R.id.title).getText().toString());
        assertFalse(activity.isFinishing());

        View button = activity.findViewById(R.id.disableFindPhoneBtn);
        long t = SystemClock.uptimeMillis();
        float y = button.getHeight() / 2f;
        // The swipe ends on the button's last pixel, the same full swipe that FindPhoneLayoutsTest
        // uses to complete a SwipeButton.
        float end = button.getWidth() - 1;
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, end, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, end, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The class name is the failure message, so the output shows which of the three screens
        // did not finish.
        assertTrue(screen.getSimpleName(), activity.isFinishing());
    }
}
