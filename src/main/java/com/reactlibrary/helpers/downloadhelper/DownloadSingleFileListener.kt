package com.reactlibrary.helpers.downloadhelper

import java.io.File

/**
 * Progress of one DownloadManager.downloadFile call. Progress is a percentage from 0 to 100.
 */
interface DownloadSingleFileListener {
    fun onDownloadStarted()

    fun onDownloadProgressUpdated(progress: Int)

    fun onDownloadCompleted(downloadedFile: File)

    fun onDownloadError(error: String)
}
