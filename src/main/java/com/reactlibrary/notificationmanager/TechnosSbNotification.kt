package com.reactlibrary.notificationmanager

import android.app.Notification
import android.service.notification.StatusBarNotification
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps
import com.reactlibrary.notificationmanager.availableApps.TechnosNotificationAppModel
import com.reactlibrary.notificationmanager.userConfig.UserNotificationConfigRepository
import java.text.Normalizer

class TechnosSbNotification {
    var type: Int = -1
    var title: String = ""
    var text: String = ""
    var packageName: String = ""
    var category: String = ""
    var date: String = ""
    var notification: Notification = Notification()

    var app: TechnosNotificationAppModel? = null

    constructor()

    /**
     * Fields are assigned in dependency order: determineNotificationType reads title, text,
     * packageName and category, and determineNotificationApp reads type.
     */
    constructor(sbn: StatusBarNotification) {
        title = sbn.getNotificationTitle()
        text = sbn.getNotificationText()
        packageName = sbn.packageName ?: ""
        category = sbn.notification.category ?: ""
        date = sbn.postTime.toString()
        type = determineNotificationType()
        app = determineNotificationApp()
        notification = sbn.notification
    }

    /**
     * The type is taken as given and not recomputed, so app is resolved from the caller's type.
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
        // A missing title becomes "" so the contains() checks never see null.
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
                // Matches WhatsApp notifications that are not message or conversation summaries;
                // the package test is a substring match.
                packageName.contains("com.whatsapp")
                        && !text.contains("novas mensagens")
                        && !text.contains("mensagens de")
                        && !text.contains("conversas")
            }
        )

        // Unsupported checks run first, so -2 wins over every later classification.
        for (condition in unsupportedConditions) {
            if (condition.invoke()) {
                // Notificação inválida
                return -2
            }
        }

        for (condition in invalidMessageConditions) {
            if (condition.invoke()) {
                // Only the two exact WhatsApp packages get a type; any other package containing
                // "com.whatsapp" is rejected.
                return if (packageName == "com.whatsapp") {
                    3
                } else if (packageName == "com.whatsapp.w4b") {
                    56
                } else {
                    -2
                }
            }
        }

        // Se é um app conhecido
        val app = TechnosAvailableNotificationApps.BUNDLE_ID_TO_APP_MAP[packageName]
        // A mapped package keeps its own type even if its category or text would match a rule
        // below.
        if (app != null) {
            return app.technosType
        }

        // Se é alarme
        if (category.contains("alarm") || text.contains("alarm", ignoreCase = true)) {
            // Rules are tried in order, so category "msg" with text "perdida" yields 4, not 6.
            return 14
        }

        // Se é um SMS
        if (category.contains("msg") || packageName.contains(".messaging")) {
            return 4
        }

        // Se é um evento
        if (category.contains("event")) {
            return 2
        }

        // Se é uma chamada perdida
        if (category.contains("missed_call") || text.contains("perdida", ignoreCase = true)) {
            return 6
        }

        // Para todo o resto...
        return -1
    }

    /**
     * Types 0, 6, 4, 14 and -1 map to fixed entries; anything else needs packageName in the map
     * and may be null.
     */
    private fun TechnosSbNotification.determineNotificationApp() =
        when (type) {
            -1 -> TechnosAvailableNotificationApps.OTHER
            0 -> TechnosAvailableNotificationApps.CALLS
            6 -> TechnosAvailableNotificationApps.MISSED_CALLS
            4 -> TechnosAvailableNotificationApps.SMS
            14 -> TechnosAvailableNotificationApps.ALARM
            else -> TechnosAvailableNotificationApps.BUNDLE_ID_TO_APP_MAP[packageName]
        }


    private fun String.normalizeString(): String {
        // Diacritics are split off by NFD and then dropped, e.g. "Notificação" becomes
        // "Notificacao".
        return Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("[^\\p{ASCII}]"), "")
    }

    private fun TechnosSbNotification.checkNotificationOption(
        appName: String,
        config: UserNotificationConfigRepository?
    ): Boolean {
        // Without a repository or stored preferences nothing is allowed.
        if (config == null) {
            return false
        }

        val userPreferences = config.getUserNotificationConfig()

        // An explicit false always blocks; an app with no entry is allowed only when "OTHERS" is
        // true.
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
        // Notifications classified as unsupported are never sent.
        if (type == -2) {
            return false
        }

        when (type) {
            -1 ->
                return checkNotificationOption(
                    TechnosAvailableNotificationApps.OTHER.appName,
                    notificationConfigRepository
                )

            // Missed calls are governed by the calls setting.
            0, 6 ->
                return checkNotificationOption(
                    TechnosAvailableNotificationApps.CALLS.appName,
                    notificationConfigRepository
                )

            4 ->
                return checkNotificationOption(
                    TechnosAvailableNotificationApps.SMS.appName,
                    notificationConfigRepository
                )

            14 -> {
                return checkNotificationOption(
                    TechnosAvailableNotificationApps.ALARM.appName,
                    notificationConfigRepository
                )
            }

            else -> {
                // Local copy so the mutable property can be smart-cast after the null check.
                val app = app

                return if (app != null) {
                    checkNotificationOption(app.appName, notificationConfigRepository);
                } else false;
            }
        }
    }
}
