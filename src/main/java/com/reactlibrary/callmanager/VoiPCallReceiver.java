/*
 * Infers VoIP calls from the audio mode: ringtone mode while the phone itself is not ringing
 * triggers a VoIP notification, and any other mode cancels it. The AudioManager is held
 * statically, so initVoiPCallReceiver must run first. checkCall does nothing until then.
 */
package com.reactlibrary.callmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

public class VoiPCallReceiver implements AudioManager.OnAudioFocusChangeListener {

    static AudioManager audioManager;

    public static AudioManager getAudioManager() {
        return audioManager;
    }

    @SuppressLint("WrongConstant")
    public static void initVoiPCallReceiver(Context mContext) {
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void checkCall(String contato, Context mContext) {

        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (audioManager != null) {

            int audioMode = audioManager.getMode();
            // Both branches need a non-ringing telephony state; while a cellular call rings,
            // neither branch runs.
            if (audioMode == AudioManager.MODE_RINGTONE && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_RINGING) {
                CallManager.sendVoIPNotification(contato);
            } else if (audioMode != AudioManager.MODE_RINGTONE && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_RINGING) {
                CallManager.cancelGSMNotification();
            }
        }

    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        try {
            // The mode is read only after a 200 ms pause on the calling thread, and any mode other
            // than ringtone cancels the notice.
            Thread.sleep(200);
            int audioMode = audioManager.getMode();
            if (audioMode != AudioManager.MODE_RINGTONE) {
                CallManager.cancelGSMNotification();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
