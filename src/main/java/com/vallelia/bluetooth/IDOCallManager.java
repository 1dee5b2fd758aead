/*
 * Static helpers that send the start and stop of an incoming phone call to the watch through
 * BLEManager.
 */
package com.vallelia.bluetooth;

import android.util.Log;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.IncomingCallInfo;

public class IDOCallManager {

    /**
     * Fills an IncomingCallInfo with the caller's name and number and passes it on; any exception
     * is caught and only logged, so the caller never learns that sending failed.
     */
    public static void sendCallNotification(String phoneNumber, String name) {
        try {
            IncomingCallInfo phoneNotice = new IncomingCallInfo();
            phoneNotice.name = name;
            phoneNotice.phoneNumber = phoneNumber;
            BLEManager.setIncomingCallInfo(phoneNotice);
        } catch (Exception e) {
            Log.e("IDOCallManager", "Erro ao enviar comando para o dispositivo!" + e.getMessage());
        }

    }

    public static void setStopIncomingCall() {
        try {
            BLEManager.setStopInComingCall();
        } catch (Exception e) {
            Log.e("IDOCallManager", "Erro ao enviar comando para o dispositivo!" + e.getMessage());
        }

    }
}
