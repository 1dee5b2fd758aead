package com.reactlibrary.helpers.downloadhelper

import java.io.File

/**
 * Progress of one DownloadManager.downloadMultipleFiles call: progress is a percentage of all the
 * files together, and the completed files come in the order they were asked for.
 */
interface DownloadMultipleFileListener {
    fun onDownloadStarted()

    fun onDownloadProgressUpdated(progress: Int)

    fun onDownloadCompleted(downloadedFiles: List<File>)

    fun onDownloadError(error: String)
}
