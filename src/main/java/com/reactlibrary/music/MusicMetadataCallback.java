/*
 * Receives playback state, track metadata, and music volume given as steps out of the maximum.
 */
package com.reactlibrary.music;

import android.media.MediaMetadata;
import android.media.session.PlaybackState;

public interface MusicMetadataCallback {
    void handlePlaybackState(PlaybackState state);
    void handleMetadata(MediaMetadata metadata);
    void handleVolumeChanged(int maxVolume, int currentVolume);
}
