/*
 * Turns control events from the connected BLE device into media key presses and music-stream
 * volume changes on the phone, and follows the active media session so its track metadata reaches
 * the device. onCreate gets the AudioManager and registers both BLE callbacks. onStartCommand
 * attaches an active-sessions listener once. Each session change picks one controller and moves a
 * per-package IDOMusicMetadata callback onto it. onDestroy removes the listener, the callback and
 * the BLE registrations, and control events are ignored while either watch face transfer flag is
 * set.
 */
package com.vallelia.bluetooth.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.bluetooth.IDOBaseDeviceControlAppCallBack;
import com.vallelia.bluetooth.watchfacemanager.customwatchfacev2.CustomWatchFaceV2;
import com.vallelia.bluetooth.watchfacemanager.gallerywatchface.GalleryWatchFace;
import com.reactlibrary.notificationmanager.NotificationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class IDOMusicControlService extends NotificationListener implements MediaSessionManager.OnActiveSessionsChangedListener {

    private final String TAG = "IDOMusicControlService";
    /**
     * Set in onCreate; dispatchMediaKeyToAudioService and setVolumePercentage fetch it again if it
     * is still null when they run.
     */
    private AudioManager audioManager;

    // 下一曲：未在播放时先发送播放，再发送下一曲
    private void nextMusic() {
        Log.d("MUSIC", "PROXIMO");
        // When no audio is active, a PLAY press goes out first, so the player receives PLAY and
        // then NEXT as two separate presses.
        if (!audioManager.isMusicActive()) {
            sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
        }
        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    // 播放/暂停切换
    private void startMusic() {
        Log.d("music", "start");
        // isMusicActive reports audio from any app, not only the tracked session, so the toggle
        // follows whatever is playing on the phone.
        if (audioManager.isMusicActive()) {
            Log.d("MUSIC", "STARTMUSIC-AUDIOMANAGER");
            sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PAUSE);
        } else {
            sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
        }
    }

    // 正在播放时暂停，否则发送播放
    private void stopMusic() {
        Log.d("music", "stop");
        // Same branches as startMusic, so a STOP event also toggles, sending PLAY when nothing is
        // active.
        if (audioManager.isMusicActive()) {
            Log.d("MUSIC", "STOPMUSIC-AUDIOMANAGER");
            sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PAUSE);
        } else {
            sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
        }
    }

    // 上一曲
    private void preMusic() {
        Log.d("MUSIC", "Pre");
        if (!audioManager.isMusicActive()) {
            sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
        }
        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);

        Log.d("MUSIC", "android.os.Build.MANUFACTURER:" + android.os.Build.MANUFACTURER);
    }

    private void volumeUp () {
        Log.d("MUSIC", "volumeUp");
        // Volume codes are handled in dispatchMediaKeyToAudioService as a one-step stream
        // adjustment rather than sent as a key event.
        sendMusicKeyEvent(KeyEvent.KEYCODE_VOLUME_UP);

        Log.d("MUSIC", "android.os.Build.MANUFACTURER:" + android.os.Build.MANUFACTURER);
    }

    private void volumeDown() {
        Log.d("MUSIC", "volumeDown");
        sendMusicKeyEvent(KeyEvent.KEYCODE_VOLUME_DOWN);
        Log.d("MUSIC", "android.os.Build.MANUFACTURER:" + android.os.Build.MANUFACTURER);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched before the callbacks are registered, so control events arriving afterwards find
        // a non-null manager.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        Log.d(TAG, "onCreate");
        // The same two instances are unregistered in onDestroy.
        BLEManager.registerSettingCallBack(settingCallBack);
        BLEManager.registerDeviceControlAppCallBack(callBack);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command; the flag checked inside lets the listener attach only once,
        // until an exception clears it or the service is destroyed.
        maySetupMediaSessionController();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Both handlers are empty, so setting results are received and ignored.
     */
    SettingCallBack.ICallBack settingCallBack = new SettingCallBack.ICallBack() {
        @Override
        public void onSuccess(SettingCallBack.SettingType type, Object data) {

        }

        @Override
        public void onFailed(SettingCallBack.SettingType type) {

        }
    };
    IDOBaseDeviceControlAppCallBack callBack = new IDOBaseDeviceControlAppCallBack() {

        @Override
        public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType event, int value) {
            Log.d("MUSIC", "onControlEvent:" + event.toString());
            // Events are dropped, not queued, while a gallery or custom watch face transfer is
            // running.
            if (GalleryWatchFace.isTransferInProgress || CustomWatchFaceV2.isTransferInProgress) {
                return;
            }
            switch (event) {
                // START and PAUSE share one toggle, so either event pauses active audio or starts
                // it.
                case START:
                case PAUSE:
                    startMusic();
                    break;
                case PREVIOUS:
                    preMusic();
                    break;
                case STOP:
                    stopMusic();
                    break;
                case NEXT:
                    nextMusic();
                    break;
                case VOLUME_UP:
                    volumeUp();
                    break;
                case VOLUME_DOWN:
                    volumeDown();
                    break;
                case VOLUME_PERCENTAGE:
                    // The event's value is used only here, read as a percentage.
                    setVolumePercentage(value);
                    break;
                default:
                    break;
            }
        }
    };

    MediaSessionManager sessionManager;
    /**
     * The controller that currently holds a registered IDOMusicMetadata callback; null until a
     * session is chosen or after an empty session list.
     */
    MediaController mActivedMediaController = null;
    List<MediaController> mMediaControllerList = new ArrayList<>();
    /**
     * True only after the listener is added and the first session scan ends without an exception;
     * reset on exception and in onDestroy.
     */
    boolean isAddActiveSessionsChangedListener = false;

    private boolean maySetupMediaSessionController() {
        try {
            if (!isAddActiveSessionsChangedListener) {
                sessionManager = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
                // The component passed is the NotificationListener class itself; getActiveSessions
                // throws a SecurityException when the app lacks notification listener access,
                // which is caught below and leaves the flag false, so the next start command tries
                // again.
                ComponentName currentCompoentName = new ComponentName(this, NotificationListener.class);
                sessionManager.addOnActiveSessionsChangedListener(this, currentCompoentName);
                List<MediaController> list = sessionManager.getActiveSessions(currentCompoentName);
                // The listener reports only later changes, so the sessions that already exist are
                // handled right away.
                onActiveSessionsChanged(list);
                isAddActiveSessionsChangedListener = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "maySetupMediaSessionController Exception " + e);
            isAddActiveSessionsChangedListener = false;
        }
        return isAddActiveSessionsChangedListener;
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        // This loop only logs each package and its playback state number.
        if (null != controllers && controllers.size() > 0) {
            for (MediaController controller : controllers) {
                try {
                    String packageName = controller.getPackageName();
                    String state = controller.getPlaybackState() == null ? "null" : controller.getPlaybackState().getState() + "";
                    Log.d(TAG, "music packageName= onActiveSessionsChanged  " + packageName + "  state=" + state);
                } catch (Exception e) {
                    Log.d(TAG, " Exception " + e);
                }
            }
        }

        // 如果列表为null或者size==0,判断当前是否有正在播放显示的媒体，置空，
        if (null == controllers || controllers.size() == 0) {
            // Dropping the reference makes the next non-empty list count as a new package, so its
            // metadata is pushed at once.
            if (mActivedMediaController != null) {
                mMediaControllerList.remove(mActivedMediaController);
                mActivedMediaController = null;
            }
        }
        // requireNonNull throws a NullPointerException on a null list, while an empty list returns
        // early inside handleActiveSessionChanged.
        handleActiveSessionChanged(Objects.requireNonNull(controllers),false,false);
    }

    /**
     * One callback per package name, reused whenever a session from that package is chosen again.
     */
    HashMap<String, IDOMusicMetadata> mCallbackMap = new HashMap<>();

    private void handleActiveSessionChanged(List<MediaController> controllerList,boolean getpackageList,boolean isSendUpdateCmd) {
        Log.d(TAG, "handleActiveSessionChanged ");
        if (null == controllerList || controllerList.size() == 0) {
            return;
        }
        MediaController controller = findActivedController(controllerList);
        if (null == controller) {
            return;
        }

        // The old controller's callback is unregistered first, so after this method only the
        // chosen controller holds a callback; the same controller chosen again is unregistered and
        // then registered again.
        if (null != mActivedMediaController) {
            IDOMusicMetadata activeCallback =
                    mCallbackMap.get(mActivedMediaController.getPackageName());
            mActivedMediaController.unregisterCallback(activeCallback);
        }
        IDOMusicMetadata callback =
                mCallbackMap.get(controller.getPackageName());
        if (null == callback) {
            callback = new IDOMusicMetadata();
            mCallbackMap.put(controller.getPackageName(), callback);
        }
        // State is pushed at once only for a new package. Example: if package A is tracked,
        // choosing A again sends nothing now, while choosing B sends B's current title straight
        // away.
        if (null == mActivedMediaController || !mActivedMediaController.getPackageName().equals(controller.getPackageName())) {
            callback.onMetadataChanged(controller.getMetadata());
            callback.onPlaybackStateChanged(controller.getPlaybackState());
        }
        mActivedMediaController = controller;
        mActivedMediaController.registerCallback(callback);
    }


    /**
     * Starts from the first controller. If its state is null or not playing or buffering, it scans
     * the list, and the last match wins. Example: [A paused, B playing, C playing] gives B and
     * then C. If the result's package matches the tracked controller, the first playing controller
     * is taken instead, which here is B.
     */
    private MediaController findActivedController(List<MediaController> controllerList) {
        if (null == controllerList || controllerList.isEmpty()) {
            return null;
        }
        MediaController activedController = controllerList.get(0);
        if (null == activedController) {
            // A null first element ends session handling for this change.
            return null;
        }
        PlaybackState playbackState = activedController.getPlaybackState();
        if (null == playbackState) {
            for (MediaController musicController : controllerList) {
                // Switches when the current pick has no state and this one has one, or when this
                // one is a different controller that is playing or buffering. Example: [A null, B
                // paused, C paused] gives B.
                if (activedController.getPlaybackState() == null && musicController.getPlaybackState() != null
                        || activedController != musicController && isPlayStatus(musicController)) {
                    activedController = musicController;
                }
            }
        } else {
            // An exception from getState leaves the pick made so far.
            try {
                if (playbackState.getState() != PlaybackState.STATE_PLAYING && playbackState.getState() != PlaybackState.STATE_BUFFERING) {
                    for (MediaController musicController : controllerList) {
                        if (activedController.getPlaybackState() == null && musicController.getPlaybackState() != null
                                || activedController != musicController && isPlayStatus(musicController)) {
                            activedController = musicController;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        if (null != mActivedMediaController && mActivedMediaController.getPackageName().equals(activedController.getPackageName())) {
            for (MediaController musicController : controllerList) {
                if (isPlayStatus(musicController) && mActivedMediaController.getPackageName().equals(activedController.getPackageName())) {
                    activedController = musicController;
                    break;
                }
            }
        }

        return activedController;
    }

    /**
     * PLAYING and BUFFERING count as playing; a null state or any exception counts as not playing.
     */
    private boolean isPlayStatus(MediaController item) {
        boolean isPlay = false;
        try {
            PlaybackState playbackState = item.getPlaybackState();
            if (null != playbackState
                    && (playbackState.getState() == PlaybackState.STATE_PLAYING || playbackState.getState() == PlaybackState.STATE_BUFFERING)) {
                isPlay = true;
            }
        } catch (Exception ex) {
        }
        return isPlay;
    }

    /**
     * Send a simulated key event for a media button to be received by the current key focus
     * listener.
     * It takes either a KEYCODE_ or a KEYCODE_MEDIA_ value as a parameter
     *
     * @param keyCode value of the key
     */
    public boolean sendMusicKeyEvent(int keyCode) {
        // The down and up events share these timestamps, since changeAction copies every field
        // except the action.
        long eventtime = SystemClock.uptimeMillis() - 1;

        KeyEvent downEvent = new KeyEvent(eventtime, eventtime,
                KeyEvent.ACTION_DOWN, keyCode, 0);

        dispatchMediaKeyToAudioService(downEvent, keyCode);

        KeyEvent upEvent = KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP);

        dispatchMediaKeyToAudioService(upEvent, keyCode);

        Log.d("MUSIC", "----AudioManager----");
        // Returns false whatever the dispatch did; callers ignore the result.
        return false;
    }

    /**
     * Volume key codes never reach dispatchMediaKeyEvent. Their down event steps STREAM_MUSIC up or
     * down by one and shows the system volume UI. Other codes go to the current media session, and
     * exceptions are logged and dropped.
     */
    private void dispatchMediaKeyToAudioService(KeyEvent keyEvent, int keyCode) {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
            // The up event of a volume key does nothing, so each press moves the volume one step.
            return;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
            return;
        }
        try {
            audioManager.dispatchMediaKeyEvent(keyEvent);
        } catch (Exception e) {
            Log.e(TAG, "Erro ao chamar dispatchMediaKeyEvent");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is offered; the service runs only through start and stop.
        return null;
    }

    @Override
    public void onDestroy() {
        // The listener is removed only if it was added, and the flag is cleared so a later start
        // can add it again.
        if (isAddActiveSessionsChangedListener && sessionManager != null) {
            sessionManager.removeOnActiveSessionsChangedListener(this);
            isAddActiveSessionsChangedListener = false;
        }
        if (mActivedMediaController != null) {
            // Only the tracked controller still holds a callback, because earlier ones were
            // unregistered when they were replaced.
            mActivedMediaController.unregisterCallback(mCallbackMap.get(mActivedMediaController.getPackageName()));
        }
        BLEManager.unregisterSettingCallBack(settingCallBack);
        BLEManager.unregisterDeviceControlAppCallBack(callBack);
        super.onDestroy();
    }

    private void setVolumePercentage(int percent) {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        // Math.max keeps the scale at least 1. Example: percent 50 with a maximum of 15 gives
        // 50*15/100.0 = 7.5, cut to 7.
        int maxVolume = Math.max(1, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        int desiredVolume = (int) (percent * maxVolume / 100.0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, desiredVolume, AudioManager.FLAG_SHOW_UI);
    }
}
