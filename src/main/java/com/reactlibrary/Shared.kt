package com.reactlibrary

import android.app.Activity
import android.content.Context
import com.vallelia.bluetooth.IDOActivityModel
import java.lang.ref.WeakReference

object Shared {
    private const val TAG = "Shared"
    /**
     * JvmField exposes these to Java as plain static fields without getters.
     */
    @JvmField
    var packageName: String? = ""
    @JvmField
    var lastPairedModel: String? = ""
    @JvmField
    var lastMacAddress: String? = ""
    @JvmField
    var lastActivity: IDOActivityModel? = null
    @JvmField
    var flagSync: Boolean = false

    // Tham chiếu tới Context & Activity dưới dạng WeakReference để tránh rò rỉ bộ nhớ
    private var contextRef: WeakReference<Context?>? = null
    private var activityRef: WeakReference<Activity?>? = null

    @JvmStatic
    fun setContext(ctx: Context?) {
        // Passing null clears the reference. The getters return null when the value was never set,
        // was cleared, or has been garbage collected.
        contextRef = if (ctx != null) WeakReference<Context?>(ctx) else null
    }

    @JvmStatic
    fun getContext(): Context? {
        return if (contextRef != null) contextRef!!.get() else null
    }

    @JvmStatic
    fun setActivity(act: Activity?) {
        activityRef = if (act != null) WeakReference<Activity?>(act) else null
    }

    @JvmStatic
    fun getActivity(): Activity? {
        return if (activityRef != null) activityRef!!.get() else null
    }

    /**
     * Kotlin callers also read and set these two as properties; the JVM names keep them apart
     * from the functions above, which Java calls.
     */
    var context: Context?
        @JvmName("context") get() = getContext()
        @JvmName("context") set(value) = setContext(value)

    var activity: Activity?
        @JvmName("activity") get() = getActivity()
        @JvmName("activity") set(value) = setActivity(value)
}
