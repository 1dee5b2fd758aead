/*
 * Connects the React layer and the watch to phone music playback. configureMusicOption builds one
 * shared music manager on first use and starts its service. The onDeviceRequest handlers forward
 * the watch's play, volume and track commands to the shared music control handler.
 */
package com.belbedor.bluetooth.devicefunctions.music

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.reactlibrary.music.MusicControlHandler
import com.yc.utesdk.ble.open.UteBleConnection

object BELBEDORMusicControl {

    /**
     * Created on the first successful configureMusicOption call with that call's connection, then
     * reused, so later calls passing a different connection keep the first one.
     */
    private var musicManager: BELBEDORMusicManager? = null
    private val musicControlHandler: MusicControlHandler = MusicControlHandler.getInstance()

    fun configureMusicOption(
        belbeDorBleConnection: UteBleConnection,
        activity: Activity?,
        promise: Promise,
    ) {
        // Rejecting here means nothing is created or started when there is no activity.
        if (activity == null) {
            promise.reject("-1", "Activity is null")
            return
        }

        if (musicManager == null)
            musicManager =
                BELBEDORMusicManager(belbeDorBleConnection = belbeDorBleConnection, musicControlHandler)

        musicManager!!.startMusicService()
        promise.resolve(null)
    }

    fun onDeviceRequestPlayStopStatus() {
        // While music is playing, startStopMusic is called; otherwise playMusic resumes playback.
        if (musicControlHandler.isMusicPlaying)
            musicControlHandler.startStopMusic()
        else
            musicControlHandler.playMusic()
    }

    fun onDeviceRequestVolumeUp() {
        musicControlHandler.volumeUp()
    }

    fun onDeviceRequestVolumeDown() {
        musicControlHandler.volumeDown()
    }

    fun onDeviceRequestedNextSong() {
        musicControlHandler.goToNextMusic()
    }

    fun onDeviceRequestedPreviousSong() {
        musicControlHandler.goToPreviousMusic()
    }
}
