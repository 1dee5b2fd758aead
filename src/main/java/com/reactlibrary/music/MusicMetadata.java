/*
 * Forwards media controller callbacks to whatever MusicMetadataCallback is set on
 * MusicControlService at that moment. It looks the callback up again on every event, so a later
 * setMusicMetadataCallback takes effect. Events are dropped while no callback is set. Null
 * metadata is never forwarded, but playback state is passed on even when null.
 */
package com.reactlibrary.music;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

import com.reactlibrary.music.controlservice.MusicControlService;

public class MusicMetadata extends MediaController.Callback {

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        MusicMetadataCallback musicMetadataCallback = MusicControlService.getMusicMetadataCallback();
        if(musicMetadataCallback == null) return;

        musicMetadataCallback.handlePlaybackState(state);
    }

    @Override
    public void onMetadataChanged(MediaMetadata metadata) {
        super.onMetadataChanged(metadata);
        MusicMetadataCallback musicMetadataCallback = MusicControlService.getMusicMetadataCallback();
        if(musicMetadataCallback == null) return;

        if( metadata != null )
            musicMetadataCallback.handleMetadata(metadata);
    }

}
