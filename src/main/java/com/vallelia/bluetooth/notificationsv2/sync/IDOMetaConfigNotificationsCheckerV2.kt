package com.vallelia.bluetooth.notificationsv2.sync

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object IDOMetaConfigNotificationsCheckerV2 {

    /**
     * Descobre dinamicamente todos os aplicativos de SMS/MMS no dispositivo.
     * Ele pergunta ao sistema quais apps podem tratar um Intent de "enviar SMS".
     *
     * @param context O contexto da aplicação.
     * @return Um conjunto (Set) com os nomes de pacote de todos os apps de SMS encontrados.
     */
    fun discoverSmsApps(context: Context): Set<String> {
        val packageManager = context.packageManager
        // A bare "smsto:" with no number matches any activity registered to compose SMS.
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))

        // Flag recomendada para a maioria dos casos.
        val flags = PackageManager.MATCH_DEFAULT_ONLY

        // MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT, the ones an
        // implicit startActivity could pick.
        val resolveInfoList = packageManager.queryIntentActivities(smsIntent, flags)

        // One app can expose several matching activities, so the set collapses duplicate package
        // names.
        return resolveInfoList.mapNotNull {
            it.activityInfo?.packageName
        }
            .filter {
                // Exclui o WhatsApp para que não apareça como app de SMS
                !it.contains("whatsapp")
            }
            .toSet()
    }

    /**
     * Descobre dinamicamente todos os aplicativos de Discador no dispositivo.
     * Ele pergunta ao sistema quais apps podem tratar um Intent de "discar número".
     *
     * @param context O contexto da aplicação.
     * @return Um conjunto (Set) com os nomes de pacote de todos os apps de discador encontrados.
     */
    fun discoverDialerApps(context: Context): Set<String> {
        val packageManager = context.packageManager
        // A bare "tel:" with no number matches any activity that opens a dialer.
        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:"))
        val flags = PackageManager.MATCH_DEFAULT_ONLY

        val resolveInfoList = packageManager.queryIntentActivities(dialIntent, flags)

        return resolveInfoList.mapNotNull {
            it.activityInfo?.packageName
        }.toSet()
    }
}
