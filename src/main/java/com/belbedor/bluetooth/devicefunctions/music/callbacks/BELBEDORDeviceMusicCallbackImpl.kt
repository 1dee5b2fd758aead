/*
 * Relays each music key the watch reports through DeviceMusicListener to the matching
 * BELBEDORMusicControl call, passing no arguments and keeping no state, so any player logic rests
 * entirely with BELBEDORMusicControl.
 */
package com.belbedor.bluetooth.devicefunctions.music.callbacks

import com.belbedor.bluetooth.devicefunctions.music.BELBEDORMusicControl
import com.yc.utesdk.listener.DeviceMusicListener

/**
 * Forwards the watch's music keys to the phone's player.
 */
class BELBEDORDeviceMusicCallbackImpl : DeviceMusicListener {
    override fun onDeviceMusicPlayStop() {
        // Play and stop arrive as one key, and nothing here checks which of the two applies.
        BELBEDORMusicControl.onDeviceRequestPlayStopStatus()
    }

    override fun onDeviceMusicNext() {
        BELBEDORMusicControl.onDeviceRequestedNextSong()
    }

    override fun onDeviceMusicPrevious() {
        BELBEDORMusicControl.onDeviceRequestedPreviousSong()
    }

    override fun onDeviceMusicVolumeUp() {
        BELBEDORMusicControl.onDeviceRequestVolumeUp()
    }

    override fun onDeviceMusicVolumeDown() {
        BELBEDORMusicControl.onDeviceRequestVolumeDown()
    }
}
