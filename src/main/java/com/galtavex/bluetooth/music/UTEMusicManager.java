/*
 * Forwards the phone's current music playback to the connected device through the BLE SDK.
 * startMusicService starts MusicControlService and registers a metadata callback on it. Each
 * callback fills the one MusicAppPlayInfo this manager holds and pushes it with
 * setMusicAppPlayInfo. Because that object is reused, song and artist set from metadata stay in it
 * when a later playback-state or volume callback sends it again. The BLE connection is looked up
 * from the UTEService singleton on every callback, so events that arrive while no connection
 * exists are dropped.
 */
package com.galtavex.bluetooth.music;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;

import com.reactlibrary.music.MusicControlHandler;
import com.reactlibrary.music.MusicMetadataCallback;
import com.reactlibrary.music.controlservice.MusicControlService;
import com.galtavex.bluetooth.UTEService;
import com.yc.nadalsdk.bean.MusicAppPlayInfo;
import com.yc.nadalsdk.ble.open.UteBleConnection;

public class UTEMusicManager {
    private final MusicControlHandler musicControlHandler;
    private final MusicAppPlayInfo musicAppPlayInfo;

    public UTEMusicManager(MusicControlHandler musicControlHandler) {
        this.musicControlHandler = musicControlHandler;
        musicAppPlayInfo = new MusicAppPlayInfo();
    }

    public void startMusicService(Activity activity) {
        activity.startService(new Intent(activity, MusicControlService.class));
        // The callback is handed to the service class through a static setter, not to a service
        // instance.
        MusicControlService.setMusicMetadataCallback(new MusicMetadataCallback() {
            @Override
            public void handleMetadata(MediaMetadata metadata) {
                UteBleConnection ble = UTEService.getInstance().getUteBleConnection();
                // With no metadata or no connection, nothing is sent and the shared object is left
                // unchanged.
                if (metadata == null || ble == null) return;

                String songName = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                String artistName = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                // Metadata supplies only song and artist here, so the playing flag comes from the
                // handler.
                boolean isPlaying = musicControlHandler.isMusicPlaying();

                // 3 is sent when playing and 2 otherwise, the same mapping handlePlaybackState
                // uses.
                musicAppPlayInfo.setPlayState(isPlaying ? 3 : 2);
                musicAppPlayInfo.setSingerName(artistName);
                musicAppPlayInfo.setSongName(songName);
                musicAppPlayInfo.setMaxVolume(musicControlHandler.getMaxVolume());
                musicAppPlayInfo.setCurrentVolume(musicControlHandler.getCurrentVolume());
                ble.setMusicAppPlayInfo(musicAppPlayInfo);
            }

            @Override
            public void handlePlaybackState(PlaybackState state) {
                UteBleConnection ble = UTEService.getInstance().getUteBleConnection();
                if (state == null || ble == null) return;

                // Only STATE_PLAYING counts as playing, so every other PlaybackState value maps to
                // 2.
                boolean isPlaying = state.getState() == PlaybackState.STATE_PLAYING;
                musicAppPlayInfo.setPlayState(isPlaying ? 3 : 2);
                musicAppPlayInfo.setMaxVolume(musicControlHandler.getMaxVolume());
                musicAppPlayInfo.setCurrentVolume(musicControlHandler.getCurrentVolume());
                ble.setMusicAppPlayInfo(musicAppPlayInfo);
            }

            @Override
            public void handleVolumeChanged(int maxVolume, int currentVolume) {
                UteBleConnection ble = UTEService.getInstance().getUteBleConnection();
                if (ble == null) return;

                // Volumes come from the event rather than the handler, and the play state and song
                // fields keep whatever earlier callbacks stored.
                musicAppPlayInfo.setMaxVolume(maxVolume);
                musicAppPlayInfo.setCurrentVolume(currentVolume);
                ble.setMusicAppPlayInfo(musicAppPlayInfo);
            }
        });
    }
}
