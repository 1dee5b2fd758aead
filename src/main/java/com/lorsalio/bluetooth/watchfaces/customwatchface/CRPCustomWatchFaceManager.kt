/*
 * Sends a user photo to the watch as a custom watch face background, along with a time and content
 * layout, and reports each stage through EventHandler.emitOnFaceInfo. sendCustomWatchFace stores
 * its inputs and waits for a battery reading. At 10 or more, startSendCustomWatchFace queries the
 * device layout and downloads the image. onDownloadCompleted fills the layout from the config,
 * builds the background and thumbnail and starts the transfer, and onTransCompleted then sends the
 * layout. Progress and results arrive through the two listener interfaces, so these steps
 * communicate only through the instance fields.
 */
package com.lorsalio.bluetooth.watchfaces.customwatchface

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.lorsalio.bluetooth.CRPService
import com.caltenex.ble.conn.CRPBleConnection
import com.caltenex.ble.conn.bean.CRPWatchFaceBackgroundInfo
import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo
import com.caltenex.ble.conn.listener.CRPFileTransListener
import com.facebook.react.bridge.ReadableMap
import com.reactlibrary.events.EventHandler
import com.reactlibrary.helpers.CallbackTimeoutManager
import com.reactlibrary.helpers.ProgressIntervalAdjust
import com.reactlibrary.helpers.downloadhelper.DownloadManager
import com.reactlibrary.helpers.downloadhelper.DownloadMultipleFileListener
import com.reactlibrary.watchfaces.CustomWatchFaceHelper
import java.io.File
import java.util.Timer
import java.util.TimerTask

class CRPCustomWatchFaceManager : DownloadMultipleFileListener, CRPFileTransListener {

    private lateinit var mBleConnection: CRPBleConnection
    private lateinit var faceInfoConfig: ReadableMap
    private lateinit var context: Context
    private var lastEventSentWithProgress: Int = 0
    private var progressInterval: Int = 0
    /**
     * True from the start of the background transfer until onTransCompleted or onError; a download
     * completion during that window is ignored.
     */
    private var isSendingWatchFace: Boolean = false
    /**
     * Replaced by the layout the watch reports, filled by configureLayout, and sent last in
     * onTransCompleted.
     */
    private var watchFaceLayoutInfo: CRPWatchFaceLayoutInfo = CRPWatchFaceLayoutInfo()

    /**
     * Start send custom watch photo from user.
     */
    fun sendCustomWatchFace(
            connection: CRPBleConnection, watchPhotoConfig: ReadableMap, appContext: Context) {

        //set send status
        isSendingWatchFace = false

        // BLE connection and watch config
        mBleConnection = connection
        // These lateinit fields must be set before any later callback runs, because each of those
        // callbacks reads them.
        faceInfoConfig = watchPhotoConfig

        // App context, utils
        context = appContext

        // We verify the battery and if it is at least 10
        // we will launch the function to send the watch screen.
        batteryCallbacksManager.registerCallback(
            { watchBatteryLevel: Int ->
                if (watchBatteryLevel < 10) {
                    // Below 10 the send stops with event -3, e.g. 9 stops it and 10 proceeds.
                    EventHandler.emitOnFaceInfo(-3)
                } else {
                    startSendCustomWatchFace()
                }
            },
            {
                EventHandler.emitOnFaceInfo(-1, "Battery level check has timed out.")
            }
        )

        // Requested only after the callback is registered, so a reply passed to
        // runOnBatteryDataReceived finds it waiting.
        CRPService.getInstance().getBatteryStatus()
    }

    companion object {
        /**
         * Held in the companion so a battery reading can be delivered through the static method
         * without a reference to this instance; every instance shares it.
         */
        val batteryCallbacksManager = CallbackTimeoutManager<Int>()
        @JvmStatic
        fun runOnBatteryDataReceived(battery: Int): Boolean {
            // True only when executeCallbacks reports more than zero, telling the caller whether
            // any callback consumed the reading.
            return batteryCallbacksManager.executeCallbacks(battery) > 0
        }
    }
    
    private fun startSendCustomWatchFace() {
        EventHandler.emitOnFaceInfo(1) //send events to rn script

        // A missing userImageUrl becomes an empty string and is still passed to the download.
        val userWatchFacePictureUrl = faceInfoConfig.getString("userImageUrl") ?: ""

        mBleConnection.queryWatchFaceLayout { watchFaceLayout ->
            watchFaceLayoutInfo = watchFaceLayout

            // The download starts only inside the layout callback, so the device layout is stored
            // before onDownloadCompleted reads its sizes.
            DownloadManager().downloadMultipleFiles(
                    listOf(userWatchFacePictureUrl), listOf("userImageUrl"), context, this)
        }
    }

    override fun onDownloadStarted() {
    }

    override fun onDownloadProgressUpdated(progress: Int) {
        // Throttled against the last progress value sent, which this method shares with the
        // transfer progress handler.
        val isSafeProgress =
                ProgressIntervalAdjust.canSendTheEvent(
                        lastEventSentWithProgress, progress, progressInterval)

        if (!isSafeProgress) return
        EventHandler.emitOnFaceInfo(3, null, progress)

        lastEventSentWithProgress = progress
    }

    override fun onDownloadError(error: String) {
        sendErrorEvent()
    }

    override fun onDownloadCompleted(downloadedFiles: List<File>) {
        if (isSendingWatchFace) return
        if (downloadedFiles.isEmpty()) {
            sendErrorEvent()
            return
        }
        // Only the first file is used, matching the single URL requested.
        val backgroundImage = downloadedFiles[0]
        // Runs before the bitmaps are built, so the layout's MD5 comes from the downloaded file
        // itself.
        configureLayout(backgroundImage)

        // Scaled to the size the watch reported; a null bitmap emits -1 and returns before the
        // sending flag is set.
        val background: Bitmap =
                CustomWatchFaceHelper.getBitmapFromFile(
                        backgroundImage,
                        watchFaceLayoutInfo.getWidth(),
                        watchFaceLayoutInfo.getHeight()) ?: return sendErrorEvent()
        val thumbnail =
                CustomWatchFaceHelper.getRoundedCornerBitmap(
                        backgroundImage,
                        watchFaceLayoutInfo.getThumWidth(),
                        watchFaceLayoutInfo.getThumHeight())

        val watchFaceBackgroundInfo =
                CRPWatchFaceBackgroundInfo(
                        background, thumbnail, watchFaceLayoutInfo.getCompressionType())

        // Set just before the transfer, so a repeated download completion cannot start a second
        // transfer.
        isSendingWatchFace = true
        mBleConnection.sendWatchFaceBackground(watchFaceBackgroundInfo, this)
    }

    private fun configureLayout(backgroundImage: File) {
        val timePosition = faceInfoConfig.getString("timePosition")
        watchFaceLayoutInfo.setTimePosition(getTimePosition(timePosition))
        watchFaceLayoutInfo.setTimeTopContent(
                getWatchFaceContent(faceInfoConfig.getString("topContent")))
        watchFaceLayoutInfo.setTimeBottomContent(
                getWatchFaceContent(faceInfoConfig.getString("bottomContent")))

        val timeColorHexString = faceInfoConfig.getString("timeColor")
        // A missing timeColor falls back to white; parseColor throws on text it cannot read.
        watchFaceLayoutInfo.setTextColor(Color.parseColor(timeColorHexString ?: "#FFFFFF"))

        watchFaceLayoutInfo.setBackgroundPictureMd5(
                CRPCustomWatchFaceHelper.convertImageToMd5(backgroundImage))
    }

    // Maps the configured content name to the watch content code (0 = off)
    private fun getWatchFaceContent(userPositionConfig: String?): Int {
        // Matching is exact and case-sensitive, e.g. "heartrate" gives 3 but "HeartRate" gives 0.
        return when (userPositionConfig) {
            "date" -> 1
            "sleep" -> 2
            "heartrate" -> 3
            "step" -> 4
            else -> 0
        }
    }

    override fun onTransProgressChanged(progress: Int) {
        val isSafeProgress =
                ProgressIntervalAdjust.canSendTheEvent(
                        lastEventSentWithProgress, progress, progressInterval)

        if (!isSafeProgress) return
        EventHandler.emitOnFaceInfo(4, null, progress)
        lastEventSentWithProgress = progress
    }

    override fun onTransProgressStarting() {
    }

    override fun onTransCompleted() {
        // Finishing the operation to send the image
        isSendingWatchFace = false
        // The layout is sent only after the background transfer succeeds; 100% progress follows,
        // then event 2 one second later on the timer thread.
        mBleConnection.sendWatchFaceLayout(watchFaceLayoutInfo)

        EventHandler.emitOnFaceInfo(4, null, 100)
        val timer = Timer()
        timer.schedule(
                object : TimerTask() {
                    override fun run() {
                        EventHandler.emitOnFaceInfo(2)
                        // Cancelling from inside the one-shot task ends the timer's thread.
                        timer.cancel()
                    }
                },
                1 * 1000L)
    }

    override fun onError(errorCode: Int) {
        // Cleared so that a later download completion can start a new transfer.
        isSendingWatchFace = false
        sendErrorEvent()
    }

    private fun sendErrorEvent() {
        EventHandler.emitOnFaceInfo(-1)
    }

    // Time goes on top (0) when the config mentions "top", otherwise at the bottom (1)
    private fun getTimePosition(userPositionConfig: String?): Int {
        // Substring match, so "top-left" gives 0 while null or "Top" gives 1.
        if (userPositionConfig?.contains("top") == true) {
            return 0
        }
        return 1
    }
}
