/*
 * Keeps the watch's music display in step with phone playback. startMusicService starts the music
 * control service and registers one callback for metadata, playback-state and volume events. Each
 * event updates a single shared MusicPushInfo and sends the whole object over the BLE connection,
 * so fields set by one event are resent with the next.
 */
package com.belbedor.bluetooth.devicefunctions.music

import android.content.Intent
import android.media.MediaMetadata
import android.media.session.PlaybackState
import com.reactlibrary.Shared
import com.reactlibrary.music.MusicControlHandler
import com.reactlibrary.music.MusicMetadataCallback
import com.reactlibrary.music.controlservice.MusicControlService
import com.yc.utesdk.bean.MusicPushInfo
import com.yc.utesdk.ble.open.DeviceMode
import com.yc.utesdk.ble.open.UteBleConnection

class BELBEDORMusicManager(
    private val belbeDorBleConnection: UteBleConnection,
    private val musicControlHandler: MusicControlHandler
) {
    /**
     * Shared by all three callbacks; each callback overwrites only its own fields, so song name,
     * status and volume build up between pushes.
     */
    val musicAppPlayInfo = MusicPushInfo()
    fun startMusicService() {
        // Without a current activity, neither the service nor the callback is set up, and no song
        // info is ever pushed.
        val currentActivity = Shared.getActivity() ?: return

        val intent = Intent(currentActivity, MusicControlService::class.java)
        currentActivity.startService(intent)

        // Registered through a static setter on the service class rather than on a service
        // instance.
        MusicControlService.setMusicMetadataCallback(object : MusicMetadataCallback {
            override fun handleMetadata(mediaMetadata: MediaMetadata) {
                // Only push song info when the device supports the music function
                if (!DeviceMode.isHasFunction_5(4096)) return

                val title =
                    mediaMetadata.getString(MediaMetadata.METADATA_KEY_TITLE)
                val artist = mediaMetadata.getString(MediaMetadata.METADATA_KEY_ARTIST)
                val isMusicPlaying: Boolean = musicControlHandler.isMusicPlaying

                // A null title or artist becomes the text "null" in the template, e.g. "Song -
                // null".
                musicAppPlayInfo.songName = "$title - $artist"
                // Play status is sent as 1 for playing and 2 otherwise, the same encoding
                // handlePlaybackState uses.
                musicAppPlayInfo.playStatus = when (isMusicPlaying) {
                    true -> 1
                    false -> 2
                }

                belbeDorBleConnection.setSongInformationToDevice(musicAppPlayInfo)
            }

            override fun handlePlaybackState(playbackState: PlaybackState) {
                // Only STATE_PLAYING counts as playing; paused, buffering and stopped all send 2.
                musicAppPlayInfo.playStatus = when (playbackState.state) {
                    PlaybackState.STATE_PLAYING -> 1
                    else -> 2
                }

                musicAppPlayInfo.volumePer =
                    when (musicControlHandler.maxVolume > 0) {
                        // Integer percentage, e.g. volume 7 of a max of 15 gives 700 / 15 = 46. A
                        // max of zero or below would divide by zero, so 50 is used instead.
                        true -> (musicControlHandler.currentVolume * 100) / musicControlHandler.maxVolume
                        false -> 50 // Default value is 50%
                    }

                belbeDorBleConnection.setSongInformationToDevice(musicAppPlayInfo)
            }

            // Uses the values passed in rather than reading the handler, and leaves song name and
            // play status as last set.
            override fun handleVolumeChanged(maxVolume: Int, currentVolume: Int) {
                musicAppPlayInfo.volumePer =
                    when (maxVolume > 0) {
                        true -> (currentVolume * 100) / maxVolume
                        false -> 50 // Default value is 50%
                    }

                belbeDorBleConnection.setSongInformationToDevice(musicAppPlayInfo)
            }
        })
    }
}
