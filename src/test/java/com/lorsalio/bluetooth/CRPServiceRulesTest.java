/*
 * Robolectric tests that drive the CRP bridge through a CRPTestHost and a SimulatedWatch. They
 * cover model-based feature checks, repeated history syncs, rejection texts for unsupported or
 * malformed requests, Bluetooth restarts, gates on watch-face and firmware transfers, and a
 * disconnect during pairing. Each test gets a fresh host from setUp and stops it in tearDown. A
 * test pairs a model when it needs one, calls bridge methods on the JS side through host.js, then
 * waits for emitted events or checks what the simulated watch kept.
 */
package com.lorsalio.bluetooth;

import static com.lorsalio.bluetooth.CRPServiceTest.array;
import static com.lorsalio.bluetooth.CRPServiceTest.dayOf;
import static com.lorsalio.bluetooth.CRPServiceTest.fileUrl;
import static com.lorsalio.bluetooth.CRPServiceTest.map;
import static com.lorsalio.bluetooth.CRPTestHost.FORCE;
import static com.lorsalio.bluetooth.CRPTestHost.LIFE_PLUS;
import static com.lorsalio.bluetooth.CRPTestHost.YESTERDAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.lorsalio.bluetooth.CRPTestHost.JsPromise;
import com.lorsalio.bluetooth.firmware.CRPDfuStateFlag;
import com.reactlibrary.FirmwareStatus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import watch.SimulatedWatch;

/** The rules, branches and error paths the CRP jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CRPServiceRulesTest {
    private CRPTestHost host;

    @Before
    public void setUp() throws Exception {
        host = new CRPTestHost().start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Runs the call on the JS side with a new promise and reads its rejection only after
     * host.settle, so the text is final; tests compare it to "-1: ..." messages or expect null for
     * a call that succeeds.
     */
    private String rejection(java.util.function.Consumer<JsPromise> call) {
        JsPromise p = new JsPromise();
        host.js(() -> call.accept(p));
        host.settle(p);
        return p.rejected;
    }

    @Test
    public void theModelDecidesWhatIsAskedAndAllowed() {
        host.pair(FORCE, "Mormaii Force");

        // The Force model must refuse both calls, with two different texts; one ends with a period
        // and the other does not, and the asserts match them exactly.
        assertEquals("-1: Feature not supported by this device",
                rejection(p -> host.crp.setWorldClock(array(map("name", "Tokyo", "utcOffsetMinutes", 540)), p)));
        assertEquals("-1: Not implemented for this device.",
                rejection(p -> host.crp.setAddressBook(array(map("name", "Ana", "phoneNumber", "1")), p)));

        // The history sync has to finish before the per-type queries. For this model SpO2 comes
        // back with a reading of 97, while stress comes back as an empty array rather than a
        // rejection.
        host.js(() -> host.crp.syncDataHistory());
        host.awaitEvent("SyncFinished");
        host.js(() -> host.crp.getHistorySpO2(0));
        ReadableMap spo2 = host.awaitEvent("HistorySpo2").getArray("historyspo2").getMap(0);
        assertEquals(97, spo2.getArray("items").getMap(0).getInt("spo2Value"));
        host.js(() -> host.crp.getHistoryStress(0));
        assertEquals(0, host.awaitEvent("HistoryStress").getArray("historystress").size());
    }

    @Test
    public void yesterdayIsSyncedOncePerDay() throws Exception {
        host.pair(LIFE_PLUS, "P109");
        host.js(() -> host.crp.syncDataHistory());
        host.awaitEvent("SyncFinished");

        // A 500-step record for yesterday is added to the simulated history after the first sync.
        // The wait for a second SyncFinished makes sure the second sync has ended before the
        // pedometer query.
        JSONArray steps = SimulatedWatch.reading("history").getJSONArray("steps");
        steps.put(new JSONObject().put("time", YESTERDAY + "T15:00:00").put("steps", 500).put("calories", 20).put("distance", 400));
        host.js(() -> host.crp.syncDataHistory());
        CRPTestHost.await(() -> host.heard("SyncFinished").size() == 2);

        host.js(() -> host.crp.getHistoryPedometer(0));
        // dayOf picks yesterday's entry from the returned list; the test requires its pedometer
        // total to be 800 after both syncs.
        assertEquals(800, dayOf(host.awaitEvent("HistoryPedometer").getArray("historypedometer"), YESTERDAY).getInt("pedometer"));
    }

    @Test
    public void unsupportedOrMalformedRequestsSettleTheirPromise() {
        host.pair(LIFE_PLUS, "P109");

        // Event reminders and watch faces chosen by name are refused for this model or input
        // before anything reaches the watch.
        assertEquals("-1: Not implemented for this device", rejection(p -> host.crp.setEventReminder(array(), 0, p)));
        assertEquals("-1: Name format is invalid", rejection(p -> host.crp.setWatchFaceByName("classic", p)));
        // Hours written as "8h" or "8:00" are refused, while "22:00" and "07:00" are accepted
        // elsewhere; the null kept values show nothing was stored on the watch for a rejected
        // request.
        assertEquals("-1: Invalid startHour or endHour",
                rejection(p -> host.crp.setGestureControlV2(map("enabled", true, "startHour", "8h", "endHour", "22:00"), p)));
        assertNull(SimulatedWatch.kept("quickView"));
        assertEquals("-1: Invalid startHour", rejection(p -> host.crp.setWaterReminderV2(
                map("enabled", true, "interval", 60, "reminderCount", 4, "startHour", "8:00"), p)));
        assertNull(SimulatedWatch.kept("drinkWater"));
    }

    @Test
    public void bluetoothRestartDropsTheLinkAndPairsAgain() {
        host.pair(LIFE_PLUS, "P109");
        // Bluetooth turning off must be reported as connect state 4, and turning on again must
        // clear the bridge's connection object.
        host.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        CRPTestHost.await(() -> host.heard("ConnectStateChanged").stream().anyMatch(m -> m.getInt("state") == 4));
        host.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON));
        CRPTestHost.await(() -> host.crp.getCRPBleConnection() == null);

        // With no connection the goals call rejects, but the do-not-disturb call still resolves.
        // The test then waits, with the longer timeout, for the link to come back by itself.
        assertEquals("-1: crpBleConnection is null",
                rejection(p -> host.crp.setGoalsV2(map("calories", 1, "steps", 1, "exerciseTimeInMinutes", 1), p)));
        assertNull(rejection(p -> host.crp.setNotDisturb(map("enabled", true, "startHour", "22:00", "endHour", "07:00"), p)));

        CRPTestHost.awaitLong(() -> host.crp.isConnected(LIFE_PLUS));
    }

    @Test
    public void aWatchFaceWaitsForEnoughBattery() throws Exception {
        host.pair(LIFE_PLUS, "P109");
        // With the battery at 9 the 100-byte face is not sent. The first FaceInfo event must carry
        // status -3 and the watch must keep no faces.
        SimulatedWatch.setReading("battery", "level", 9);
        File face = File.createTempFile("face", ".bin");
        Files.write(face.toPath(), new byte[100]);

        host.js(() -> host.crp.changeWatchFace(map("imageUrl", fileUrl(face), "fileName", "face.bin")));
        CRPTestHost.await(() -> !host.heard("FaceInfo").isEmpty());
        assertEquals(-3, host.heard("FaceInfo").get(0).getInt("status"));
        assertNull(SimulatedWatch.kept("faces"));
    }

    @Test
    public void aCorruptFirmwareIsNotSent() throws Exception {
        host.pair(LIFE_PLUS, "P109");
        File file = File.createTempFile("firmware", ".ufw");
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        // The file must be refused with DOWNLOAD_FIRMWARE_ERROR. Nothing may reach the watch, the
        // DFU flag must end cleared, and the link must stay up.
        host.js(() -> host.crp.updateFirmwareV2(map("fileUrl", fileUrl(file), "md5", "00000000000000000000000000000000")));
        CRPTestHost.await(() -> host.heard("FirmwareStatusV2").stream()
                .anyMatch(m -> m.getInt("status") == FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR.ordinal()));

        List<Object> sent = SimulatedWatch.kept("firmwareUpdates");
        assertNull(sent);
        assertFalse(CRPDfuStateFlag.isInDfu);
        assertTrue(host.crp.isConnected(LIFE_PLUS));
    }

    @Test
    public void findPhoneTurnsOffWhenDisabled() {
        host.pair(LIFE_PLUS, "P109");
        // Both calls resolve, and the watch's final findPhone value is false, so the second call
        // overrides the first.
        assertNull(rejection(p -> host.crp.setFindTelephoneControl(true, p)));
        assertNull(rejection(p -> host.crp.setFindTelephoneControl(false, p)));

        assertEquals(false, SimulatedWatch.kept("findPhone"));
    }

    @Test
    public void aDisconnectWhilePairingStopsTheConnect() {
        // The disconnect is issued before pairing can complete. Advancing the clock lets any
        // scheduled connect work run, and the watch must still end unconnected.
        host.js(() -> host.crp.pairDevice(LIFE_PLUS, "P109"));
        host.js(() -> host.crp.disconnectCurrentDevice());
        CRPTestHost.advance(3100);

        assertFalse(SimulatedWatch.isConnected());
    }
}
