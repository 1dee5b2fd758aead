/*
 * Receives the music stream's maximum and current volume levels.
 */
package com.reactlibrary.music.controlservice;

public interface VolumeListenerCallback{
     void onVolumeChanged(int maxVolume, int currentVolume);
}
