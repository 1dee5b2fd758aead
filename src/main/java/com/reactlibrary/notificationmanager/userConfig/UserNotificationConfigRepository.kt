package com.reactlibrary.notificationmanager.userConfig

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The cache is per instance. Another instance over the same preferences file keeps its own copy
 * and will not see a later store once it has cached.
 */
class UserNotificationConfigRepository(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    // Variável para armazenar em memória o mapa de notificações
    private var internalNotificationOption: Map<String, Boolean>? = null

    private companion object {
        const val NOTIFICATION_OPTION_KEY = "notification_option"
    }

    // Método para gravar o mapa de notificações
    fun storeUserNotificationConfig(notificationOption: Map<String, Boolean>) {
        // Persiste no SharedPreferences
        val notificationOptionJson = gson.toJson(notificationOption)
        // apply() writes to disk in the background. Setting the cache right after lets reads
        // through this instance see the new map at once.
        sharedPreferences.edit().putString(NOTIFICATION_OPTION_KEY, notificationOptionJson).apply()
        // Salva em memória
        internalNotificationOption = notificationOption
    }

    // Método para obter o mapa de notificações
    fun getUserNotificationConfig(): Map<String, Boolean>? {
        // Checa se já está no cache em memória
        internalNotificationOption?.let { return it }

        // Caso contrário, tenta buscar do SharedPreferences
        val notificationOptionJson = sharedPreferences.getString(NOTIFICATION_OPTION_KEY, null)
        // Null when nothing was stored. The cache then stays null, so each call reads the
        // preferences again.
        return notificationOptionJson?.let {
            // The TypeToken subclass keeps the Map<String, Boolean> type arguments, which erasure
            // would otherwise drop.
            val mapType = object : TypeToken<Map<String, Boolean>>() {}.type
            val parsedMap = gson.fromJson<Map<String, Boolean>>(it, mapType)
            // Atualiza o cache em memória com o valor recuperado
            internalNotificationOption = parsedMap
            parsedMap
        }
    }
}
