/*
 * Notification listener service that follows the system's active media sessions and reports the
 * chosen session's playback state and metadata, plus music volume changes, to a static
 * MusicMetadataCallback. On a start command it registers once for session changes and feeds the
 * current sessions through onActiveSessionsChanged into handleActiveSessionChanged. That method
 * picks a controller with findActiveController, moves the registered MusicMetadata from the
 * previous controller to the chosen one, and keeps one MusicMetadata per package in mCallbackMap.
 * A VolumeListener content observer on system settings reports volume and is unregistered on
 * destroy.
 */
package com.reactlibrary.music.controlservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.reactlibrary.Shared;
import com.reactlibrary.music.MusicMetadata;
import com.reactlibrary.music.MusicMetadataCallback;
import com.reactlibrary.notificationmanager.NotificationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class MusicControlService extends NotificationListener implements
        MediaSessionManager.OnActiveSessionsChangedListener {
    private static final String TAG = "MusicControlService";
    /**
     * The controller that currently holds the registered MusicMetadata; it stays null until a
     * session is chosen.
     */
    MediaController mActivedMediaController = null;
    List<MediaController> mMediaControllerList = new ArrayList<>();
    /**
     * Becomes true only after registration and the initial session pass both succeed, so a failed
     * attempt is retried on the next start command.
     */
    boolean isAddActiveSessionsChangedListener = false;

    /**
     * Keyed by package name, so one MusicMetadata object is reused each time that package's
     * controller becomes active again.
     */
    HashMap<String, MusicMetadata> mCallbackMap = new HashMap<>();
    MediaSessionManager sessionManager;
    VolumeListener volumeListener;
    /**
     * Static, so MusicMetadata and the volume observer reach the same receiver without holding a
     * service reference; while it is null, events are dropped.
     */
    private static MusicMetadataCallback musicMetadataCallback;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        if (volumeListener != null) {
            // Clearing the field lets a later setupVolumeListener call register a fresh observer.
            getContentResolver().unregisterContentObserver(volumeListener);
            volumeListener = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command. Session setup and the volume observer are both guarded.
        maySetupMediaSessionController();
        setupVolumeListener();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        // Logging only: each controller's package and numeric state are written, and a failure on
        // one controller is caught so the loop goes on.
        if (controllers != null) {
            if (controllers.size() > 0) {
                for (MediaController mediaController : controllers) {
                    try {
                        String state = mediaController.getPlaybackState() == null ? "null" : "" + mediaController.getPlaybackState().getState();
                        Log.d(TAG, "music packageName= onActiveSessionsChanged  " + mediaController.getPackageName() + "  state=" + state);
                    } catch (Exception e) {
                        Log.d(TAG, " Exception " + e);
                    }
                }
            }
        }

        // When no sessions remain and the active controller is in mMediaControllerList, it is
        // removed there and forgotten, so handleActiveSessionChanged will treat the next session
        // as a new one.
        if ((controllers == null || controllers.size() == 0) && (!mMediaControllerList.isEmpty() && this.mActivedMediaController != null && mMediaControllerList.contains(this.mActivedMediaController))) {
            mMediaControllerList.remove(mActivedMediaController);
            mActivedMediaController = null;
        }
        // A null list makes requireNonNull throw a NullPointerException before any selection runs.
        handleActiveSessionChanged(Objects.requireNonNull(controllers), false, false);
    }

    private void maySetupMediaSessionController() {
        try {
            if (!isAddActiveSessionsChangedListener) {
                sessionManager = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
                ComponentName componentName = new ComponentName(this, NotificationListener.class);
                // A listener registered with a notification listener component needs notification
                // access granted; without it the system throws SecurityException, which the catch
                // below handles.
                sessionManager.addOnActiveSessionsChangedListener(this, componentName);
                List<MediaController> activeSessions = sessionManager.getActiveSessions(componentName);
                // Passes the current sessions through the same path as later change events, so an
                // app that is already playing is picked up at start.
                onActiveSessionsChanged(activeSessions);
                isAddActiveSessionsChangedListener = true;
            }
        } catch
        (Exception e) {
            Log.e(TAG, "maySetupMediaSessionController Exception " + e);
            // Left false so that the next onStartCommand tries again.
            isAddActiveSessionsChangedListener = false;
        }
    }

    private void setupVolumeListener() {
        // Only one observer is ever registered; repeated start commands return here.
        if (volumeListener != null)
            return;
        Context context = Shared.getContext();
        // Without a shared context no observer is created, and the next start command tries again.
        if (context == null)
            return;
        // new Handler() binds to the calling thread's looper, which for onStartCommand is the main
        // thread, so onChange runs there.
        volumeListener = new VolumeListener(context, new Handler(), new VolumeListenerCallback() {
            @Override
            public void onVolumeChanged (int maxVolume, int currentVolume)
            {
                // The static receiver is read at each change, so one set after registration still
                // receives reports.
                if (musicMetadataCallback == null) return;
                musicMetadataCallback.handleVolumeChanged(maxVolume,currentVolume);
            }
        });
        // With notifyForDescendants set to true, a change to any URI under Settings.System
        // triggers onChange.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeListener);
    }

    private void handleActiveSessionChanged(List<MediaController> controllers, boolean b, boolean isSendUpdateCmd) {
        if (controllers != null && controllers.size() > 0) {
            MediaController findActiveController = findActiveController(controllers);
            // When no controller is chosen, nothing changes and the previous controller keeps its
            // callback.
            if (findActiveController != null) {
                //去除旧的监听回调
                if (mActivedMediaController != null) {
                    // The map supplies the same MusicMetadata object that was registered for this
                    // package earlier, so unregistering removes exactly that callback.
                    MusicMetadata mediaControllerCallback = mCallbackMap.get(mActivedMediaController.getPackageName());
                    mActivedMediaController.unregisterCallback(mediaControllerCallback);
                }

                //注册新的监听回调
                MusicMetadata mediaControllerCallback = mCallbackMap.get(findActiveController.getPackageName());
                if (mediaControllerCallback == null) {
                    mediaControllerCallback = new MusicMetadata();
                    mCallbackMap.put(findActiveController.getPackageName(), mediaControllerCallback);
                }
                // The current values are pushed only when there was no previous controller or its
                // package differs; picking the same package again relies on normal callbacks.
                if (mActivedMediaController == null || !mActivedMediaController.getPackageName().equals(findActiveController.getPackageName())) {
                    //手动获取mediaController的metadata以及PlaybackState 防止没有回调到
                    MediaMetadata metadata = findActiveController.getMetadata();

                    mediaControllerCallback.onMetadataChanged(metadata);
                    PlaybackState playbackState = findActiveController.getPlaybackState();
                    mediaControllerCallback.onPlaybackStateChanged(playbackState);
                }
                mActivedMediaController = findActiveController;
                findActiveController.registerCallback(mediaControllerCallback);
            }
        }
    }

    private MediaController findActiveController(List<MediaController> controllerList) {
        if (controllerList == null || controllerList.isEmpty()) {
            return null;
        }

        // The first controller in the list is the default pick.
        MediaController mMediaController = controllerList.get(0);
        if (mMediaController == null) {
            return null;
        }

        PlaybackState playbackState = mMediaController.getPlaybackState();
        // A first controller with no state is replaced by the first one that has a state, then by
        // any later one that is playing or buffering.
        if (playbackState == null) {
            for (MediaController controller : controllerList) {
                if ((mMediaController.getPlaybackState() == null && controller.getPlaybackState() != null) || (mMediaController != controller && isPlayStatus(controller))) {
                    mMediaController = controller;
                }
            }
        } else {
            // An exception ends the scan and keeps whatever was chosen so far.
            try {
                // A first controller that is playing or buffering is kept without scanning.
                // Example with [A paused, B playing, C playing]: A is not playing, so B replaces
                // A, then C replaces B, and the last playing controller wins.
                if (playbackState.getState() != PlaybackState.STATE_PLAYING && playbackState.getState() != PlaybackState.STATE_BUFFERING) {
                    for (MediaController controller : controllerList) {
                        if ((mMediaController.getPlaybackState() == null && controller.getPlaybackState() != null) || (mMediaController != controller && isPlayStatus(controller))) {
                            mMediaController = controller;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        //find same controller, update the old one
        if (mActivedMediaController != null && mActivedMediaController.getPackageName().equals(mMediaController.getPackageName())) {
            Iterator<MediaController> iterator = controllerList.iterator();
            while (iterator.hasNext()) {
                MediaController controller = iterator.next();
                if (isPlayStatus(controller) && mActivedMediaController.getPackageName().equals(mMediaController.getPackageName())) {
                    mMediaController = controller;
                    break;
                }
            }
        }
        return mMediaController;
    }

    /**
     * Buffering counts as playing, and any exception from reading the state counts as not playing.
     */
    private boolean isPlayStatus(MediaController controller) {
        boolean isPlayStatus = false;
        try {
            PlaybackState playbackState = controller.getPlaybackState();
            if (playbackState != null) {
                if (playbackState.getState() == PlaybackState.STATE_PLAYING || playbackState.getState() == PlaybackState.STATE_BUFFERING) {
                    isPlayStatus = true;
                }
            }
        } catch (Exception e) {
        }
        return isPlayStatus;
    }

    public static MusicMetadataCallback getMusicMetadataCallback()
    {
        return musicMetadataCallback;
    }

    /**
     * Called from outside the service; null stops all forwarding of metadata, state and volume.
     */
    public static void setMusicMetadataCallback(MusicMetadataCallback newMusicMetadataCallback)
    {
        musicMetadataCallback = newMusicMetadataCallback;
    }
}
