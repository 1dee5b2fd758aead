/*
 * Forwards the phone's media state to the connected band over BLE. startService starts
 * MusicControlService, then registers a callback that relays title, volume and playback changes to
 * whatever connection CRPBleConnectHelper holds when each event arrives. After registering, it
 * pushes the handler's current playing flag once, so the band has a state before the first change
 * event.
 */
package com.lorsalio.bluetooth.music

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.PlaybackState
import com.lorsalio.bluetooth.connectionmanager.CRPBleConnectHelper
import com.caltenex.ble.conn.CRPBleConnection
import com.reactlibrary.music.MusicControlHandler
import com.reactlibrary.music.MusicMetadataCallback
import com.reactlibrary.music.controlservice.MusicControlService

class CRPMusicManager (musicHandler: MusicControlHandler) {

    private var musicControlHandler: MusicControlHandler = musicHandler

    fun startService(activity: Activity) {
        val musicIntent = Intent(activity, MusicControlService::class.java)
        activity.startService(musicIntent)

        MusicControlService.setMusicMetadataCallback(object : MusicMetadataCallback {
            // Read again on every event rather than captured once, so events after a reconnect go
            // to the new connection and events while disconnected are dropped.
            private val bleConnection: CRPBleConnection?
                get() = CRPBleConnectHelper.getInstance().bleConnection

            override fun handleMetadata(mediaMetadata: MediaMetadata) {
                val title = mediaMetadata.getString(MediaMetadata.METADATA_KEY_TITLE)
                if (title != null) {
                    bleConnection?.sendSongTitle(title)
                    // The title is also sent as the lyrics text, and a null title sends neither.
                    bleConnection?.sendLyrics(title)
                }
            }

            override fun handleVolumeChanged(maxVolume: Int, currentVolume: Int) {
                bleConnection?.sendCurrentVolume(currentVolume)
                bleConnection?.sendMaxVolume(maxVolume)
            }

            override fun handlePlaybackState(playbackState: PlaybackState?) {
                val playbackStatePlaying =
                    if (playbackState != null && playbackState.state == PlaybackState.STATE_PLAYING) {
                        1.toByte()
                    } else {
                        0.toByte()
                    }
                bleConnection?.setMusicPlayerState(playbackStatePlaying)
            }
        })

        if (CRPBleConnectHelper.getInstance().bleConnection == null) return

        CRPBleConnectHelper.getInstance()
            .bleConnection
            ?.setMusicPlayerState(
                if (musicControlHandler.isMusicPlaying) {
                    1.toByte()
                } else {
                    0.toByte()
                })
    }

}
