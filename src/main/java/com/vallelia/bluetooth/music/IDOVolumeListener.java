/*
 * Content observer that, on every change it is told about, reads the music stream's maximum and
 * current volume and sends both to the BLE device as a PhoneVoice.
 */
package com.vallelia.bluetooth.music;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.PhoneVoice;

public class IDOVolumeListener extends ContentObserver {

    private final AudioManager audioManager;

    public IDOVolumeListener(Context context, Handler handler) {
        super(handler);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onChange(boolean selfChange) {
        // Both values are read again on each change, so the device always gets the current levels
        // even when the change was to an unrelated setting.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        PhoneVoice phoneVoice = new PhoneVoice();
        phoneVoice.total_voice = maxVolume;
        phoneVoice.now_voice = currentVolume;
        BLEManager.setPhoneVoice(phoneVoice);
    }
}
