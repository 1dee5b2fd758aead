/*
 * Syncs the user's per-app notification settings, received as a React Native map, to a BLE watch
 * and then sends app icons to it. A sync is a state machine: syncUserConfig stores the app maps
 * and queries the watch, onQueryResult passes the watch's states to sendStatesToWatch, and that
 * sends one modify or add batch. onModifyResult and onAddResult query again after a second, so the
 * loop repeats until nothing differs. Icons are then sent one at a time, and FINISHED follows. The
 * step and maps live in the companion object, so all instances share them, and each callback acts
 * only when the step matches.
 */
package com.vallelia.bluetooth.notificationsv2.sync

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.facebook.react.bridge.ReadableMap
import com.vallelia.ble.BLEManager
import com.vallelia.ble.callback.OperateCallBack.ICallBack
import com.vallelia.ble.callback.OperateCallBack.OperateType
import com.vallelia.ble.callback.OperateCallBack.OperateType.MESSAGE_NOTIFY_STATE
import com.vallelia.ble.icon.transfer.IIconTransferListener
import com.vallelia.ble.icon.transfer.IconTranConfig
import com.vallelia.ble.protocol.model.MessageNotifyState
import com.vallelia.ble.protocol.model.MessageNotifyStateCmdParaWrapper
import com.vallelia.bluetooth.notificationsv2.sync.IDONotificationV2EventHandler.SyncStatus
import com.vallelia.bluetooth.notificationsv2.sync.IDONotificationV2InternalExecutionStep.*
import com.vallelia.bluetooth.notificationsv2.sync.model.IDOGetAppsOnWatchCallback
import com.vallelia.bluetooth.notificationsv2.sync.model.IDOMetaConfigNotificationModelV2
import com.vallelia.bluetooth.notificationsv2.sync.model.IDONotificationV2TranBeanApp
import com.reactlibrary.Shared
import com.reactlibrary.utils.SDKUtils

import kotlin.collections.ArrayDeque

/**
 * Receives BLE operation results through ICallBack and routes them by the shared executionStep.
 */
class IDONotificationSyncManagerV2(
    val context: Context
) : ICallBack {
    init {
        BLEManager.unregisterOperateCallBack(this)
        BLEManager.registerOperateCallBack(this)

        // The SMS and dialer apps found here are cached, and the apps-on-watch branch of
        // onQueryResult reads them back from the cache.
        val smsApps = IDOMetaConfigNotificationsCheckerV2.discoverSmsApps(context)
        val dialerApps = IDOMetaConfigNotificationsCheckerV2.discoverDialerApps(context)
        IDONotificationManagerCacheV2.saveSmsApps(context, smsApps)
        IDONotificationManagerCacheV2.saveDialerApps(context, dialerApps)
    }

    /**
     * If the notification-access dialog cannot be shown, the sync is aborted before any config is
     * read. Otherwise the maps are stored and the first watch query is sent; that query's reply
     * drives the rest of the sync.
     */
    fun syncUserConfig(
        userConfig: ReadableMap,
        shouldShowNotificationModal: Boolean,
    ) {
        try {
            val currentActivity = Shared.getActivity()
            if (shouldShowNotificationModal && currentActivity != null) {
                currentActivity.runOnUiThread {
                    SDKUtils.buildNotificationServiceAlertDialog(currentActivity).show()
                }
            }
        } catch (e: Exception) {
            IDONotificationV2EventHandler.sendErrorEvent("Erro ao exibir modal de permissão de notificações: ${e.message}")
            return
        }

        try {
            // The meta config is saved before the app list is checked, so it stays saved even if
            // the sync stops on an empty or over-limit list.
            val metaConfig = buildMetaConfigFromReadableMap(userConfig)
            IDONotificationManagerCacheV2.saveMetaConfig(context, metaConfig)
            val appListMapFromUserConfig = buildAppListMapFromReadableMap(userConfig)
            if (appListMapFromUserConfig.isEmpty()) {
                IDONotificationV2EventHandler.sendErrorEvent("Erro ao sincronizar configurações do usuário: Mapa de notificações vazio")
                return
            }

            appListMap = appListMapFromUserConfig
            // Every app falls into exactly one of the two maps, according to its enabled flag.
            enabledListMap = filterByStatus(appListMapFromUserConfig, true)
            disabledListMap = filterByStatus(appListMapFromUserConfig, false)
            // Only enabled apps count toward the limit: 101 enabled apps abort the sync before any
            // BLE call, while the number of disabled apps is not limited.
            if (enabledListMap.count() > 100) {
                IDONotificationV2EventHandler.sendErrorEvent("Erro ao sincronizar configurações do usuário: Mais de 100 aplicativos habilitados")
                return
            }

            // A fresh queue is used so that icon keys left from an earlier sync are not sent
            // again.
            appKeysToSyncIcon = ArrayDeque<Int>()
            // The step is set before the query so that onQueryResult recognises the reply as part
            // of a sync.
            executionStep = IDONotificationV2InternalExecutionStep.REQUESTED_QUERY_RESULT
            BLEManager.queryMessageNotifyState()

            IDONotificationV2EventHandler.sendSyncStatusEvent(SyncStatus.STARTED)
        } catch (e: Exception) {
            IDONotificationV2EventHandler.sendErrorEvent("Erro ao sincronizar configurações do usuário: ${e.message}")
        }
    }

    /**
     * Reports onError at once unless the step is IDLE. Otherwise the callback is kept in the
     * shared companion field, and the reply reaches it through onQueryResult.
     */
    fun getApplicationOnWatch(getAppsCallback: IDOGetAppsOnWatchCallback) {
        if (executionStep != IDONotificationV2InternalExecutionStep.IDLE) {
            Log.d(TAG, "getApplicationOnWatch: Já existe uma sincronização em andamento.")
            getAppsCallback.onError()
            return
        }

        getWatchAppsCallback = getAppsCallback
        executionStep = IDONotificationV2InternalExecutionStep.REQUESTED_APPS_ON_WATCH
        BLEManager.queryMessageNotifyState()
    }

    /**
     * The map is keyed by sdkType, not by package name, so when two packages share an sdkType the
     * one iterated later wins. A missing "applications" entry yields an empty map, which
     * syncUserConfig rejects.
     */
    private fun buildAppListMapFromReadableMap(userConfig: ReadableMap): HashMap<Int, IDONotificationV2TranBeanApp> {
        val map = HashMap<Int, IDONotificationV2TranBeanApp>()
        val applicationsMap = userConfig.getMap("applications")

        if (applicationsMap != null) {
            val iterator = applicationsMap.keySetIterator()

            while (iterator.hasNextKey()) {
                val packageName = iterator.nextKey()
                val appMap = applicationsMap.getMap(packageName)

                if (appMap != null) {
                    val appConfig = IDONotificationV2TranBeanApp(appMap)
                    map[appConfig.sdkType] = appConfig
                }
            }
        }

        return map
    }

    private fun buildMetaConfigFromReadableMap(userConfig: ReadableMap): IDOMetaConfigNotificationModelV2 {
        // A missing "metaConfig" entry is treated as SMS disabled.
        val metaConfig = userConfig.getMap("metaConfig") ?: return IDOMetaConfigNotificationModelV2(false);
        val isSmsEnabled = metaConfig.getBoolean("isSmsEnabled")
        return IDOMetaConfigNotificationModelV2(isSmsEnabled);
    }

    private fun filterByStatus(
        appList: Map<Int, IDONotificationV2TranBeanApp>,
        isEnabled: Boolean,
    ): Map<Int, IDONotificationV2TranBeanApp> {
        val filteredMap = mutableMapOf<Int, IDONotificationV2TranBeanApp>()
        for ((sdkType, app) in appList) {
            if (app.enabled == isEnabled) {
                filteredMap[sdkType] = app
            }
        }
        return filteredMap
    }

    override fun onSetResult(operateType: OperateType?, result: Boolean) {
        Log.d(TAG, "onSetResult: $result")
    }

    override fun onDeleteResult(operateType: OperateType?, result: Boolean) {
        Log.d("NotificationManagerV3", "onDeleteResult: $result")
    }

    /**
     * The result flag is not checked: after success or failure alike, the watch is queried again
     * after 1000 ms and the next diff decides what is still missing.
     */
    override fun onAddResult(operateType: OperateType?, result: Boolean) {
        Log.d("NotificationManagerV3", "onAddResult: $result")

        if (operateType == MESSAGE_NOTIFY_STATE) {
            if (executionStep == REQUESTED_ADD_NOTIFICATION_RESULT) {
                Handler(Looper.getMainLooper()).postDelayed({
                    executionStep = REQUESTED_QUERY_RESULT
                    BLEManager.queryMessageNotifyState()
                }, 1000)
            }
        }
    }

    /**
     * Modify batches are sent before add batches, so the query that follows a modify may still
     * find apps to add.
     */
    override fun onModifyResult(operateType: OperateType?, result: Boolean) {
        Log.d("NotificationManagerV3", "onModifyResult: $result")

        if (operateType == MESSAGE_NOTIFY_STATE) {
            if (executionStep == REQUESTED_MODIFY_NOTIFICATION_RESULT) {
                Handler(Looper.getMainLooper()).postDelayed({
                    executionStep = REQUESTED_QUERY_RESULT
                    BLEManager.queryMessageNotifyState()
                }, 1000)
            }
        }
    }

    /**
     * Non-Response results and a non-zero err_code are dropped. The step is kept, except an
     * apps-on-watch request, which reports onError, and a sync query, which sends an error event;
     * both return to IDLE.
     */
    override fun onQueryResult(operateType: OperateType?, result: Any?) {
        if (operateType == MESSAGE_NOTIFY_STATE) {
            if (result !is MessageNotifyStateCmdParaWrapper.Response || result.err_code != 0) {
                if (executionStep == REQUESTED_APPS_ON_WATCH) {
                    executionStep = IDONotificationV2InternalExecutionStep.IDLE
                    getWatchAppsCallback?.onError()
                } else if (executionStep == REQUESTED_QUERY_RESULT) {
                    executionStep = IDONotificationV2InternalExecutionStep.IDLE
                    IDONotificationV2EventHandler.sendErrorEvent("Erro ao sincronizar configurações do usuário: Falha ao consultar o relógio")
                }
                return
            }

            // Only valid responses get here; the step decides whether this is a sync round or an
            // apps-on-watch request.
            when (executionStep) {
                REQUESTED_QUERY_RESULT -> {
                    Log.d(TAG, "onQueryResult: RECEIVED_QUERY_RESULT")
                    executionStep = IDONotificationV2InternalExecutionStep.PROCESSING_QUERY_RESULT
                    // Keyed by evt_type; if two items share one, the last is kept. A null item
                    // list gives a null map, which is treated as a watch with no apps.
                    val onWatchMap = result.items?.associateBy { it.evt_type }
                    sendStatesToWatch(onWatchMap)
                }

                REQUESTED_APPS_ON_WATCH -> {
                    Log.d(TAG, "onQueryResult: REQUESTED_APPS_ON_WATCH")
                    // Busca o mapa apenas uma vez, sem alterar o executionStep para PROCESSING_QUERY_RESULT
                    getWatchAppsCallback?.let { callback ->
                        val onWatchMap = result.items?.associateBy { it.evt_type }

                        val packageNames = mutableSetOf<String>()
                        packageNames.addAll(IDONotificationManagerCacheV2.getSmsApps(context))
                        packageNames.addAll(IDONotificationManagerCacheV2.getDialerApps(context))
                        callback.onEvent(onWatchMap ?: emptyMap(), packageNames)
                    }
                    // The step goes back to IDLE even if no callback was stored.
                    executionStep = IDONotificationV2InternalExecutionStep.IDLE
                }

                else -> {
                    // Replies that arrive in any other step, for example during icon transfer, are
                    // only logged.
                    Log.d(TAG, "onQueryResult: Unexpected execution step: $executionStep")
                }
            }
        }
    }

    /**
     * Enabled apps should have notify_state 1 and are added if the watch lacks them or modified if
     * their state differs. Disabled apps should have state 3 and are only modified, never added.
     * Example: the watch has {5: 3, 7: 1}, enabled is {5, 9} and disabled is {7}; modify gets
     * [5→1, 7→3] and add gets [9].
     */
    private fun sendStatesToWatch(onWatchMap: Map<Int, MessageNotifyState>?) {
        val toAddNotifications = mutableListOf<MessageNotifyState>()
        val toModifyNotifications = mutableListOf<MessageNotifyState>()

        for (enabledApp in enabledListMap.values) {
            val theNewState: MessageNotifyState = MessageNotifyState().apply {
                this.evt_type = enabledApp.sdkType
                this.notify_state = 1
            }

            if (onWatchMap == null || !onWatchMap.containsKey(enabledApp.sdkType)) {
                toAddNotifications.add(theNewState)
                continue
            }

            if (onWatchMap[enabledApp.sdkType]?.notify_state == theNewState.notify_state) {
                continue
            }

            toModifyNotifications.add(theNewState)
        }

        for (disabledApp in disabledListMap.values) {
            val theNewState: MessageNotifyState = MessageNotifyState().apply {
                this.evt_type = disabledApp.sdkType
                this.notify_state = 3
            }

            if (onWatchMap == null || !onWatchMap.containsKey(disabledApp.sdkType)) {
                continue
            }

            if (onWatchMap[disabledApp.sdkType]?.notify_state == theNewState.notify_state) {
                continue
            }

            toModifyNotifications.add(theNewState)
        }

        // Only one batch is sent per round, and modify takes priority; in the example above, 9 is
        // added in the round after the re-query.
        if (toModifyNotifications.isNotEmpty()) {
            executionStep = REQUESTED_MODIFY_NOTIFICATION_RESULT
            BLEManager.modifyMessageNotifyState(toModifyNotifications, 0, 0)
            IDONotificationV2EventHandler.sendSyncStatusEvent(SyncStatus.SYNCING_USER_CONFIG)
        } else if (toAddNotifications.isNotEmpty()) {
            executionStep = REQUESTED_ADD_NOTIFICATION_RESULT
            BLEManager.addMessageNotifyState(toAddNotifications, 0, 0)
            IDONotificationV2EventHandler.sendSyncStatusEvent(SyncStatus.SYNCING_USER_CONFIG)
        }

        // Proceed to sync icons if no other operations
        if (toAddNotifications.isEmpty() && toModifyNotifications.isEmpty()) {
            executionStep = PROCESSING_SYNC_ICON
            processIconNotifyState(onWatchMap)
        }
    }

    /**
     * With no watch map, every enabled app is queued. Otherwise only enabled apps present on the
     * watch with pic_flag 2 are queued.
     */
    private fun processIconNotifyState(watchAppListMap: Map<Int, MessageNotifyState>?) {
        if (watchAppListMap == null) {
            appKeysToSyncIcon.addAll(enabledListMap.keys)
        } else {
            for (appKey in watchAppListMap.keys) {
                if (!enabledListMap.containsKey(appKey)) continue

                if (watchAppListMap[appKey]?.pic_flag != 2) continue

                // The key equals evt_type because the map was built with associateBy on evt_type.
                appKeysToSyncIcon.add(watchAppListMap[appKey]!!.evt_type)
            }
        }

        // The total is fixed here, so progress is measured against the queue's starting size.
        startTransferIconRecursive(appKeysToSyncIcon.size);
    }

    /**
     * Each call sends one icon, and the listener calls this method again after success (with a 100
     * ms delay), failure or busy, so an icon that fails is skipped and the chain moves on. An
     * empty queue ends the sync: enabled package names are saved, FINISHED is sent and the step
     * returns to IDLE.
     */
    private fun startTransferIconRecursive(totalAppsToSync: Int) {
        if (appKeysToSyncIcon.isEmpty()) {
            val appsToSave = enabledListMap.values
                .mapNotNull { it.appPackageName }
                .toSet()
            IDONotificationManagerCacheV2.saveEnabledUserApps(context, appsToSave)
            IDONotificationV2EventHandler.sendSyncStatusEvent(SyncStatus.FINISHED)
            executionStep = IDONotificationV2InternalExecutionStep.IDLE
            return
        }

        // Reports icons already handled: with a total of 4 and 3 still queued, it sends 1 of 4.
        IDONotificationV2EventHandler.sendSyncIconsEventProgress(
            totalAppsToSync - appKeysToSyncIcon.size,
            totalAppsToSync
        )

        // Takes from the end, so the key queued last is sent first.
        val index = appKeysToSyncIcon.removeLastOrNull() ?: return
        val config = IconTranConfig().apply {
            type = 1
            this.index = index
            maxRetryTimes = 1
        }
        // An app missing from appListMap, or one without an icon, gives an empty path.
        val srcIcon = appListMap[index]?.srcIcon ?: ""

        BLEManager.startTranIcon(config, object : IIconTransferListener {
            override fun onStart(iconTranConfig: IconTranConfig) {
                Log.d(TAG, "onStart")
            }

            override fun onProgress(iconTranConfig: IconTranConfig, progress: Int) {
                Log.d(TAG, "onProgress$progress")
            }

            override fun onSuccess(iconTranConfig: IconTranConfig) {
                Log.d(TAG, "onSuccess")
                Handler(Looper.getMainLooper()).postDelayed({
                    startTransferIconRecursive(totalAppsToSync)
                }, 100)
            }

            override fun onFailed(iconTranConfig: IconTranConfig) {
                Log.d(TAG, "onFailed")
                startTransferIconRecursive(totalAppsToSync)
            }

            override fun onBusy(iconTranConfig: IconTranConfig) {
                Log.d(TAG, "onBusy")
                startTransferIconRecursive(totalAppsToSync)
            }

            // The same source path is returned whatever width and height are asked for.
            override fun onHandlePicFile(
                iconTranConfig: IconTranConfig,
                width: Int,
                height: Int,
            ): String {
                Log.d(TAG, "onHandlePicFile: $srcIcon")
                return srcIcon
            }
        })
    }

    /**
     * Shared by every instance, so a second instance sees and changes the same sync state.
     */
    companion object {
        val TAG: String = "IDONotificationSyncManagerV2"

        private var getWatchAppsCallback: IDOGetAppsOnWatchCallback? = null;

        /**
         * Guards every callback: a reply is handled only if this matches the step that requested
         * it.
         */
        private var executionStep: IDONotificationV2InternalExecutionStep = IDONotificationV2InternalExecutionStep.IDLE
        private var appListMap: Map<Int, IDONotificationV2TranBeanApp> = HashMap()
        private var enabledListMap: Map<Int, IDONotificationV2TranBeanApp> = HashMap()
        private var disabledListMap: Map<Int, IDONotificationV2TranBeanApp> = HashMap()
        private var appKeysToSyncIcon: ArrayDeque<Int> = ArrayDeque()
    }
}
