package com.vallelia.bluetooth.notificationsv2.sync

import android.content.Context
import com.google.gson.Gson
import com.vallelia.bluetooth.notificationsv2.sync.model.IDOMetaConfigNotificationModelV2

/**
 * All lists and the meta config share one private preferences file under separate keys.
 */
object IDONotificationManagerCacheV2 {

    // Nome para o SharedPreferences
    private const val PREF_NAME = "user_config_prefs"

    // Chaves para cada preferência
    private const val KEY_ENABLED_APP_PACKAGES = "enabled_app_package_set"
    private const val KEY_SMS_APPS = "sms_apps"
    private const val KEY_DIALER_APPS = "dialer_apps"

    private const val KEY_META_CONFIG = "ido_meta_config_notification_model_v2"

    /**
     * Salva a lista de aplicativos de usuário que o usuário habilitou para notificação.
     */
    fun saveEnabledUserApps(context: Context, enabledAppPackages: Set<String>) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        prefs.edit().run {
            putStringSet(KEY_ENABLED_APP_PACKAGES, enabledAppPackages)
            // apply() writes to disk asynchronously, but reads in this process see the new set
            // immediately.
            apply()
        }
    }

    /**
     * Salva a lista de aplicativos de SMS descobertos.
     */
    fun saveSmsApps(context: Context, smsApps: Set<String>) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        prefs.edit().run {
            putStringSet(KEY_SMS_APPS, smsApps)
            apply()
        }
    }

    /**
     * Salva a lista de aplicativos de discador descobertos.
     */
    fun saveDialerApps(context: Context, dialerApps: Set<String>) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        prefs.edit().run {
            putStringSet(KEY_DIALER_APPS, dialerApps)
            apply()
        }
    }

    /**
     * Salva o objeto de configuração de notificações meta.
     */
    fun saveMetaConfig(context: Context, idoMetaConfigNotificationModelV2: IDOMetaConfigNotificationModelV2) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // The whole model is kept as one JSON string, so added or renamed fields change what older
        // saved JSON restores.
        val jsonString = Gson().toJson(idoMetaConfigNotificationModelV2)
        prefs.edit().run {
            putString(KEY_META_CONFIG, jsonString)
            apply()
        }
    }

    /**
     * Recupera o objeto de configuração de notificações meta.
     * Retorna nulo se não houver configuração salva.
     */
    fun getMetaConfig(context: Context): IDOMetaConfigNotificationModelV2? {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val jsonString = prefs.getString(KEY_META_CONFIG, null)

        return if (jsonString != null) {
            Gson().fromJson(jsonString, IDOMetaConfigNotificationModelV2::class.java)
        } else {
            null
        }
    }

    /**
     * Recupera a lista de aplicativos de SMS descobertos.
     */
    fun getSmsApps(context: Context): Set<String> {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // The null fallback keeps callers free of null checks when the key was never saved.
        return prefs.getStringSet(KEY_SMS_APPS, emptySet()) ?: emptySet()
    }

    /**
     * Recupera a lista de aplicativos de discador descobertos.
     */
    fun getDialerApps(context: Context): Set<String> {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return prefs.getStringSet(KEY_DIALER_APPS, emptySet()) ?: emptySet()
    }

    /**
     * Only packages the user enabled explicitly are listed here; SMS apps are covered by the meta
     * config instead.
     */
    private fun getEnabledUserApps(context: Context): Set<String> {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return prefs.getStringSet(KEY_ENABLED_APP_PACKAGES, emptySet()) ?: emptySet()
    }

    fun canSendByUserAppConfig(context: Context, packageName: String): Boolean {
        // Matching is by exact package name; an empty or never-saved set allows nothing.
        return getEnabledUserApps(context).contains(packageName)
    }

    /**
     * The meta config only governs SMS apps here; packages outside the saved SMS set, or any
     * package when no config exists, return false.
     */
    fun canSendByUserMetaConfig(context: Context, packageName: String): Boolean {
        val config = getMetaConfig(context) ?: return false
        if (getSmsApps(context).contains(packageName)) {
            return config.isSmsEnabled
        }
        return false
    }
}
