/*
 * Checks that events emitted through EventHandler are held by the EventSafetyManager singleton
 * until an EventData is set, and are then delivered on the main looper in the order they were
 * emitted. Events emitted after clearEventData wait for the next EventData. Once the React context
 * is destroyed, no event reaches the callbacks. The manager is shared by every test, so setup and
 * teardown both clear its EventData and its pending actions.
 */
package com.reactlibrary.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EventSafetyManagerTest {
    private ReactApplicationContext context;
    private RecordingEventData recorder;

    @Before
    public void setUp() throws Exception {
        // Clearing before each test keeps events queued by an earlier test from being flushed into
        // this test's recorder.
        EventSafetyManager.INSTANCE.clearEventData();
        EventSafetyManager.INSTANCE.clearPendingActions();
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        recorder = new RecordingEventData(context);
    }

    @After
    public void tearDown() {
        EventSafetyManager.INSTANCE.clearEventData();
        EventSafetyManager.INSTANCE.clearPendingActions();
    }

    @Test
    public void eventsBeforeEventDataAreFlushedInOrderOnceItIsSet() {
        EventHandler.emitOnScannedDevice("Watch", "AA:BB", -60);
        EventHandler.emitOnConnectStateChanged(2);
        // Idling the main looper runs every delivery that has been posted so far. With no
        // EventData set, nothing may reach the recorder yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, recorder.positions.size());

        EventSafetyManager.INSTANCE.setEventData(recorder.eventData);
        // Setting the EventData posts the queued events, so a second idle is needed before they
        // are recorded.
        shadowOf(Looper.getMainLooper()).idle();

        // Positions 0 and 1 prove that the queue kept emission order: the scanned device first,
        // then the state change.
        assertEquals(Arrays.asList(RecordingEventData.SCANNED_DEVICE, RecordingEventData.CONNECT_STATE_CHANGED), recorder.positions);
        assertEquals("AA:BB", recorder.payloads.get(0).getString("deviceId"));
        assertEquals(-60, recorder.payloads.get(0).getInt("rssi"));
        assertEquals(2, recorder.payloads.get(1).getInt("state"));
    }

    @Test
    public void eventsWithoutPayloadReachTheCallbackWithNull() {
        EventSafetyManager.INSTANCE.setEventData(recorder.eventData);
        EventHandler.emitOnSyncStarted();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(RecordingEventData.SYNC_STARTED), recorder.positions);
        // An event with no payload still invokes its callback, with a null map, and is recorded
        // like any other event.
        assertNull(recorder.payloads.get(0));
    }

    @Test
    public void eventsAfterClearWaitForTheNextEventData() throws Exception {
        EventSafetyManager.INSTANCE.setEventData(recorder.eventData);
        // After the clear, the first recorder must stay empty. The event emitted next is kept for
        // whichever EventData is set after it.
        EventSafetyManager.INSTANCE.clearEventData();
        EventHandler.emitOnConnectStateChanged(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, recorder.positions.size());

        RecordingEventData next = new RecordingEventData(context);
        EventSafetyManager.INSTANCE.setEventData(next.eventData);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(RecordingEventData.CONNECT_STATE_CHANGED), next.positions);
    }

    @Test
    public void eventsAreDroppedWhileReactIsNotActive() {
        // The context is destroyed before the EventData is set, so the recorder stays empty even
        // after the looper drains.
        context.destroy();
        EventSafetyManager.INSTANCE.setEventData(recorder.eventData);
        EventHandler.emitOnConnectStateChanged(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, recorder.positions.size());
    }
}
