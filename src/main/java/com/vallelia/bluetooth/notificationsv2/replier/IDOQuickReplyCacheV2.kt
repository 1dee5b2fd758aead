package com.vallelia.bluetooth.notificationsv2.replier

import android.content.Context
import org.json.JSONArray

object IDOQuickReplyCacheV2 {
    private const val PREF_NAME = "quick_reply_prefs"
    private const val KEY_QUICK_REPLY_LIST = "quick_reply_list"
    private const val KEY_QUICK_REPLY_ENABLED = "quick_reply_enabled"

    // Lista padrão de respostas rápidas
    val DEFAULT_QUICK_REPLY_LIST = listOf(
        "Como tá indo?",
        "Sem problemas!",
        "Até mais.",
        "Desculpe, não.",
        "Obrigad/o!",
        "Estou a caminho!"
    )

    // Salva a lista de respostas e o estado de habilitação
    fun saveQuickReplies(context: Context, isEnabled: Boolean, msgList: List<String>) {
        val sharedPreferences =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        // Converte a lista para uma string JSON
        val jsonArray = JSONArray()
        for (reply in msgList) {
            jsonArray.put(reply)
        }
        // Stored as a JSON array string because SharedPreferences has no ordered list type. A
        // string set would lose order and duplicates, and replies are looked up by position.
        editor.putString(KEY_QUICK_REPLY_LIST, jsonArray.toString())
        editor.putBoolean(KEY_QUICK_REPLY_ENABLED, isEnabled)
        // apply() writes to disk asynchronously, but reads in this process see the new values at
        // once.
        editor.apply()
    }

    // Recupera a lista de respostas rápidas
    fun getQuickReplies(context: Context): List<String> {
        val sharedPreferences =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val jsonString =
            sharedPreferences.getString(KEY_QUICK_REPLY_LIST, "[]") ?: "[]"

        // Converte a string JSON de volta para uma lista
        val jsonArray = JSONArray(jsonString)
        val quickReplies: MutableList<String> = ArrayList()
        for (i in 0 until jsonArray.length()) {
            quickReplies.add(jsonArray.getString(i))
        }
        // A missing key or a saved empty list both read back as the default list.
        if (quickReplies.isEmpty()) {
            return DEFAULT_QUICK_REPLY_LIST
        }
        return quickReplies
    }

    // Verifica se as respostas rápidas estão habilitadas
    fun isQuickReplyEnabled(context: Context): Boolean {
        val sharedPreferences =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // Defaults to disabled when nothing has been saved.
        return sharedPreferences.getBoolean(KEY_QUICK_REPLY_ENABLED, false)
    }
}
