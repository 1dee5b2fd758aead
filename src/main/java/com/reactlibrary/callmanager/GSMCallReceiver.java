/*
 * Watches the phone's call state and turns it into notifications that are sent or cancelled
 * through CallManager. The singleton registers once, from its constructor. On Android 12 and newer
 * it uses a TelephonyCallback on the main executor, which passes no number. On older versions it
 * uses a PhonecallReceiver, which feeds the number back into handleCallStateChanged. Ringing sends
 * a notice titled with the contact name or number, and off-hook or idle cancels it.
 */
package com.reactlibrary.callmanager;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.Normalizer;

public class GSMCallReceiver {
    private final Context context;
    /**
     * Assigned in startListening and read by getTelephoneState; it stays null if the service
     * lookup returns null.
     */
    private TelephonyManager telephonyManager;
    private static GSMCallReceiver instance;

    private class TelephonyCallbackImplementation extends TelephonyCallback
            implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int state) {
            handleCallStateChanged(state, null);
        }
    }

    private GSMCallReceiver(Context context) {
        // The application context is kept so the long-lived singleton does not hold an Activity.
        this.context = context.getApplicationContext();
        startListening();
    }

    /**
     * Synchronized so concurrent first calls build one instance; only the first context is used.
     */
    public static synchronized GSMCallReceiver getInstance(Context context) {
        if (instance == null) {
            instance = new GSMCallReceiver(context);
        }
        return instance;
    }

    /**
     * Public but already run by the constructor; each extra call adds another registration.
     */
    public void startListening() {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (telephonyManager != null) {
                telephonyManager.registerTelephonyCallback(
                        context.getMainExecutor(),
                        new TelephonyCallbackImplementation());
            }
        } else {
            PhonecallReceiver phonecallReceiver = new PhonecallReceiver();
            IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            context.registerReceiver(phonecallReceiver, filter);
        }
    }

    // Método para lidar com mudanças de estado
    public void handleCallStateChanged(int state, String incomingNumber) {
        // Without a number, the title is the fixed text; otherwise it is the contact name or, with
        // no match, the number itself.
        String callerInfo = (incomingNumber != null) ? getContactName(incomingNumber) : "Recebendo chamada";
        // Decomposing to NFD and then dropping non-ASCII strips accents, e.g. "José" becomes
        // "Jose"; other non-ASCII characters are removed entirely.
        callerInfo = Normalizer.normalize(callerInfo, Normalizer.Form.NFD);
        callerInfo = callerInfo.replaceAll("[^\\p{ASCII}]", "");

        Log.d("GSMCallReceiver", "Call state: " + state + ", Contact: " + callerInfo);

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                CallManager.sendGSMNotification(callerInfo);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                CallManager.removeGSMNotification();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                CallManager.removeGSMNotification();
                break;
        }
    }

    /**
     * Returns 0, the value of CALL_STATE_IDLE, when there is no TelephonyManager or the query
     * throws.
     */
    public int getTelephoneState() {
        try {
            return telephonyManager != null ? telephonyManager.getCallState() : 0;
        } catch (Exception e) {
            Log.e("TelephonyManager", "Erro: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Looks up the display name through PhoneLookup. An empty number yields "", and a null cursor,
     * no matching row or any exception yields the number unchanged.
     */
    private String getContactName(String incomingNumber) {
        try {
            if (incomingNumber != null && !incomingNumber.isEmpty()) {
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(incomingNumber));
                Cursor cursor = context.getContentResolver().query(uri,
                        new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                        null, null, null);
                if (cursor == null) {
                    return incomingNumber;
                } else {
                    if (cursor.moveToFirst()) {
                        int nameIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                        String name = cursor.getString(nameIndex);
                        cursor.close();
                        return name;
                    } else {
                        cursor.close();
                        return incomingNumber;
                    }
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            Log.e("GSMCallReceiver", "Check if android.permission.READ_CALL_LOG is granted: " + e);
            return incomingNumber;
        }
    }

}
