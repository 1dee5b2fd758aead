/*
 * Holds a fixed catalog of app entries, each a TechnosNotificationAppModel built from an id, a
 * display name, a list of Android package names and four further numbers. A lookup table at the
 * bottom maps a single package name to its entry. The map's values are the same instances declared
 * above, so a lookup by package name returns the shared catalog object. Several entries share one
 * package list, such as the dialer and clock lists. Some package names resolve to a different
 * entry than the one whose list holds them, and nothing here changes after initialization.
 */
package com.reactlibrary.notificationmanager.availableApps

import kotlin.collections.mapOf

/**
 * As a Kotlin object, one instance is created on first access and its property initializers run
 * top to bottom. Each private list and each entry must stay declared above any line that reads it,
 * or that line would see the property before it is set.
 */
object TechnosAvailableNotificationApps {

    /**
     * A standalone display string naming both WhatsApp variants. Nothing in this object links it
     * to WHATSAPP or WHATSAPP_BUSINESS, which keep separate ids (3 and 56) and separate package
     * names.
     */
    val WHATSAPP_REGULAR_BUSINESS_COMBINED_SETTING = "WhatsApp / WBusiness"

    /**
     * Shared by CALLS and MISSED_CALLS, so editing this list changes the package list of both. The
     * map below repeats these nine names by hand and sends every one to MISSED_CALLS, so a name
     * added here also needs a map line to be found by lookup.
     */
    private val TELEPHONE_BUNDLE_ID_LIST = listOf(
        "com.google.android.dialer", // Pixel Devices
        "com.samsung.android.dialer", // Samsung Devices
        "com.android.dialer",
        "com.motorola.dialer",
        "com.oneplus.dialer",
        "com.huawei.contacts",
        "com.asus.dialer",
        "com.lge.contacts",
        "com.sonyericsson.android.socialphonebook"
    )

    /**
     * Used as ALARM's package list. The map repeats these eight names by hand, so a new clock
     * package must be added in both places.
     */
    private val CLOCK_BUNDLE_ID_LIST = listOf(
        "com.google.android.deskclock",
        "com.sec.android.app.clockpackage",
        "com.android.deskclock",
        "com.oneplus.deskclock",
        "com.lge.clock",
        "com.huawei.clock",
        "com.asus.deskclock",
        "com.sonyericsson.alarm"
    )

    // Bundle IDs referring to the same apps are grouped together in the same object.
    val SMS = TechnosNotificationAppModel(
        4,
        "Mensagens",
        listOf(
            "com.google.android.apps.messaging", // Pixel Devices
            "com.samsung.android.messaging", // Samsung Devices
            "com.android.messaging"
        ),
        1,
        1, 3, 3)

    /**
     * Every package in CLOCK_BUNDLE_ID_LIST resolves through the map to this one instance, so a
     * lookup from any vendor's clock app returns the same object.
     */
    val ALARM =
        TechnosNotificationAppModel(
            14,
            "ALARM",
            CLOCK_BUNDLE_ID_LIST, 128, 14, 73, 73)

    /**
     * With id -1 and an empty package list, no package name can match this entry through its list,
     * and the map has no key for it. Code can reach it only by naming OTHER directly.
     */
    val OTHER =
        TechnosNotificationAppModel(
            -1,
            "OTHERS",
            listOf(), 128, 24, 4, 4)

    /**
     * Has the same package list as MISSED_CALLS but no map keys, so a lookup on a dialer package
     * yields MISSED_CALLS and never this entry. Zeros fill its id and its first, third and fourth
     * trailing numbers.
     */
    val CALLS =
        TechnosNotificationAppModel(
            0,
            "CALLS",
            TELEPHONE_BUNDLE_ID_LIST
            , 0, 24, 0, 0)

    /**
     * All nine dialer packages in the map point here. Its third trailing number (24) and its final
     * pair (4, 4) match OTHER's.
     */
    val MISSED_CALLS =
        TechnosNotificationAppModel(
            6,
            "",
            TELEPHONE_BUNDLE_ID_LIST
            , 45, 24, 4, 4)

    /**
     * Kept apart from WHATSAPP_BUSINESS: com.whatsapp and com.whatsapp.w4b resolve to different
     * instances, even though both entries carry 4 as their first trailing number.
     */
    val WHATSAPP =
        TechnosNotificationAppModel(
            3,
            "WhatsApp",
            listOf("com.whatsapp"), 4, 8, 7, 7)

    val WHATSAPP_BUSINESS =
        TechnosNotificationAppModel(
            56,
            "WhatsApp Business",
            listOf("com.whatsapp.w4b"), 4, 56, 52, 52)

    /**
     * In every entry in this object the last two numbers are equal, for example 5, 5 here. An edit
     * that changes only one of them breaks that pattern.
     */
    val FACEBOOK =
        TechnosNotificationAppModel(
            9,
            "Facebook",
            listOf("com.facebook.katana"), 130, 6, 5, 5)

    /**
     * The display name is X, while the package name stays com.twitter.android. The map matches on
     * the package, not on this name.
     */
    val TWITTER =
        TechnosNotificationAppModel(
            10,
            "X",
            listOf("com.twitter.android"), 131, 7, 6,6)

    val MESSENGER =
        TechnosNotificationAppModel(
            11,
            "Messenger",
            listOf("com.facebook.orca"), 12, 9, 9, 9)

    val INSTAGRAM =
        TechnosNotificationAppModel(
            12,
            "Instagram",
            listOf("com.instagram.android"), 6, 10, 13, 13)

    val SKYPE =
        TechnosNotificationAppModel(
            13,
            "Skype",
            listOf("com.skype.raider"), 7, 13, 8, 8)

    val LINKEDIN =
        TechnosNotificationAppModel(
            15,
            "LinkedIn",
            listOf("com.linkedin.android"), 34, 11, 12,12
            )

    val GOOGLE_CALENDAR =
        TechnosNotificationAppModel(
            64,
            "Google Calendar",
            listOf("com.google.android.calendar"), 18, 12, 85, 85)

    /**
     * Four names are listed, but the map carries only three of them. A lookup on the bare string
     * event returns null, so that name matters only to code that reads this list directly.
     */
    val CALENDAR =
        TechnosNotificationAppModel(
            2,
            "CALENDAR",
            listOf("com.android.calendar",
                "event",
                "com.xiaomi.calendar",
                "com.samsung.android.calendar"), 57, 12, 44,44
            )

    /**
     * Shares its final pair 19, 19 with EMAIL, so those two entries differ by id and package, not
     * by that pair.
     */
    val GMAIL = TechnosNotificationAppModel(
        20,
        "Gmail",
        listOf("com.google.android.gm"), 17, 20,19, 19)

    val OUTLOOK = TechnosNotificationAppModel(
        21,
        "Outlook",
        listOf("com.microsoft.office.outlook"), 20, 21, 30, 30)

    val TELEGRAM = TechnosNotificationAppModel(
        23,
        "Telegram",
        listOf("org.telegram.messenger"), 14, 23, 24, 24)

    val SNAPCHAT = TechnosNotificationAppModel(
        22,
        "Snapchat",
        listOf("com.snapchat.android"), 31, 22, 17, 17)

    val SLACK = TechnosNotificationAppModel(
        25,
        "Slack",
        listOf("com.Slack"), 52, 33, 60, 60)

    val TUMBLR = TechnosNotificationAppModel(
        26,
        "Tumblr",
        listOf("com.tumblr"), 128, 35, 21, 21)

    val YOUTUBE = TechnosNotificationAppModel(
        27,
        "YouTube",
        listOf("com.google.android.youtube"), 33, 36, 23, 23)

    /**
     * The only package for this entry is com.pinterest. The Yahoo mail package belongs to YAHOO
     * further down.
     */
    val PINTEREST_YAHOO = TechnosNotificationAppModel(
        28,
        "Pinterest",
        listOf("com.pinterest"), 128, 37, 22, 22)

    /**
     * The key email has no dots, unlike the other package names. The map still treats it as an
     * exact string key, so only a caller passing exactly email reaches this entry.
     */
    val EMAIL =
        TechnosNotificationAppModel(
            5,
            "Email",
            listOf("email"), 50, 2, 19, 19)

    val AMAZON =
        TechnosNotificationAppModel(
            29,
            "Amazon",
            listOf("com.amazon.mShop.android.shopping"), 35, 44, 38, 38)

    val PRIME =
        TechnosNotificationAppModel(
            30,
            "Prime",
            listOf("com.amazon.avod.thirdpartyclient"), 39, 46, 36, 36)

    val NETFLIX =
        TechnosNotificationAppModel(
            31,
            "Netflix",
            listOf("com.netflix.mediaclient"), 37, 47, 47, 47)

    val UBER =
        TechnosNotificationAppModel(
            32,
            "Uber",
            listOf("com.ubercab"), 28, 61, 50,50)

    val YOUTUBE_MUSIC =
        TechnosNotificationAppModel(
            33,
            "YouTube Music",
            listOf("com.google.android.apps.youtube.music"), 32, 60, 51, 51
            )

    val TIKTOK =
        TechnosNotificationAppModel(
            34,
            "TikTok",
            listOf("com.zhiliaoapp.musically"), 48, 38, 69, 69
            )

    /**
     * Its final pair 4, 4 matches OTHER's, as do those of UBER_EATS, RAPPI, GOOGLE_MAPS and
     * DISCORD.
     */
    val GOOGLE_MEET =
        TechnosNotificationAppModel(
            35,
            "Google Meet",
            listOf("com.google.android.apps.meetings"), 128, 64, 4, 4
            )

    /**
     * Passes a fifth string after the numbers. Most entries omit it, so their calls depend on the
     * constructor accepting that position empty through a default value or an overload.
     */
    val TEAMS = TechnosNotificationAppModel(
        36,
        "Teams",
        listOf("com.microsoft.teams"), 53, 72, 29, 29,
        "Microsoft Teams"
    )

    val ALIEXPRESS =
        TechnosNotificationAppModel(
            37,
            "Aliexpress",
            listOf("com.alibaba.aliexpresshd"), 128, 70, 67, 67
            )

    val SHOPEE =
        TechnosNotificationAppModel(
            38,
            "Shopee",
            listOf("com.shopee.br"), 61, 71, 68, 68)

    val TAXI_99 =
        TechnosNotificationAppModel(
            39,
            "99 Taxi",
            listOf("com.taxis99"), 128, 73, 70, 70)

    val UBER_EATS =
        TechnosNotificationAppModel(
            40,
            "Uber Eats",
            listOf("com.ubercab.eats"), 128, 74, 4, 4)

    val IFOOD =
        TechnosNotificationAppModel(
            41,
            "iFood",
            listOf("br.com.brainweb.ifood"), 128, 75, 71, 71)

    val RAPPI =
        TechnosNotificationAppModel(
            42,
            "Rappi",
            listOf("com.grability.rappi"), 128, 76,4,4)

    val MERCADO_LIVRE =
        TechnosNotificationAppModel(
            43,
            "Mercado Livre",
            listOf("com.mercadolibre"), 128, 77, 72, 72
            )

    val MAGALU =
        TechnosNotificationAppModel(
            44,
            "Magalu",
            listOf("com.luizalabs.mlapp"), 128, 67, 64, 64)

    val ENJOEI =
        TechnosNotificationAppModel(
            45,
            "Enjoei",
            listOf("br.com.enjoei.app"), 128, 69, 66, 66)

    val AMERICANAS =
        TechnosNotificationAppModel(
            46,
            "Americanas",
            listOf("com.b2w.americanas"), 128, 68, 65, 65
            )

    /**
     * Like TEAMS, supplies the extra trailing string. Here it differs from the display name Yahoo.
     */
    val YAHOO =
        TechnosNotificationAppModel(
            47,
            "Yahoo",
            listOf("com.yahoo.mobile.client.android.mail"), 21, 78, 58, 58,
            "Yahoo Mail")

    val BANCO_DO_BRASIL =
        TechnosNotificationAppModel(
            48,
            "Banco do Brasil",
            listOf("br.com.bb.android"), 128, 105,78,78
            )

    val BANCO_INTER =
        TechnosNotificationAppModel(
            49,
            "Banco Inter",
            listOf("br.com.intermedium"), 128, 107,80,80
            )

    val BRADESCO =
        TechnosNotificationAppModel(
            50,
            "Bradesco",
            listOf("com.bradesco"), 128, 103,76,76
            )

    val CAIXA_ECONOMICA =
        TechnosNotificationAppModel(
            51,
            "Caixa Econômica",
            listOf("br.com.gabba.Caixa"), 128, 108,81,81
            )

    val CORREIOS =
        TechnosNotificationAppModel(
            52,
            "Correios",
            listOf("br.com.correios.preatendimento"), 128, 106,79,79
            )

    val GOOGLE_TASK =
        TechnosNotificationAppModel(
            53,
            "Google Task",
            listOf("com.google.android.apps.tasks"), 128, 113,87,87
            )

    val ITAU =
        TechnosNotificationAppModel(
            54,
            "Itaú",
            listOf("com.itau"), 128, 104,77,77)

    val MICROSOFT_TO_DO =
        TechnosNotificationAppModel(
            55,
            "Microsoft To Do",
            listOf("com.microsoft.todos"), 128, 114,88,88)

    /**
     * Id 56 already belongs to WHATSAPP_BUSINESS, so the sequence jumps from MICROSOFT_TO_DO at 55
     * to NEON at 57.
     */
    val NEON =
        TechnosNotificationAppModel(
            57,
            "Neon",
            listOf("br.com.neon"), 128, 109,82,82)

    val BANCO_NEXT =
    TechnosNotificationAppModel(
        58,
        "Next",
        listOf("br.com.bradesco.next"), 128, 111,84,84)

    val NUBANK =
        TechnosNotificationAppModel(
            59,
            "Nubank",
            listOf("com.nu.production"), 128, 102,75,75)

    val SANTANDER =
        TechnosNotificationAppModel(
            60,
            "Santander",
            listOf("com.santander.app"), 128, 110, 83, 83
            )

    val SHEIN =
        TechnosNotificationAppModel(
            61,
            "Shein",
            listOf("com.zzkko"), 128, 112, 86, 86)

    val TICKTICK =
        TechnosNotificationAppModel(
            62,
            "TickTick",
            listOf("com.ticktick.task"), 128, 115, 89, 89)

    val TODOIST =
        TechnosNotificationAppModel(
            63,
            "Todoist",
            listOf("com.todoist"), 128, 116, 90, 90)

    /**
     * Ids do not follow declaration order. VIBER uses 18 and the Google entries below use 68 to
     * 71, so a new id must be checked against the whole object rather than only the last entry.
     */
    val VIBER =
        TechnosNotificationAppModel(
            18,
            "Viber",
            listOf("com.viber.voip"), 15, 18, 14, 14)

    val GOOGLE_PAY =
        TechnosNotificationAppModel(
            68,
            "Google Pay",
            listOf("com.google.android.apps.walletnfcrel"), 24, 48, 33, 33
            )

    /**
     * GOOGLE_CHAT through WECHAT all carry 24 as their third trailing number, the same value as
     * CALLS, MISSED_CALLS and OTHER.
     */
    val GOOGLE_CHAT =
        TechnosNotificationAppModel(
            69,
            "Google Chat",
            listOf("com.google.android.apps.dynamite"), 40, 24, 56, 56)

    val GOOGLE_DRIVE =
        TechnosNotificationAppModel(
            70,
            "Google Drive",
            listOf("com.google.android.apps.docs"), 42, 24, 55, 55)

    val GOOGLE_MAPS =
        TechnosNotificationAppModel(
            71,
            "Google Maps",
            listOf("com.google.android.apps.maps"), 51, 24, 4, 4)

    val DISCORD =
        TechnosNotificationAppModel(
            72,
            "Discord",
            listOf("com.discord"), 56, 24, 4, 4)

    val WECHAT =
        TechnosNotificationAppModel(
            73,
            "WeChat",
            listOf("com.tencent.mm"), 2, 24, 2, 2)

    /**
     * The three package names cover variants of one app. All three appear as separate map keys
     * pointing at this single instance.
     */
    val TECHNOS_CONNECT =
        TechnosNotificationAppModel(
            66,
            "Technos Connect",
            listOf(
                "br.com.zalranix.technosconnect",
                "br.com.zalranix.technosconnect.debug",
                "br.com.zalranix.technosconnect.qa"
            ),
            128, 66, 74, 74
            )

    /**
     * Keys are exact, case-sensitive strings, so com.Slack matches only with its capital S. Any
     * name without a key here gets null from get, including event, the OTHER entry and the CALLS
     * entry. mapOf keeps the last value for a repeated key. com.google.android.deskclock and
     * com.android.deskclock each appear twice, both with ALARM, so the result is unchanged, but a
     * repeat pointing at a different entry would silently replace the earlier one.
     */
    val BUNDLE_ID_TO_APP_MAP: Map<String, TechnosNotificationAppModel> =
        mapOf(
            "com.whatsapp" to WHATSAPP,
            "com.whatsapp.w4b" to WHATSAPP_BUSINESS,
            "com.facebook.katana" to FACEBOOK,
            "com.twitter.android" to TWITTER,
            "com.facebook.orca" to MESSENGER,
            "com.instagram.android" to INSTAGRAM,
            "com.skype.raider" to SKYPE,
            "com.linkedin.android" to LINKEDIN,
            "com.google.android.calendar" to GOOGLE_CALENDAR,
            "com.android.calendar" to CALENDAR,
            "com.xiaomi.calendar" to CALENDAR,
            "com.samsung.android.calendar" to CALENDAR,
            "com.google.android.gm" to GMAIL,
            "com.microsoft.office.outlook" to OUTLOOK,
            "org.telegram.messenger" to TELEGRAM,
            "com.snapchat.android" to SNAPCHAT,
            "com.Slack" to SLACK,
            "com.tumblr" to TUMBLR,
            "com.google.android.youtube" to YOUTUBE,
            "com.pinterest" to PINTEREST_YAHOO,
            "email" to EMAIL,
            "com.amazon.mShop.android.shopping" to AMAZON,
            "com.amazon.avod.thirdpartyclient" to PRIME,
            "com.netflix.mediaclient" to NETFLIX,
            "com.ubercab" to UBER,
            "com.google.android.apps.youtube.music" to YOUTUBE_MUSIC,
            "com.zhiliaoapp.musically" to TIKTOK,
            "com.google.android.apps.meetings" to GOOGLE_MEET,
            "com.microsoft.teams" to TEAMS,
            "com.alibaba.aliexpresshd" to ALIEXPRESS,
            "com.shopee.br" to SHOPEE,
            "com.taxis99" to TAXI_99,
            "com.ubercab.eats" to UBER_EATS,
            "br.com.brainweb.ifood" to IFOOD,
            "com.grability.rappi" to RAPPI,
            "com.mercadolibre" to MERCADO_LIVRE,
            "com.luizalabs.mlapp" to MAGALU,
            "br.com.enjoei.app" to ENJOEI,
            "com.b2w.americanas" to AMERICANAS,
            "com.yahoo.mobile.client.android.mail" to YAHOO,
            "br.com.bb.android" to BANCO_DO_BRASIL,
            "br.com.intermedium" to BANCO_INTER,
            "com.bradesco" to BRADESCO,
            "br.com.gabba.Caixa" to CAIXA_ECONOMICA,
            "br.com.correios.preatendimento" to CORREIOS,
            "com.google.android.apps.tasks" to GOOGLE_TASK,
            "com.itau" to ITAU,
            "com.microsoft.todos" to MICROSOFT_TO_DO,
            "br.com.neon" to NEON,
            "br.com.bradesco.next" to BANCO_NEXT,
            "com.nu.production" to NUBANK,
            "com.santander.app" to SANTANDER,
            "com.zzkko" to SHEIN,
            "com.ticktick.task" to TICKTICK,
            "com.todoist" to TODOIST,
            "com.viber.voip" to VIBER,
            "com.google.android.apps.walletnfcrel" to GOOGLE_PAY,
            "com.google.android.apps.dynamite" to GOOGLE_CHAT,
            "com.google.android.apps.docs" to GOOGLE_DRIVE,
            "com.google.android.apps.maps" to GOOGLE_MAPS,
            "com.discord" to DISCORD,
            "com.tencent.mm" to WECHAT,
            "br.com.zalranix.technosconnect" to TECHNOS_CONNECT,
            "br.com.zalranix.technosconnect.debug" to TECHNOS_CONNECT,
            "br.com.zalranix.technosconnect.qa" to TECHNOS_CONNECT,
            "com.google.android.deskclock" to ALARM,
            "com.sec.android.app.clockpackage" to ALARM,
            "com.android.deskclock" to ALARM,
            "com.oneplus.deskclock" to ALARM,
            "com.google.android.deskclock" to ALARM,
            "com.lge.clock" to ALARM,
            "com.android.deskclock" to ALARM,
            "com.huawei.clock" to ALARM,
            "com.asus.deskclock" to ALARM,
            "com.sonyericsson.alarm" to ALARM,
            "com.google.android.dialer" to MISSED_CALLS,
            "com.samsung.android.dialer" to MISSED_CALLS,
            "com.android.dialer" to MISSED_CALLS,
            "com.motorola.dialer" to MISSED_CALLS,
            "com.oneplus.dialer" to MISSED_CALLS,
            "com.huawei.contacts" to MISSED_CALLS,
            "com.asus.dialer" to MISSED_CALLS,
            "com.lge.contacts" to MISSED_CALLS,
            "com.sonyericsson.android.socialphonebook" to MISSED_CALLS,
            "com.google.android.apps.messaging" to SMS,
            "com.samsung.android.messaging" to SMS,
            "com.android.messaging" to SMS
        )
}
