/*
 * Turns an Android status-bar notification into a flat record with ASCII-only title and text, a
 * numeric type and a matching app model, then decides whether the user's saved switches allow it
 * through. The StatusBarNotification constructor reads the raw fields first, then classifies the
 * type from them, then maps that type to an app model. canSendNotification later turns type and
 * app into a preference key and asks UserNotificationConfigRepository for its map of per-app
 * booleans.
 */
package com.reactlibrary.notificationmanager

import android.app.Notification
import android.service.notification.StatusBarNotification
import com.reactlibrary.notificationmanager.availableApps.NotificationType
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps
import com.reactlibrary.notificationmanager.availableApps.TechnosNotificationAppModel
import com.reactlibrary.notificationmanager.userConfig.UserNotificationConfigRepository
import java.text.Normalizer

class TechnosSbNotification {
    var type: Int = NotificationType.NOTIFICATION_TYPE_OTHER
    var title: String = ""
    var text: String = ""
    var packageName: String = ""
    var category: String = ""
    var date: String = ""
    var notification: Notification = Notification()

    var app: TechnosNotificationAppModel? = null

    constructor()

    constructor(sbn: StatusBarNotification) {
        title = sbn.getNotificationTitle()
        text = sbn.getNotificationText()
        packageName = sbn.packageName ?: ""
        category = sbn.notification.category ?: ""
        date = sbn.postTime.toString()
        // The type is set only after title, text, packageName and category because the
        // classification reads all four, and app comes after type because its lookup switches on
        // type.
        type = determineNotificationType()
        app = determineNotificationApp()
        notification = sbn.notification
    }

    /**
     * The given type is kept as passed and never re-derived from the text; only title and text are
     * accent-stripped, and app is derived from that given type.
     */
    constructor(type: Int, title: String, text: String, packageName: String, category: String, date: String) {
        this.type = type
        this.title = title.normalizeString()
        this.text = text.normalizeString()
        this.packageName = packageName
        this.category = category
        this.date = date
        this.app = determineNotificationApp()
    }

    override fun toString(): String {
        return "SbNotification(type=$type, title='$title', text='$text', packageName='$packageName', category='$category', date='$date')"
    }

    /***********************************************************************************************
     * Private Methods
     **********************************************************************************************/
    private fun StatusBarNotification.getNotificationTitle(): String {
        // A missing title extra gives an empty string, and accents are stripped here, so "Relógio"
        // becomes "Relogio"; that is why the ignore phrases below carry no accents.
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()?.normalizeString() ?: ""
    }

    private fun StatusBarNotification.getNotificationText(): String {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()?.normalizeString() ?: ""
    }

    private fun TechnosSbNotification.determineNotificationType(): Int {
        // Se coisas erradas
        val unsupportedConditions = listOf<() -> Boolean>(
            { title.contains("Icones de bate-papo ativos") },
            { title.contains("WhatsApp Web") },
            { title.contains("Procurando novas mensagens") },
            { title.contains("Relogio conectado") },
            { title.contains("Relogio desconectado") },
            { title.contains("Conectando...") },
            { category == "sys" },
            { packageName == "android" }
        )

        // Se notificação do whatsapp que não seja resumo de mensagens/conversas
        val invalidMessageConditions = listOf<() -> Boolean>(
            {
                // "com.whatsapp" also matches "com.whatsapp.w4b", which the branch below tells
                // apart; summary texts fail this condition and go on to the known-app lookup
                // instead.
                packageName.contains("com.whatsapp")
                        && !text.contains("novas mensagens")
                        && !text.contains("mensagens de")
                        && !text.contains("conversas")
            }
        )

        // The ignore phrases are checked first, so a "WhatsApp Web" title from com.whatsapp is
        // ignored before the WhatsApp rule can classify it.
        for (condition in unsupportedConditions) {
            if (condition.invoke()) {
                // Notificação inválida
                return NotificationType.NOTIFICATION_TYPE_IGNORE_ALWAYS
            }
        }

        for (condition in invalidMessageConditions) {
            if (condition.invoke()) {
                return if (packageName == "com.whatsapp") {
                    NotificationType.NOTIFICATION_TYPE_WHATSAPP
                } else if (packageName == "com.whatsapp.w4b") {
                    NotificationType.NOTIFICATION_TYPE_WHATSAPP_BUSINESS
                } else {
                    NotificationType.NOTIFICATION_TYPE_IGNORE_ALWAYS
                }
            }
        }

        // Se é um app conhecido
        val app = TechnosAvailableNotificationApps.BUNDLE_ID_TO_APP_MAP[packageName]
        // An exact package match here wins over every category and text rule below.
        if (app != null) {
            return app.technosType
        }

        // Se é alarme
        if (category.contains("alarm") || text.contains("alarm", ignoreCase = true)) {
            return NotificationType.NOTIFICATION_TYPE_ALARM
        }

        // Se é um SMS
        if (category.contains("msg") || packageName.contains(".messaging")) {
            return NotificationType.NOTIFICATION_TYPE_SMS
        }

        // Se é um evento
        if (category.contains("event")) {
            return NotificationType.NOTIFICATION_TYPE_CALENDAR
        }

        // Se é uma chamada perdida
        if (category.contains("missed_call") || text.contains("perdida", ignoreCase = true)) {
            return NotificationType.NOTIFICATION_TYPE_MISSED_CALLS
        }

        // Para todo o resto...
        return NotificationType.NOTIFICATION_TYPE_OTHER
    }

    /**
     * Fixed types get fixed models; any other type, such as WhatsApp or calendar, is looked up by
     * exact packageName and yields null when that package is not in the map.
     */
    private fun TechnosSbNotification.determineNotificationApp() =
        when (type) {
            NotificationType.NOTIFICATION_TYPE_OTHER -> TechnosAvailableNotificationApps.OTHER
            NotificationType.NOTIFICATION_TYPE_CALL -> TechnosAvailableNotificationApps.CALLS
            NotificationType.NOTIFICATION_TYPE_MISSED_CALLS -> TechnosAvailableNotificationApps.MISSED_CALLS
            NotificationType.NOTIFICATION_TYPE_SMS -> TechnosAvailableNotificationApps.SMS
            NotificationType.NOTIFICATION_TYPE_ALARM -> TechnosAvailableNotificationApps.ALARM
            else -> TechnosAvailableNotificationApps.BUNDLE_ID_TO_APP_MAP[packageName]
        }


    private fun String.normalizeString(): String {
        // NFD splits an accented letter into its base letter and a combining mark, and the regex
        // removes every non-ASCII character, so "ç" becomes "c" while an emoji disappears.
        return Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("[^\\p{ASCII}]"), "")
    }

    /**
     * A null repository, a null map or an explicit false entry gives false; a true entry gives
     * true; a missing entry gives true only when "OTHERS" is true.
     */
    private fun TechnosSbNotification.checkNotificationOption(
        appName: String,
        config: UserNotificationConfigRepository?
    ): Boolean {
        if (config == null) {
            return false
        }

        val userPreferences = config.getUserNotificationConfig()

        if (userPreferences != null && userPreferences[appName] != false) {
            return if (userPreferences[appName] == null && userPreferences["OTHERS"] == true) {
                true
            } else {
                userPreferences[appName] == true
            }
        }

        return false
    }

    /***********************************************************************************************
     * Public Methods
     **********************************************************************************************/
    fun canSendNotification(notificationConfigRepository: UserNotificationConfigRepository?): Boolean {
        // Ignored notifications are rejected before any preference is read.
        if (type == NotificationType.NOTIFICATION_TYPE_IGNORE_ALWAYS) {
            return false
        }

        when (type) {
            NotificationType.NOTIFICATION_TYPE_OTHER ->
                return checkNotificationOption(
                    TechnosAvailableNotificationApps.OTHER.appName,
                    notificationConfigRepository
                )

            // Missed calls share the CALLS preference key rather than having their own.
            NotificationType.NOTIFICATION_TYPE_CALL, NotificationType.NOTIFICATION_TYPE_MISSED_CALLS ->
                return checkNotificationOption(
                    TechnosAvailableNotificationApps.CALLS.appName,
                    notificationConfigRepository
                )

            NotificationType.NOTIFICATION_TYPE_SMS ->
                return checkNotificationOption(
                    TechnosAvailableNotificationApps.SMS.appName,
                    notificationConfigRepository
                )

            NotificationType.NOTIFICATION_TYPE_ALARM -> {
                return checkNotificationOption(
                    TechnosAvailableNotificationApps.ALARM.appName,
                    notificationConfigRepository
                )
            }

            else -> {
                // The var property is copied into a local so the null check below can smart-cast
                // it.
                val app = app

                return if (app != null) {
                    checkNotificationOption(app.appName, notificationConfigRepository);
                } else false;
            }
        }
    }
}
