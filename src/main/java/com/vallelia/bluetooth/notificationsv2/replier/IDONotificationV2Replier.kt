/*
 * Sends the phone's quick-reply texts to the watch and answers notifications with the text the
 * watch picks. sendQuickMsgReplyInfo2Device turns a React Native string array into a
 * QuickReplyInfo with numbered items and keeps the promise. It registers this object as the
 * setting callback, sends the list and caches it locally. onSuccess or onFailed then settles the
 * promise and unregisters. When the watch reports a choice, handleUserReply finds the cached text
 * by msg_notice and the notification by msg_ID in notificationToReplyMap, sends the text through
 * the notification's reply action, and reports the outcome with setNoticeReply.
 */
package com.vallelia.bluetooth.notificationsv2.replier

import android.app.Notification
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableArray
import com.vallelia.ble.BLEManager
import com.vallelia.ble.LocalDataManager
import com.vallelia.ble.callback.SettingCallBack
import com.vallelia.ble.protocol.model.DeviceChangedPara
import com.vallelia.ble.protocol.model.QuickReplyInfo
import com.vallelia.bluetooth.notificationsv2.replier.model.IDONotificationV2ReplyInfo
import com.reactlibrary.Shared

/**
 * 提供消息回复处理框架
 */
object IDONotificationV2Replier : SettingCallBack.ICallBack {

    val TAG = IDONotificationV2Replier::class.java.simpleName

    /**
     * 存储通知V2的消息回复信息
     *
     *  key:Int 通知的消息 ID
     *  value : IDONotificationV2ReplyInfo
     */
    val notificationToReplyMap = mutableMapOf<Int, IDONotificationV2ReplyInfo>()

    /**
     * 是否支持来电快捷回复
     */
    fun isSupportInComingCallQuickReply() : Boolean{
        return LocalDataManager.getSupportFunctionInfo()?.support_calling_quick_reply ?: false
    }

    /**
     * 是否支持消息快捷回复功能
     */
    fun isSupportMsgReply() : Boolean{
        val supportFuncInfo = LocalDataManager.getSupportFunctionInfo()
        return supportFuncInfo?.v3_fast_msg_data ?: false
    }

    /**
     * 快捷回复配置结果的 Promise
     */
    private var quickMessageConfigPromise: Promise? = null

    /**
     * 发送快捷回复列表到设备
     */
    @JvmStatic
    fun sendQuickMsgReplyInfo2Device(isEnabled: Boolean, appMsgList: ReadableArray, promise: Promise) {
        // The promise is stored before any check so the callbacks can settle it later. A second
        // call made before the first finishes replaces it, so only the newest promise is resolved
        // or rejected.
        quickMessageConfigPromise = promise

        if (!isSupportMsgReply()) {
            promise.reject("-1", "O dispositivo não suporta resposta rápida de mensagens.")
            BLEManager.unregisterSettingCallBack(this)
            return
        }

        // Null entries are dropped before numbering, so ["a", null, "b"] becomes two items with
        // ids 1 and 2.
        val msgList = mutableListOf<String>()
        for (index in 0 until appMsgList.size()) {
            val item = appMsgList.getString(index)
            if (item != null) {
                msgList.add(item)
            }
        }

        val info = QuickReplyInfo()
        info.num = msgList.size
        info.fast_items = ArrayList()
        msgList.forEachIndexed { index, string ->
            val item = QuickReplyInfo.QuickMsg()
            // Ids start at 1 because handleUserReply subtracts 1 from msg_notice to index the
            // cached list.
            item.msg_id = index + 1
            // The same on/off flag is applied to every item.
            item.on_off = if (isEnabled) 1 else 0
            item.msg_data = string
            info.fast_items.add(item)
        }
        // Unregistering first keeps this object from being registered twice when the method is
        // called again.
        BLEManager.unregisterSettingCallBack(this)
        BLEManager.registerSettingCallBack(this)
        BLEManager.setQuickReplyInfo(info)
        // The setting has already been sent at this point. A null context only skips the local
        // cache, but the promise is still rejected and the callback removed.
        val context = Shared.getContext()
        if (context == null) {
            quickMessageConfigPromise?.reject("-1", "O Contexto é nulo")
            BLEManager.unregisterSettingCallBack(this)
            return
        }
        // This cached list is the one handleUserReply indexes into, so the watch's item ids and
        // the local list refer to the same texts.
        IDOQuickReplyCacheV2.saveQuickReplies(context, isEnabled, msgList);
    }
    
    /**
     * 从通知中提取回复 Action
     */
    fun getReplyAction(notification: Notification): Notification.Action? {
        // Returns the first action that has at least one RemoteInput, which is taken to be the
        // reply action.
        val actions = notification.actions
        if (!actions.isNullOrEmpty()) {
            for (action in actions) {
                val remoteInputs = action.remoteInputs
                if (!remoteInputs.isNullOrEmpty()) {
                    return action
                }
            }
        }
        return null
    }

    /**
     * 处理用户回复的消息
     *
     * @param deviceParaChange 用户配置参数
     */
    @JvmStatic
    fun handleUserReply(deviceParaChange: DeviceChangedPara) {
        val context = Shared.getContext()
        if(context == null){
            sendReplyResult2Device(deviceParaChange,false)
            return
        }
        val quickReplyList = IDOQuickReplyCacheV2.getQuickReplies(context)
        // msg_notice is 1-based. With the six default replies, 6 reads index 5 and 7 is rejected
        // here. An empty cache falls back to the default list.
        if (deviceParaChange.msg_notice - 1 >= quickReplyList.size) {
            sendReplyResult2Device(deviceParaChange,false)
            return
        }
        val autoReplyContents = quickReplyList?.get(deviceParaChange.msg_notice - 1)
        // The notification must already be stored under the watch's msg_ID, or the reply is
        // reported as failed.
        val notificationV2 = notificationToReplyMap[deviceParaChange.msg_ID]
        if(notificationV2 == null){
            sendReplyResult2Device(deviceParaChange,false)
            return
        }
        val replyStatus = replyInternal(
            context,
            notificationV2.notification,
            autoReplyContents
        )
        sendReplyResult2Device(deviceParaChange,replyStatus)
    }

    /**
     * 发送回复结果到用户设备
     *
     * @param deviceParaChange 用户配置参数
     * @param replyStatus 回复状态
     */
    private fun sendReplyResult2Device(deviceParaChange: DeviceChangedPara,replyStatus:Boolean){
        // The watch receives 1 for a sent reply and 0 for any failure.
        deviceParaChange.is_success = if(replyStatus)  1 else 0
        BLEManager.setNoticeReply(deviceParaChange)
    }

    /**
     * 回复处理逻辑：将消息通过通知 PendingIntent 发送
     *
     * @param context     上下文
     * @param notification 通知对象
     * @param autoReplyContents 回复内容
     */
    private fun replyInternal(context: Context,notification: Notification,autoReplyContents:String?): Boolean {
        // A notification with no reply action or RemoteInput cannot be answered, so the result is
        // false.
        val replyAction = getReplyAction(notification) ?: return false
        val remoteInputs = replyAction.remoteInputs
        val remoteInput = remoteInputs?.firstOrNull() ?: return false
        // A new RemoteInput is built with the original result key, so the receiving app finds the
        // text under the key it expects.
        val inputs = arrayOfNulls<RemoteInput>(1)
        val localResultKey = remoteInput.resultKey
        try {
            val localIntent = Intent()
            val localBundle = Bundle()
            localBundle.putString(localResultKey, autoReplyContents)
            inputs[0] = RemoteInput.Builder(localResultKey).build()
            RemoteInput.addResultsToIntent(inputs, localIntent, localBundle)

            // Exceptions thrown by send, for example from a cancelled PendingIntent, are caught
            // below and reported as false.
            replyAction.actionIntent.send(context, 1001, localIntent)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun onSuccess(
        settingType: SettingCallBack.SettingType?,
        obj: Any?
    ) {
        // Other setting types are ignored and the callback stays registered.
        if (settingType == SettingCallBack.SettingType.QUICK_REPLY_INFO) {
            quickMessageConfigPromise?.resolve(null);
            BLEManager.unregisterSettingCallBack(this)
        }
    }

    override fun onFailed(settingType: SettingCallBack.SettingType?) {
        if (settingType == SettingCallBack.SettingType.QUICK_REPLY_INFO) {
            // With no pending promise, the callback also stays registered.
            if (quickMessageConfigPromise != null) {
                quickMessageConfigPromise!!.reject("-1", "Falha ao enviar informações de resposta rápida.");
                BLEManager.unregisterSettingCallBack(this)
            }
        }
    }
}
