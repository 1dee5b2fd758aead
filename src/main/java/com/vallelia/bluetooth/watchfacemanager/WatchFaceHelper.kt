/*
 * Maps watch face upgrade error codes to statuses: 21 or 30 give -2, 22 gives -3, and all others
 * give -1.
 */
package com.vallelia.bluetooth.watchfacemanager

object WatchFaceHelper {
    /*
    *
        表盘升级错误码对应状态
    *
    * */
    @JvmStatic
    fun getStatusFromIdoErrorCode(idoErrorCode: Int): Int {
        return when (idoErrorCode) {
            21, 30 -> -2
            22 -> -3
            else -> -1
        }
    }
}
