/*
 * Content observer that, on each change notification, rereads the music stream's maximum and
 * current volume and passes both to its callback. It doesn't inspect what changed, so any observed
 * change also produces a report, possibly with unchanged numbers.
 */
package com.reactlibrary.music.controlservice;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public class VolumeListener extends ContentObserver {

    private final AudioManager audioManager;

    private final VolumeListenerCallback callback;


    public VolumeListener(Context context, Handler handler, VolumeListenerCallback volumeCallback) {
        super(handler);
        callback = volumeCallback;
        audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onChange(boolean selfChange) {
        // The maximum comes first, matching the callback's parameter order.
        int size = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int level = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        callback.onVolumeChanged(size,level);
    }
}
