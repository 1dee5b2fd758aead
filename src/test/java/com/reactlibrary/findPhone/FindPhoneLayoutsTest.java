/*
 * Inflates each find-phone layout off-screen at 480x800 and checks that its root, title and
 * SwipeButton are present and that the button shows its label. It then drives the SwipeButton with
 * synthetic touches. A full swipe must call the listener once, a half swipe must slide the icon
 * back to x = 0 without completing, and a second tap during the completion animation must not
 * complete the swipe again. The swipe helper sends DOWN at x = 1, a MOVE to the target and an UP,
 * then advances the main looper two seconds so the animations finish.
 */
package com.reactlibrary.findPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import br.com.zalranix.libs.core.R;
import com.reactlibrary.findPhone.components.SwipeButton;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindPhoneLayoutsTest {

    /** Each find-phone layout inflates with its SwipeButton, and a full swipe calls the listener once. */
    @Test
    public void layoutsInflateAndAFullSwipeCompletes() {
        // All three layouts must pass the same checks, so a view id missing from any one of them
        // fails the test.
        for (int layout : new int[] {R.layout.activity_find_phone_technos, R.layout.activity_find_phone_mormaii, R.layout.activity_find_phone_condor}) {
            View root = inflate(layout);
            assertEquals(R.id.background, root.getId());
            assertNotNull(root.<TextView>findViewById(R.id.title));
            SwipeButton button = root.findViewById(R.id.disableFindPhoneBtn);
            assertEquals("Deslize para parar", button.<TextView>findViewById(R.id.textView).getText().toString());

            AtomicInteger completed = new AtomicInteger();
            button.setOnSwipeCompletedListener(completed::incrementAndGet);
            // Swiping to width − 1 ends on the last pixel inside the button, past any fraction of
            // the width used as the completion threshold.
            swipe(button, button.getWidth() - 1);
            assertEquals(1, completed.get());
        }
        // Only the technos layout is checked for imageView2.
        assertNotNull(inflate(R.layout.activity_find_phone_technos).findViewById(R.id.imageView2));
    }

    /** A swipe released before 85% of the width slides back and does not complete. */
    @Test
    public void shortSwipeDoesNotComplete() {
        SwipeButton button = inflate(R.layout.activity_find_phone_mormaii).findViewById(R.id.disableFindPhoneBtn);
        AtomicInteger completed = new AtomicInteger();
        button.setOnSwipeCompletedListener(completed::incrementAndGet);
        // Half the width is 50%, which is below the 85% threshold, so the release should trigger
        // the slide-back path instead of completion.
        swipe(button, button.getWidth() / 2);
        assertEquals(0, completed.get());
        // The icon's x only returns to 0 after the slide-back animation has run during the
        // two-second idle inside swipe.
        assertEquals(0f, button.findViewById(R.id.icon).getX(), 0f);
    }

    /** A tap while the completed swipe still animates does not complete it a second time. */
    @Test
    public void tapDuringCompletionCompletesOnce() {
        SwipeButton button = inflate(R.layout.activity_find_phone_mormaii).findViewById(R.id.disableFindPhoneBtn);
        AtomicInteger completed = new AtomicInteger();
        button.setOnSwipeCompletedListener(completed::incrementAndGet);
        long t = SystemClock.uptimeMillis();
        float y = button.getHeight() / 2f;
        float end = button.getWidth() - 1;
        // The touches are dispatched by hand here instead of through swipe, because swipe would
        // idle the looper and let the completion animation finish before the second tap.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, end, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, end, y, 0));
        // This second DOWN/UP arrives 50 ms after the release, before any looper time has passed,
        // so it hits the button while the completion is still pending.
        button.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, end, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, end, y, 0));
        // The listener is read only after the animation has fully run, so a duplicate completion
        // triggered by the tap would show up as a count of 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, completed.get());
    }

    private static View inflate(int layout) {
        // With a null parent, the root gets no layout params from a container. The size is forced
        // by the exact measure specs below.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // After the global-layout dispatch, a second measure and layout pass lets any view that
        // adjusts itself in an OnGlobalLayoutListener settle before tests read widths.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    private static void swipe(View button, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = button.getHeight() / 2f;
        // All three events share the down time t and are spaced 50 ms apart in event time. The y
        // coordinate is the button's vertical centre.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
        // Two seconds of looper time let the slide-back or completion animation, and any callback
        // it posts, run before assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
