/*
 * Pushes watch faces to a connected watch over BLE and reports each stage to the React Native side
 * as numeric codes through EventHandler.emitOnFaceInfo. In the gallery flow, a battery check comes
 * first, then a prebuilt face file is downloaded, then the watch is walked through a handshake
 * driven by status callbacks, with each step run as a delayed coroutine in a shared, cancellable
 * scope. In the custom flow, a battery check comes first, then a user photo is downloaded from a
 * new thread, a local 360*360 template and the time element positions are configured, and the
 * photo is scaled, recolored and handed to the SDK, again reacting to status callbacks. Both flows
 * throttle progress events to multiples of a per-device interval. userStarted is shared state:
 * changeCustomWatchFace sets it, final custom statuses clear it, and while it is false the custom
 * sync is stopped instead of started.
 */
package com.belbedor.bluetooth.watchFaces

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.facebook.react.bridge.ReadableMap
import com.reactlibrary.Shared
import com.reactlibrary.events.EventHandler
import com.reactlibrary.helpers.ProgressIntervalAdjust
import com.reactlibrary.helpers.StyleHelpers
import com.reactlibrary.helpers.downloadhelper.DownloadManager
import com.reactlibrary.helpers.downloadhelper.DownloadSingleFileListener
import com.yc.utesdk.ble.open.DeviceMode
import com.yc.utesdk.ble.open.UteBleConnection
import com.yc.utesdk.listener.DeviceBatteryListener
import com.yc.utesdk.listener.WatchFaceCustomListener
import com.yc.utesdk.listener.WatchFaceOnlineListener
import com.yc.utesdk.utils.open.SPUtil
import com.yc.utesdk.watchface.bean.AppLocalCustomWatchFaceInfo
import com.yc.utesdk.watchface.bean.WatchFaceCustomInfo
import com.yc.utesdk.watchface.close.PicUtils
import com.yc.utesdk.watchface.open.WatchFaceUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A singleton, so the coroutine scope and userStarted are shared by every call from either flow.
 */
object BELBEDORWatchFaceManager {
    private const val TAG = "BELBEDORWatchFaceManager"

    // Scope for the delayed BLE operations; its children are cancelled by cancelPendingOperations().
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Variable to track whether the user has started syncing the watch face.
    private var userStarted = false

    /**
     * Cancels all pending delayed operations launched in the scope.
     * Should be called when the process needs to be aborted.
     */
    fun cancelPendingOperations() {
        scope.coroutineContext.cancelChildren() // Cancels all child coroutines of the scope.
    }

    /*==============================================================================================
    Gallery Watch Faces implementation
    ==============================================================================================*/

    fun setGalleryWatchFace(
        face: ReadableMap,
        belbedorBleConnection: UteBleConnection,
        context: Context
    ) {
        // The battery query gates the transfer: startSendGalleryWatchFace runs only from its
        // success callback, and only at 10 percent or more.
        getCurrentDeviceBattery(belbedorBleConnection, context, face)
    }

    /**
     * Check by the BLE if the support for watch faces is available on the other device.
     */
    private fun checkGalleryWatchFaceSupport() = DeviceMode.isHasFunction_3(256)

    /**
     * Cancelling first drops delayed BLE steps left by an earlier attempt, so they cannot fire
     * into this one; being public, it can also be called without the battery gate.
     */
    fun startSendGalleryWatchFace(
        face: ReadableMap,
        belbedorBleConnection: UteBleConnection,
        context: Context
    ) {
        // Cancel any pending operations before restarting
        cancelPendingOperations()
        // The same feature check guards both flows; when it fails, -1 is emitted and nothing is
        // downloaded.
        val isSupported = checkGalleryWatchFaceSupport()
        if (!isSupported) {
            EventHandler.emitOnFaceInfo(-1)
            return
        }

        val watchFaceImageUrl = face.getString("imageUrl")
        val watchFaceFileName = face.getString("fileName")
        // Progress events are sent only when the percentage is an exact multiple of this interval.
        val progressIntervalByDevice = ProgressIntervalAdjust.getProgressIntervalByDevice(context)
        // Code 1 is emitted before the download starts here, while the custom flow emits it from
        // onDownloadStarted.
        EventHandler.emitOnFaceInfo(1)
        // The download and transfer progress callbacks share this value; it is reset when the
        // download completes so the transfer phase starts from zero.
        var previousProgress = 0
        DownloadManager().downloadFile(
            watchFaceImageUrl,
            watchFaceFileName,
            Shared.getContext(),
            downloadSingleFileListener = object : DownloadSingleFileListener {
                override fun onDownloadStarted() {
                }

                override fun onDownloadProgressUpdated(progress: Int) {
                    // Example with interval 5: progress 37 is dropped, 40 is emitted and
                    // remembered, and a second 40 is suppressed by the inner check.
                    if (progress % progressIntervalByDevice == 0) {
                        if (progress != previousProgress) {
                            EventHandler.emitOnFaceInfo(3, progress = progress)
                            previousProgress = progress
                        }
                    }
                }

                override fun onDownloadCompleted(downloadedFile: File) {
                    // Resetting here lets the first transfer progress value pass the check in
                    // onWatchFaceOnlineProgress.
                    previousProgress = 0
                    // The gallery flow sets the mode and face index to 0, while the custom flow
                    // sets both to 1.
                    belbedorBleConnection.setWatchFaceMode(0)
                    belbedorBleConnection.setWhichWatchFace(0)
                    val listener = object : WatchFaceOnlineListener {
                        override fun onWatchFaceOnlineStatus(status: Int) {
                            // The watch's status decides the next step; statuses not listed here,
                            // such as 4, are ignored and leave any scheduled step running.
                            when (status) {
                                0 -> {
                                    // The one-second delays run in the shared scope, so a failure
                                    // status, a download error or a new attempt can cancel them
                                    // before they reach the watch.
                                    scope.launch {
                                        delay(1000L)
                                        belbedorBleConnection.prepareSyncWatchFaceData()
                                    }
                                }

                                2 -> {
                                    scope.launch {
                                        delay(1000L)
                                        // The file uploaded is the one just downloaded, passed by
                                        // its absolute path.
                                        belbedorBleConnection.syncWatchFaceOnlineData(downloadedFile.absolutePath)
                                    }
                                }

                                5 -> {
                                    EventHandler.emitOnFaceInfo(2)
                                }

                                // These statuses end the attempt: pending delayed steps are
                                // cancelled before -1 is reported.
                                1, 3, 6, 7 -> {
                                    cancelPendingOperations()
                                    EventHandler.emitOnFaceInfo(-1)
                                }

                                else -> {}
                            }
                        }

                        override fun <T> onWatchFaceParams(status: Int, data: T) {

                        }

                        override fun onWatchFaceOnlineProgress(progress: Int) {
                            if (progress % progressIntervalByDevice == 0) {
                                // Unlike the download check, this also passes whenever
                                // previousProgress is 0 or less. Example with interval 10:
                                // progress 0 right after the reset is emitted, and a later 20
                                // after 20 is dropped.
                                if (progress != previousProgress || previousProgress <= 0) {
                                    EventHandler.emitOnFaceInfo(4, progress = progress)
                                    previousProgress = progress
                                }
                            }
                        }

                        override fun onDeleteWatchFaceOnline(status: Int) {
                        }

                        override fun onWatchFaceOnlineMaxCount(maxCount: Int) {
                        }
                    }

                    // The listener is registered before the delayed configuration read is issued,
                    // so the handshake advances only through its status callbacks.
                    belbedorBleConnection.setWatchFaceOnlineListener(listener)
                    // The two-second wait runs in the cancellable scope, so a cancel during the
                    // wait skips the configuration read.
                    scope.launch {
                        delay(2000L)
                        belbedorBleConnection.readDeviceWatchFaceConfiguration()
                    }
                }

                override fun onDownloadError(error: String) {
                    // Cancelling the pending steps before reporting -1 keeps no delayed BLE call
                    // alive after the failure, and the error text is forwarded with it.
                    cancelPendingOperations()
                    EventHandler.emitOnFaceInfo(-1, error)
                }
            })
    }

    /**
     * The battery gate for the gallery flow, kept separate so setGalleryWatchFace only has to
     * start the query.
     */
    private fun getCurrentDeviceBattery(
        belbedorBleConnection: UteBleConnection,
        context: Context,
        face: ReadableMap
    ) {
        belbedorBleConnection.queryDeviceBattery(object : DeviceBatteryListener {
            override fun queryDeviceBatterySuccess(percentage: Int) {
                // Example: a reading of 9 emits -3 and the transfer never starts, while 10 starts
                // it.
                if (percentage >= 10) {
                    startSendGalleryWatchFace(face, belbedorBleConnection, context)
                } else {
                    EventHandler.emitOnFaceInfo(-3)
                }
            }

            override fun queryDeviceBatteryFail() {
                EventHandler.emitOnFaceInfo(-1, "Battery level check has fail. ")
            }

            // Battery change notifications are not used by this one-off query.
            override fun onBatteryChange(batteryLevel: Int, status: Int) {}
        })
    }

    /*==============================================================================================
    Custom Watch Faces implementation
    ==============================================================================================*/

    fun changeCustomWatchFace(
        watchPhotoConfig: ReadableMap,
        belbedorBleConnection: UteBleConnection,
        context: Context
    ) {
        // The same 10 percent gate as the gallery flow, except that userStarted is set before the
        // custom transfer starts.
        belbedorBleConnection.queryDeviceBattery(object : DeviceBatteryListener {
            override fun queryDeviceBatterySuccess(percentage: Int) {
                if (percentage >= 10) {
                    // This is the only place that sets the flag to true; a direct call to
                    // startSendCustomWatchFace keeps whatever value the flag already has.
                    userStarted = true
                    startSendCustomWatchFace(watchPhotoConfig, belbedorBleConnection, context)
                } else {
                    EventHandler.emitOnFaceInfo(-3)
                }
            }

            override fun queryDeviceBatteryFail() {
                EventHandler.emitOnFaceInfo(-1, "Battery level check has fail.")
            }

            override fun onBatteryChange(batteryLevel: Int, status: Int) {}
        })
    }

    fun startSendCustomWatchFace(
        watchPhotoConfig: ReadableMap,
        belbedorBleConnection: UteBleConnection,
        context: Context
    ) {
        // The custom flow reuses the gallery feature check; on failure, -1 is emitted before any
        // mode is set.
        val isSupported = checkGalleryWatchFaceSupport()
        if (!isSupported) {
            EventHandler.emitOnFaceInfo(-1)
            return
        }
        belbedorBleConnection.setWatchFaceMode(1)
        belbedorBleConnection.setWhichWatchFace(1)

        // The configuration is read only when the SDK preference shows no earlier successful read,
        // and the flow carries on without waiting for the reply.
        if (!SPUtil.getInstance().getWatchFaceConfigurationSuccess()) {
            belbedorBleConnection.readDeviceWatchFaceConfiguration()
        }

        // User data
        val customImgUrl = watchPhotoConfig.getString("userImageUrl")
        val timePosition = watchPhotoConfig.getString("timePosition")
        val timeColor = watchPhotoConfig.getString("timeColor")

        // The interval comes from the shared application context rather than from the context
        // parameter.
        val progressIntervalByDevice = ProgressIntervalAdjust.getProgressIntervalByDevice(Shared.getContext())

        // The download is started from a new Thread, so this method returns right after the
        // support and configuration steps.
        Thread {
            DownloadManager().downloadFile(
                customImgUrl,
                "user_img.png",
                Shared.getContext(),
                downloadSingleFileListener = object : DownloadSingleFileListener {
                    // Kept per listener, so each download throttles its events starting from 0.
                    var lastEventSentWithProgress = 0

                    override fun onDownloadStarted() {
                        EventHandler.emitOnFaceInfo(1)
                    }

                    override fun onDownloadProgressUpdated(progress: Int) {
                        // ProgressIntervalAdjust decides from the last emitted value, the current
                        // value and the interval whether this event may go out.
                        if (ProgressIntervalAdjust.canSendTheEvent(lastEventSentWithProgress, progress, progressIntervalByDevice)) {
                            Log.d(TAG, "$progress%")
                            lastEventSentWithProgress = progress
                            EventHandler.emitOnFaceInfo(3, progress = progress)
                        }
                    }

                    override fun onDownloadCompleted(downloadedFile: File) {
                        // The template is configured before any image work; if the SDK returns no
                        // matching face, -1 is reported and processing stops.
                        val isConfigured = configureCustomCurrentWatchFaceCustomInfo()
                        if (!isConfigured) {
                            EventHandler.emitOnFaceInfo(-1)
                            return
                        }
                        // A separate counter from the download one, used to throttle the transfer
                        // progress events.
                        var previousProgress = 0
                        val listener = object : WatchFaceCustomListener {
                            override fun <T> onWatchFaceParams(status: Int, data: T) {}

                            override fun onWatchFaceCustomProgress(progress: Int) {
                                if (progress % progressIntervalByDevice == 0) {
                                    // Same rule as the gallery transfer: a repeated value is
                                    // dropped unless the last emitted value is 0 or less.
                                    if (progress != previousProgress || previousProgress <= 0) {
                                        EventHandler.emitOnFaceInfo(4, progress = progress)
                                        previousProgress = progress
                                    }
                                }
                            }

                            override fun onWatchFaceCustomStatus(status: Int) {
                                // Each status is handled three seconds later in GlobalScope,
                                // outside the object's scope, so cancelPendingOperations does not
                                // cancel these.
                                GlobalScope.launch(Dispatchers.Main) {
                                    delay(3000L)
                                    when (status) {
                                        // Status 2 starts the dial data sync only if userStarted
                                        // is still true; when the flag has been cleared or the
                                        // sync fails to start, the watch is told to stop.
                                        2 -> {
                                            if (!userStarted) {
                                                belbedorBleConnection.stopSyncWatchFaceData()
                                                return@launch
                                            }
                                            val watchFaceUtil = WatchFaceUtil.getInstance()
                                            val startState = watchFaceUtil.syncCustomDialData()
                                            if (!startState) {
                                                EventHandler.emitOnFaceInfo(-1)
                                                belbedorBleConnection.stopSyncWatchFaceData()
                                            }
                                        }

                                        // Success reports 2, stops the sync and clears the flag,
                                        // so a later status 2 would stop rather than restart.
                                        5 -> {
                                            EventHandler.emitOnFaceInfo(2)
                                            belbedorBleConnection.stopSyncWatchFaceData()
                                            userStarted = false
                                        }

                                        // These statuses report -1, stop the sync and clear the
                                        // flag; other statuses are ignored.
                                        3,
                                        6,
                                        7 -> {
                                            EventHandler.emitOnFaceInfo(-1)
                                            belbedorBleConnection.stopSyncWatchFaceData()
                                            userStarted = false
                                        }
                                    }
                                }
                            }
                        }
                        // The listener is installed before prepareSyncWatchFaceData is called at
                        // the end, so the first status reply is not missed.
                        belbedorBleConnection.setWatchFaceCustomListener(listener)
                        // The positions are applied to the SDK's view layout before the bitmap is
                        // built.
                        configureCustomTimePosition(timePosition)
                        // getCustomBitmap throws NullPointerException through its !! operators
                        // when decoding or recoloring returns null, and that case is reported here
                        // as -1.
                        val bitMap = try {
                            getCustomBitmap(
                                pathName = downloadedFile.absolutePath,
                                timeColor = timeColor
                            )
                        } catch (e: NullPointerException) {
                            EventHandler.emitOnFaceInfo(-1)
                            return
                        }

                        // The SDK builds the transfer data from the processed bitmap; when it
                        // returns false, -1 is reported and the watch is left untouched.
                        val pass = WatchFaceUtil.getInstance().dealWithWatchFaceCustomData(bitMap)
                        if (!pass) {
                            EventHandler.emitOnFaceInfo(-1)
                            // Handle the error scenario for dealWithWatchFaceCustomData
                            return
                        }
                        // The flag is checked last: if it is false at this point, the watch is
                        // told to stop instead of starting the handshake.
                        if (!userStarted) {
                            belbedorBleConnection.stopSyncWatchFaceData()
                            return
                        }
                        // This starts the handshake, which then continues only through
                        // onWatchFaceCustomStatus.
                        belbedorBleConnection.prepareSyncWatchFaceData()
                    }

                    override fun onDownloadError(error: String) {
                        // Unlike the gallery flow, the error text is not passed on with the -1.
                        EventHandler.emitOnFaceInfo(-1)
                    }
                }
            )
        }.start()
    }

    /**
     * Process the image, scale it to fit the width and height of the device and convert it to desired color.
     */
    private fun getCustomBitmap(
        pathName: String?,
        timeColor: String?
    ): Bitmap {
        // The target size comes from SDK preferences, which
        // configureCustomCurrentWatchFaceCustomInfo sets to 360*360 earlier in the same flow, so
        // the output is 360x360.
        val width: Int = SPUtil.getInstance().resolutionWidth
        val height: Int = SPUtil.getInstance().resolutionHeight
        // A null or empty color falls back to white, 0xFFFFFF.
        val color: Int = if (timeColor.isNullOrEmpty()) {
            0xFFFFFF
        } else {
            StyleHelpers.convertHexToInt(timeColor)
        }
        // A converted color of 0 is passed on as 8 instead.
        val convertedColor = if (color == 0) {
            8
        } else {
            color
        }

        // decodeFile returns null for a missing or undecodable file, and the !! turns that into
        // the NullPointerException caught by the caller.
        var bitMap = BitmapFactory.decodeFile(pathName)!!

        // Passing true enables filtering while scaling to the exact target size, whatever the
        // source's aspect ratio.
        bitMap = Bitmap.createScaledBitmap(bitMap, width, height, true)

        // The SDK combines the scaled photo with the chosen time color; a null result also throws
        // through the !!.
        bitMap = WatchFaceUtil.getInstance().changeWatchFaceBackgroundAndColor(
            bitMap,
            convertedColor
        )!!

        return bitMap
    }

    /**
     * Configure the custom data watch face information.
     * Set the watch face shape type, resolution and asset path.
     * @see WatchFaceCustomInfo
     */
    private fun configureCustomCurrentWatchFaceCustomInfo(): Boolean {
        // Create an instance of AppLocalCustomWatchFaceInfo and initialize its properties
        val watchFaceInfo = AppLocalCustomWatchFaceInfo().apply {
            this.setWatchFaceShapeType(2) // Set the watch face shape type
            this.setDpi("360*360") // Set the resolution (DPI)
            this.setAssetPath("customWatchFaces/dial_1006_circle_360x360") // Set the asset path
        }
        SPUtil.getInstance().setResolutionWidthHeight("360*360")// Set the resolution of watch face.
        WatchFaceUtil.getInstance().localWatchFace
        // The single template is passed in a list, and only the first returned face becomes the
        // current custom face.
        val watchFaceCustomInfos = WatchFaceUtil.getInstance().getAppLocalWatchFace(listOf(watchFaceInfo))

        return if (watchFaceCustomInfos.isEmpty()) {
            false
        } else {
            WatchFaceUtil.getInstance().setCurrentWatchFaceCustomInfo(watchFaceCustomInfos[0])
            true
        }
    }

    /**
     * Adjust the position of the watch face elements according to the selected time position.
     * "top" and "bottom" move the elements, "center" keeps the default layout.
     */
    private fun configureCustomTimePosition(
        position: String?
    ) {
        // The SDK's default view entries are changed in place and then passed back to
        // setCustomViewPosition.
        val list = PicUtils.getInstance().defaultViewPosition
        // The bottom-anchored offsets are measured from this height. Example for "top" with 360
        // and an item of type 15 with viewHeight 40: viewY = 360 - 40 - 62 = 258.
        val imgHeight: Int = SPUtil.getInstance().resolutionHeight

        // A null or unrecognized position leaves every entry as the SDK returned it, and the list
        // is still applied below.
        position?.let {
            when (position) {
                "top" -> {
                    for (i in list) {
                        when (i.viewType) {
                            7 -> i.viewY = 35
                            15 -> i.viewY = imgHeight - i.viewHeight - 62
                            24,
                            38,
                            39,
                            40,
                            41,
                            42 -> i.viewY = imgHeight - i.viewHeight - 20

                            14,
                            63,
                            64,
                            65,
                            66 -> i.viewY =
                                imgHeight - i.viewHeight - 108

                            57,
                            58,
                            59,
                            60 -> i.viewY = 40
                        }
                    }
                }
                "center" -> {
                    position == "center"
                }
                "bottom" -> {
                    // Mirrors "top": types placed near the bottom there move near the top here and
                    // the reverse. Example with 360 and an item of type 7 with viewHeight 50:
                    // viewY = 360 - 50 - 45 = 265.
                    for (i in list) {
                        when (i.viewType) {
                            7 -> i.viewY = imgHeight - (i.viewHeight) - 45
                            15 -> i.viewY = 60
                            24,
                            38,
                            39,
                            40,
                            41,
                            42 -> i.viewY = 100

                            14,
                            63,
                            64,
                            65,
                            66 -> i.viewY = 20

                            57,
                            58,
                            59,
                            60 -> i.viewY = imgHeight - i.viewHeight - 40
                        }
                    }
                }
            }
        }

        // The list is applied on every path, including null and unrecognized positions.
        WatchFaceUtil.getInstance().setCustomViewPosition(list)
    }
}
