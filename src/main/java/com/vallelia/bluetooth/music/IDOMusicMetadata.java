/*
 * Media controller callback that sends the title and artist of the current track to the BLE device
 * as a MusicControlInfo with status 1. IDOMusicControlService calls it directly when it picks a
 * new package, and it also receives the controller's later metadata changes.
 */
package com.vallelia.bluetooth.music;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.util.Log;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.MusicControlInfo;

public class IDOMusicMetadata extends MediaController.Callback {

    private static final String TAG = IDOMusicMetadata.class.getSimpleName();

    @Override
    public void onMetadataChanged(MediaMetadata metadata) {
        try {
            super.onMetadataChanged(metadata);
            if (null == metadata) {
                return;
            }
            String singer = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            String musiName = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            // A missing or empty title sends nothing, but a null artist is still sent.
            if (null == musiName || musiName.equals("")) {
                return;
            }
            MusicControlInfo musicControlInfo = new MusicControlInfo();
            musicControlInfo.musicName = musiName;
            musicControlInfo.singerName = singer;
            musicControlInfo.status = 1;
            BLEManager.setMusicControlInfo(musicControlInfo);

        } catch (Throwable e) {
            Log.e(TAG, "On Metadata Changed Error: " + e.getMessage());
        }
    }
}
