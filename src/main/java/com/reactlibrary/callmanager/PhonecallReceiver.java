/*
 * Translates legacy PHONE_STATE_CHANGED broadcasts into TelephonyManager call-state codes for the
 * GSMCallReceiver singleton, passing the incoming number along when the broadcast carries one.
 * GSMCallReceiver registers it only on versions before Android 12.
 */
package com.reactlibrary.callmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhonecallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // The number extra may be absent, depending on the broadcast and granted
                // permissions; off-hook and idle pass it through even when it is null.
                String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

                // Only rings that carry a number are forwarded; rings without a number are ignored.
                // Off-hook and idle broadcasts are always forwarded.
                if(TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    if (incomingNumber != null) {
                        Log.d("GSMCallReceiver", "Incoming number: " + incomingNumber);
                        GSMCallReceiver.getInstance(context).handleCallStateChanged(TelephonyManager.CALL_STATE_RINGING, incomingNumber);
                    }
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                    GSMCallReceiver.getInstance(context).handleCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, incomingNumber);
                } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    GSMCallReceiver.getInstance(context).handleCallStateChanged(TelephonyManager.CALL_STATE_IDLE, incomingNumber);
                }
            }
        }catch (Exception e){
            // Any exception is logged at info level and not rethrown.
            Log.i("onReceive error ", e.getMessage());
        }
    }
}
