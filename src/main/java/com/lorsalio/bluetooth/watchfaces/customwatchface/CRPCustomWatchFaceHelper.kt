/*
 * Computes the MD5 digest of a file's bytes as lowercase hex; the watch face manager stores it as
 * the background picture's checksum.
 */
package com.lorsalio.bluetooth.watchfaces.customwatchface

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object CRPCustomWatchFaceHelper {

    /**
     * Convert image file to MD5
     * @return Image MD5 as lowercase hex, or all zeros on failure
     */
    fun convertImageToMd5(fileRef: File): String {
        try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(fileRef).use { inputStream ->
                val byteArray = ByteArray(1024)
                var bytesCount: Int
                // read returns the count actually read, so only that prefix of the buffer feeds
                // the digest; -1 ends the loop at end of file.
                while (inputStream.read(byteArray).also { bytesCount = it } != -1) {
                    digest.update(byteArray, 0, bytesCount)
                }
            }
            val bytes = digest.digest()
            return bytes.joinToString("") {
                // %02x pads to two digits and prints a signed byte as unsigned, e.g. -1 gives "ff"
                // and 10 gives "0a".
                String.format("%02x", it)
            }
        } catch (e: Exception) {
            // A failure such as a missing file is printed here and falls through to the fixed
            // return below.
            e.printStackTrace()
        }

        return "00000000000000000000000000000000"
    }
}
