/*
 * Controls music playback and the music volume through the system AudioManager, held by a lazily
 * created singleton. Playback commands become a synthetic media key press: a down event, then an
 * up event, each handed to AudioManager.dispatchMediaKeyEvent, so whichever app currently receives
 * media keys reacts. Volume keys skip dispatch and adjust STREAM_MUSIC directly. The AudioManager
 * is fetched once, from the shared context, when the instance is built.
 */
package com.reactlibrary.music;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.reactlibrary.Shared;

public class MusicControlHandler {
    private static MusicControlHandler instance;
    private AudioManager audioManager;

    /**
     * Returns the one shared instance and creates it on first call, so the AudioManager it holds
     * is fixed at that moment.
     */
    public static MusicControlHandler getInstance() {
        if (instance == null) {
            instance = new MusicControlHandler();
        }
        return instance;
    }

    private MusicControlHandler() {
        Context context = Shared.getContext();
        // With no shared context the constructor returns early and audioManager stays null, so
        // every other method needs the context to exist before the first getInstance call.
        if (context == null)
        {
            return;
        }

        audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    }

    /**
     * True when any app is playing audio, not only one driven through this class.
     */
    public boolean isMusicPlaying(){
        return audioManager.isMusicActive();
    }

    /**
     * Volumes are step counts from 0 up to this maximum, not percentages; for example, 7 of 15.
     */
    public int getMaxVolume(){
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    public int getCurrentVolume(){
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
    public void startStopMusic(){
        // Toggles based on whether any music is active: active sends pause, anything else sends
        // play.
        if(audioManager.isMusicActive()) {
            Log.d("MUSIC", "STARTMUSIC-AUDIOMANAGER");
            pauseMusic();
        }
        else
        {
            playMusic();
        }
    }
    public void playMusic(){
        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
    }
    public void pauseMusic(){
        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }
    public void goToNextMusic(){
        // When nothing is playing, a play press goes out first, so the skip leaves music playing;
        // otherwise only the next key is sent.
        if( ! audioManager.isMusicActive() )
            sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);

        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
    }
    public void goToPreviousMusic(){
        // Same play-first rule as goToNextMusic, then the previous-track key.
        if( ! audioManager.isMusicActive() )
            sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);

        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }
    public void volumeUp() {
        sendMusicKeyEvent(KeyEvent.KEYCODE_VOLUME_UP);
    }
    public void volumeDown() {
        sendMusicKeyEvent(KeyEvent.KEYCODE_VOLUME_DOWN);
    }

    private void sendMusicKeyEvent(int keyCode) {

        // The timestamp is one millisecond in the past and serves as both down time and event
        // time.
        long eventTime = SystemClock.uptimeMillis() - 1;

        // Repeat count 0 marks a single press rather than a held key.
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0);

        dispatchMediaKeyToAudioService(downEvent, keyCode);
        // changeAction copies the down event with only the action replaced, so both halves share
        // the key code and times.
        KeyEvent upEvent = KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP);
        dispatchMediaKeyToAudioService(upEvent, keyCode);
        Log.d("MUSIC", "----AudioManager----");
    }

    /**
     * Volume keys bypass key dispatch and adjust STREAM_MUSIC directly with the system volume UI.
     * The adjustment runs only for the down event, so each volumeUp or volumeDown call adjusts by
     * one step.
     */
    private void dispatchMediaKeyToAudioService(KeyEvent downEvent, int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (downEvent.getAction() == KeyEvent.ACTION_DOWN)
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (downEvent.getAction() == KeyEvent.ACTION_DOWN)
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return;
        }

        try {
            audioManager.dispatchMediaKeyEvent(downEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
