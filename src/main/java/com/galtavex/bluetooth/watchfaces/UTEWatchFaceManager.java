/*
 * Drives watch face operations on a UTE band over the BLE connection held by the UTEService
 * singleton, and reports back to React Native either through a Promise or through
 * EventHandler.emitOnFaceInfo status codes. Fixed faces are applied or deleted by a digits-only
 * id, and the face list is returned as an array of ids. Gallery and custom faces first pass a
 * battery check, then download an image with DownloadManager and push it to the watch. Along the
 * way they emit 1 at start, 3 for download progress, 4 for upload progress, 2 when done, -1 on
 * failure, -2 when the gallery count reaches the device limit and -3 on low battery. A custom face
 * needs two calls in order: changeCustomWatchFace stores the prepared image path in a static field
 * and configures the face, and continueChangeCustomWatchFaceAfterNotification later uploads that
 * file.
 */
package com.galtavex.bluetooth.watchfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.reactlibrary.Shared;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.ProgressIntervalAdjust;
import com.reactlibrary.helpers.downloadhelper.DownloadManager;
import com.reactlibrary.helpers.downloadhelper.DownloadSingleFileListener;
import com.galtavex.bluetooth.UTEService;
import com.yc.nadalsdk.bean.BatteryInfo;
import com.yc.nadalsdk.bean.Response;
import com.yc.nadalsdk.ble.open.UteBleConnection;
import com.yc.nadalsdk.listener.FileService;
import com.yc.nadalsdk.watchface.bean.ApplyWatchFace;
import com.yc.nadalsdk.watchface.bean.ImageWatchFace;
import com.yc.nadalsdk.watchface.bean.ImageWatchFaceConfig;
import com.yc.nadalsdk.watchface.bean.WatchFaceFile;
import com.yc.nadalsdk.watchface.bean.WatchFaceInfo;
import com.yc.nadalsdk.watchface.bean.WatchFaceParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds no instance state: every method is static, and the only mutable shared state is the
 * custom-image path below. Device calls go through getUteBleConnection, except validateBattery,
 * which queries the connection passed in by the caller.
 */
public class UTEWatchFaceManager {

    private static final String TAG = UTEWatchFaceManager.class.getSimpleName();

    /**
     * Absolute path of the image that continueChangeCustomWatchFaceAfterNotification uploads. The
     * download completion in changeCustomWatchFace sets it, first to the downloaded file and then,
     * when screenType is 0, to the rounded PNG in the external cache. A second change started
     * before the first is continued overwrites it.
     */
    private static String userImageLocalUrl = "";

    /// set fixed watch face
    public static void setFixedWatchFace(String name, Promise promise) {
        // Delegates to the private overload, which strips non-digits from the name and sends an
        // apply request with operate code 1; the promise resolves with null on success and rejects
        // with code -1 otherwise.
        Response<ApplyWatchFace> response = setFixedWatchFace(name);

        if(response.isSuccess()){
            promise.resolve(null);
        } else{
            promise.reject("-1", "Operation failed.");
        }
    }

    /// get watch face list
    public static void getWatchFaceList(Promise promise) {
        // Passes argument 0 here, while the gallery and unset paths ask for 1; only the id of each
        // entry in the returned work face list is forwarded.
        Response<WatchFaceInfo> response = getUteBleConnection().getWatchFaceInfo(0);

        if(!response.isSuccess()) {
            promise.reject("-1", "Operation failed.");
            return;
        }

        WritableMap map = Arguments.createMap();
        // availableCount and fileMaxSize are always reported as 0; only fileNameList carries
        // device data.
        map.putInt("availableCount", 0);
        map.putInt("fileMaxSize", 0);
        WritableArray array = Arguments.createArray();

        for(WatchFaceInfo.WatchFace watchFace : response.getData().getWorkFaceList()){
            array.pushString(watchFace.getId());
        }

        map.putArray("fileNameList", array);

        promise.resolve(map);
    }


    /// delete watch face
    public static void deleteWatchFaceByName(String name, Promise promise) {

        // Keeps digits only, so "face_12" becomes "12"; a name with no digits leaves an empty
        // string and is rejected before any device call.
        String cleanName = cleanWatchFaceName(name);

        if(cleanName.isEmpty()){
            promise.reject("-1", "Empty name after cleaning.");
            return;
        }

        ApplyWatchFace applyWatchFace = new ApplyWatchFace();
        applyWatchFace.setId(cleanName);
        applyWatchFace.setVersion("1.0.0");
        // Same request shape as setFixedWatchFace, differing only in operate code 2 instead of 1.
        applyWatchFace.setOperate(2);
        Response<ApplyWatchFace> response = getUteBleConnection().applyWatchFace(applyWatchFace);

        if(response.isSuccess()){
            promise.resolve(null);
        } else{
            promise.reject("-1", "Operation failed.");
        }
    }


    /// delete custom watch face base on position
    public static void deleteCustomWatchFace(int slot, Promise promise) {

        // Fetches the image watch face only to see whether the given slot holds an image; the
        // delete overload fetches it again.
        Response<ImageWatchFace> response = getUteBleConnection().getImageWatchFace();

        if(!response.isSuccess()) {
            promise.reject("-1", "Operation failed.");
            return;
        }

        ImageWatchFace watchFace = response.getData();

        // Image entries are named by the decimal slot number, matching the name
        // changeCustomWatchFace writes from slotPosition, so slot 3 matches an entry named "3".
        String slotStr = String.valueOf(slot);

        boolean hasSlot = watchFace.getImageInfoList() != null && watchFace.getImageInfoList().stream().anyMatch(imageInfo -> slotStr.equals(imageInfo.getName()));

        // A slot with no image, or a null image list, resolves successfully without sending
        // anything to the watch.
        if(hasSlot){
            deleteCustomWatchFace(promise);
        } else{
            promise.resolve(null);
        }

    }


    /// delete custom watch face base on `getImageWatchFace` method of the sdk
    public static void deleteCustomWatchFace(Promise promise) {
        Response<ImageWatchFace> response = getUteBleConnection().getImageWatchFace();
        if(!response.isSuccess()) {
            promise.reject("-1", "Operation failed.");
            return;
        }
        ImageWatchFace watchFace = response.getData();

        // Reconfigures the custom face with an empty image list while keeping the watch's current
        // position index; the other values match those changeCustomWatchFace sends.
        ImageWatchFaceConfig config = new ImageWatchFaceConfig();
        config.setImageCount(5);
        config.setPositionIndex(watchFace.getPositionIndex());
        config.setStyleIndex(1);
        config.setTransferNum(2);
        config.setImageInfoConfigList(new ArrayList<>());

        // The watch is switched off a custom face before its images are cleared; if that switch or
        // its lookup fails, the empty configuration is never sent.
        if(!unsetCustomWatchFaceIfCurrent()){
            promise.reject("-1", "Operation failed.");
            return;
        }

        Response responseSet = getUteBleConnection().setImageWatchFace(config);

        if(responseSet.isSuccess()){
            promise.resolve(null);
        } else{
            promise.reject("-1", "Operation failed.");
        }
    }

    /// set gallery watch face
    public static void setGalleryWatchFace(UteBleConnection connection, ReadableMap config) {
        // The battery is checked before anything is downloaded. Failing it emits -3, or -1 when it
        // cannot be read.
        if(!validateBattery(connection)){
            return;
        }

        // A null context ends the call silently, with no event emitted.
        final Context context = Shared.getContext();

        if(context == null){
            return;
        }

        String imageUrl = config.getString("imageUrl");
        String fileName = config.getString("fileName");

        // Code 1 is emitted before the download starts here, whereas changeCustomWatchFace emits
        // it from onDownloadStarted.
        EventHandler.emitOnFaceInfo(1, null, null);

        DownloadManager downloadManager = new DownloadManager();

        downloadManager.downloadFile(imageUrl, fileName, context, new DownloadSingleFileListener() {
            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onDownloadProgressUpdated(int progress) {
                EventHandler.emitOnFaceInfo(3, null, progress);
            }

            @Override
            public void onDownloadCompleted(File file) {

                // Runs after the file is on disk; the device's watch face count from these params
                // is the ceiling for gallery faces.
                Response<WatchFaceParams> response = getUteBleConnection().getWatchFaceParams();

                if(!response.isSuccess()) {
                    EventHandler.emitOnFaceInfo(-1, null, null);
                    return;
                }

                WatchFaceParams params = response.getData();

                int max = params.getWatchFaceCount();

                Response<WatchFaceInfo> responseWatchFaceInfo = getUteBleConnection().getWatchFaceInfo(1);

                if(!responseWatchFaceInfo.isSuccess()){
                    EventHandler.emitOnFaceInfo(-1, null, null);
                    return;
                }

                List<WatchFaceInfo.WatchFace> galleryWatchFaces = new ArrayList<>();

                for(WatchFaceInfo.WatchFace watchFace : responseWatchFaceInfo.getData().getWorkFaceList()){
                    int type = watchFace.getType();
                    // Bit 0x04 of the type marks a gallery face. With a limit of 3 and two such
                    // faces the upload proceeds, while three or more emits -2 and stops.
                    if ((type & 0x04) > 0) {
                        // Gallery Watch Face
                        galleryWatchFaces.add(watchFace);
                    }
                }

                for(WatchFaceInfo.WatchFace watchFace : responseWatchFaceInfo.getData().getWorkFaceList()){
                    Log.d(TAG, "ID = %@" + watchFace.getId());
                }

                if(galleryWatchFaces.size() >= max){
                    EventHandler.emitOnFaceInfo(-2, null, null);
                    return;
                }

                // The downloaded file is uploaded with the caller's fileName as its id and a fixed
                // version string.
                WatchFaceFile watchFaceFile = new WatchFaceFile();
                watchFaceFile.setFile(file);
                watchFaceFile.setWatchFaceId(fileName);
                watchFaceFile.setWatchFaceVersion("1.0.0");

                getUteBleConnection().uploadWatchFace(watchFaceFile, new FileService.Callback(){
                    private int lastProgress = 0;
                    @Override
                    public void onProgress(int sentLength, int totalLength) {
                        // emit only on new 5% steps
                        int currentProgress = sentLength * 100/ totalLength;
                        // With totalLength 10240, sentLength 512 gives 5 and is emitted; a later
                        // 600 still gives 5 and is skipped because it equals lastProgress. A value
                        // such as 6 is skipped as not a multiple of 5, and a jump from 4 to 6
                        // never emits 5 at all.
                        boolean canSendEvent = currentProgress % 5 == 0;

                        // The non-short-circuit & still acts as a logical and here because !=
                        // binds tighter, so both conditions must hold.
                        boolean result = canSendEvent & currentProgress != lastProgress;

                        if(result){
                            EventHandler.emitOnFaceInfo(4, null, currentProgress);
                            lastProgress = currentProgress;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // 100 is always emitted on completion even if the last progress callback
                        // was skipped, and code 2 follows one second later on the timer thread.
                        EventHandler.emitOnFaceInfo(4, null, 100);
                        Timer t = new Timer();
                        t.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                EventHandler.emitOnFaceInfo(2, null, null);
                                // Cancelling the timer inside its only task lets its background
                                // thread end after the single firing.
                                t.cancel();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFail(int code, Throwable throwable) {
                        EventHandler.emitOnFaceInfo(-1, null, null);
                    }
                });


            }

            @Override
            public void onDownloadError(String message) {
                EventHandler.emitOnFaceInfo(-1, null, null);
            }
        });

    }

    /// change custom watch face
    public static void changeCustomWatchFace(UteBleConnection connection, ReadableMap config) {
        // Same battery and context guards as setGalleryWatchFace.
        if(!validateBattery(connection)){
            return;
        }

        final Context context = Shared.getContext();

        if(context == null){
            return;
        }

        String userImageUrl = config.getString("userImageUrl");
        String timePosition = config.getString("timePosition");
        // A missing slotPosition defaults to 0; it becomes the image name that
        // deleteCustomWatchFace(slot) later matches.
        int slotPosition = config.hasKey("slotPosition") ? config.getInt("slotPosition") : 0;
        // Minimum progress step between download events, chosen per device;
        // lastEventSentWithProgress below is the reference point ProgressIntervalAdjust compares
        // against.
        int progressInterval = ProgressIntervalAdjust.getProgressIntervalByDevice(context);

        DownloadManager downloadManager = new DownloadManager();

        // Requested under the same fixed file name on every call.
        downloadManager.downloadFile(userImageUrl, "user_img.png", context, new DownloadSingleFileListener() {

            int lastEventSentWithProgress = 0;

            @Override
            public void onDownloadStarted() {
                EventHandler.emitOnFaceInfo(1, null, null);
            }

            @Override
            public void onDownloadProgressUpdated(int progress) {
                if(ProgressIntervalAdjust.canSendTheEvent(lastEventSentWithProgress, progress, progressInterval)){
                    Log.d(TAG, progress + "%");
                    EventHandler.emitOnFaceInfo(3, null, progress);
                    lastEventSentWithProgress = progress;
                }
            }

            @Override
            public void onDownloadCompleted(File file) {
                final Context context = Shared.getContext();
                if(context == null) return;
                // The stored path is set before any device call, so it is updated even when a
                // later step fails.
                userImageLocalUrl = file.getAbsolutePath();

                Response<WatchFaceParams> responseWatchFaceParams = getUteBleConnection().getWatchFaceParams();

                if (!responseWatchFaceParams.isSuccess()) {
                    EventHandler.emitOnFaceInfo(-1, null, null);
                    return;
                }

                // screenType 0 gets a circular crop: the image is decoded, masked by
                // makeImageRound and rewritten as a lossless PNG in the external cache, and that
                // file replaces the stored path. A file that cannot be decoded emits -1.
                if (responseWatchFaceParams.getData().screenType == 0) {
                    Bitmap bp = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bp == null) {
                        EventHandler.emitOnFaceInfo(-1, null, null);
                        return;
                    }
                    bp = makeImageRound(bp);
                    userImageLocalUrl = context.getExternalCacheDir() + "/ute-custom-watch-face.png";
                    try (FileOutputStream out = new FileOutputStream(userImageLocalUrl)) {
                        bp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e) {
                        Log.e(TAG, "Erro tornando imagem redonda.");
                        EventHandler.emitOnFaceInfo(-1, null, null);
                        return;
                    }
                }


                // The image face info is only checked and logged here; a full image list does not
                // stop the flow.
                Response<ImageWatchFace> response = getUteBleConnection().getImageWatchFace();

                if (!response.isSuccess()) {
                    EventHandler.emitOnFaceInfo(-1, null, null);
                    return;
                }

                ImageWatchFace watchFace = response.getData();

                if (watchFace.getImageInfoList() != null && watchFace.getImageInfoList().size() >= watchFace.getMaxCount()) {
                    Log.d(TAG, "entered if model.imageInfoList.count >= model.maxCount");
                }


                ImageWatchFaceConfig config = new ImageWatchFaceConfig();
                config.setImageCount(5);
                // A null timePosition is treated like any value other than "top" and maps to
                // position 2.
                config.setPositionIndex(convertTimePositionToWatchPosition(timePosition != null ? timePosition : ""));
                config.setStyleIndex(1);
                config.setTransferNum(2);
                ImageWatchFaceConfig.ImageInfoConfig imageInfoConfig = new ImageWatchFaceConfig.ImageInfoConfig();
                imageInfoConfig.setIndex(0);
                imageInfoConfig.setName(String.valueOf(slotPosition));
                // Exactly one image is described, at index 0, named after the slot.
                config.setImageInfoConfigList(Collections.singletonList(imageInfoConfig));

                Response responseSetWatch = getUteBleConnection().setImageWatchFace(config);

                // Success emits nothing here; progress and completion events come from the upload
                // in continueChangeCustomWatchFaceAfterNotification.
                if (!responseSetWatch.isSuccess()) {
                    EventHandler.emitOnFaceInfo(-1, null, null);
                }

            }

            @Override
            public void onDownloadError(String message) {
                EventHandler.emitOnFaceInfo(-1, null, null);
            }
        });


    }


    /// continue change custom watch face
    public static void continueChangeCustomWatchFaceAfterNotification(int index){
        // Uploads whatever path the most recent changeCustomWatchFace completion stored, into the
        // image index the caller passes, so it must run after that download has finished. Progress
        // is throttled the same way as the gallery upload: only multiples of 5 that differ from
        // the last emitted value.
        getUteBleConnection().uploadImageWatchFace(new File(userImageLocalUrl), index, new FileService.Callback() {

            int lastProgress = 0;

            @Override
            public void onProgress(int sentLength, int totalLength) {

                int currentProgress = sentLength * 100/ totalLength;
                boolean canSendEvent = currentProgress % 5 == 0;

                boolean result = canSendEvent & currentProgress != lastProgress;

                if(result){
                    EventHandler.emitOnFaceInfo(4, null, currentProgress);
                    lastProgress = currentProgress;
                }

            }

            @Override
            public void onCompleted() {
                EventHandler.emitOnFaceInfo(4, null, 100);
                // As in the gallery upload, 100 is followed by code 2 one second later on a
                // self-cancelling timer.
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        EventHandler.emitOnFaceInfo(2, null, null);
                        t.cancel();
                    }
                }, 1000);
            }

            @Override
            public void onFail(int code, Throwable t) {
                EventHandler.emitOnFaceInfo(-1, null, null);
                Log.d(TAG, "Failed... :(");
            }
        });
    }


    /// get UteBleConnection instance
    private static UteBleConnection getUteBleConnection(){
        // Looked up on every call, so each operation uses whatever connection the UTEService
        // singleton holds at that moment.
        return UTEService.getInstance().getUteBleConnection();
    }

    /// clean watch face name
    private static String cleanWatchFaceName(String name) {
        // Removes every run of non-digits, so "w-01_v2" becomes "012" with its leading zero kept.
        return name.replaceAll("\\D+","");
    }


    /// helper function
    private static int convertTimePositionToWatchPosition(String position) {
        // Case-sensitive exact match: only "top" gives 1, while "Top", "bottom" or any other
        // string gives 2.
        if (position.equals("top")) {
            return 1;
        } else {
            return 2;
        }
    }

    /// helper function
    private static Response<ApplyWatchFace> setFixedWatchFace(String name) {
        // Also used by unsetCustomWatchFaceIfCurrent with an id taken straight from the device,
        // which is cleaned the same way before sending.
        String cleanName = cleanWatchFaceName(name);

        ApplyWatchFace applyWatchFace = new ApplyWatchFace();
        applyWatchFace.setId(cleanName);
        applyWatchFace.setVersion("1.0.0");
        applyWatchFace.setOperate(1);
        return getUteBleConnection().applyWatchFace(applyWatchFace);
    }

    /// unset custom watch face if current
    /// helper function
    private static boolean unsetCustomWatchFaceIfCurrent() {
        // Returns true when nothing needs switching and false only when a device call fails.
        Response<WatchFaceInfo> resp = getUteBleConnection().getWatchFaceInfo(1);
        if(!resp.isSuccess()) {
            return false;
        }
        WatchFaceInfo watchFaceInfo = resp.getData();

        // Bit 0x01 of the type marks the face currently shown; the first such entry is taken.
        WatchFaceInfo.WatchFace currentWatchFace = watchFaceInfo.getWorkFaceList().stream().filter(item -> {
            return (item.getType() & 0x01) == 0x01;
        }).findFirst().orElse(null);

        // Having no current face is treated as nothing to undo.
        if(currentWatchFace == null){
            return true;
        }

        // Bit 0x20 marks a custom face; a current type of 0x05 has it clear and returns true,
        // while 0x21 falls through to the switch.
        if((currentWatchFace.getType() & 0x20) != 0x20){
            // O relógio não está apontando para um watch face customizado
            return true;
        } else{

            // The first face without bit 0x20 becomes the replacement; if every face is custom,
            // true is returned without switching.
            WatchFaceInfo.WatchFace fixedWatchFace = watchFaceInfo.getWorkFaceList().stream().filter(item -> {
                return (item.getType() & 0x20) != 0x20;
            }).findFirst().orElse(null);

            if(fixedWatchFace == null){
                return true;
            }

            Response<ApplyWatchFace> fixedWatchFaceResponse = setFixedWatchFace(fixedWatchFace.getId());

            return fixedWatchFaceResponse.isSuccess();
        }
    }

    /// make image round
    private static Bitmap makeImageRound(Bitmap bitmap) {

        // ARGB_8888 gives the output an alpha channel, so pixels outside the circle stay
        // transparent after the clear below.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();

        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);

        Rect finalRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The circle's radius is half the width, centered on the image. A 240x240 image gets a
        // radius-120 circle touching all four edges, while a taller image loses its top and
        // bottom.
        canvas.drawCircle(bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f, bitmap.getWidth() / 2.0f, paint);
        // SRC_IN keeps the photo's pixels only where the circle was drawn, using the circle's
        // alpha as the mask; the source and destination rects are equal, so no scaling occurs.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, finalRect, paint);

        return output;
    }

    /// validate battery
    private static boolean validateBattery(UteBleConnection uteBleConnection){
        Response batteryResponse = uteBleConnection.getBatteryInfo();
        // A null response, a failed call or missing data all emit -1 and block the operation.
        if (batteryResponse == null || !batteryResponse.isSuccess() || batteryResponse.getData() == null) {
            EventHandler.emitOnFaceInfo(-1, null, null);
            return false;
        }
        int batteryPercentage = ((BatteryInfo)batteryResponse.getData()).getPercents();

        // 10% passes; 9% or less rejects the operation with -3.
        if (batteryPercentage < 10) {
            EventHandler.emitOnFaceInfo(-3, null, null);
            return false;
        }
        return true;

    }
}
