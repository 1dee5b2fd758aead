/*
 * Defines fixed integer codes that label each notification by category or by source app, such as
 * calls, messages, calendar, mail and many named apps. The class holds only public static final
 * int constants, with no state or methods, so other code compares or stores these numbers
 * directly.
 */
package com.reactlibrary.notificationmanager.availableApps;

/**
 * Every value is distinct: two negative codes, then 0 through 64, then 66 through 73. Because
 * these are compile-time constants, Java copies each value into the classes that use it, so
 * changing a number means recompiling those classes as well.
 */
public class NotificationType {
  /**
   * The two negative codes sit apart from the non-negative range, so a check such as value < 0
   * picks out exactly these two.
   */
  public static final int NOTIFICATION_TYPE_IGNORE_ALWAYS = -2;
  public static final int NOTIFICATION_TYPE_OTHER = -1;
  /**
   * From here the values climb by one per constant up to 64.
   */
  public static final int NOTIFICATION_TYPE_CALL = 0;
  public static final int NOTIFICATION_TYPE_MESSAGE = 1;
  public static final int NOTIFICATION_TYPE_CALENDAR = 2;
  /**
   * WhatsApp and WhatsApp Business get separate codes, 3 and 56, so code matching one does not
   * match the other.
   */
  public static final int NOTIFICATION_TYPE_WHATSAPP = 3;
  public static final int NOTIFICATION_TYPE_SMS = 4;
  /**
   * Generic email (5) and mail apps such as Gmail (20), Outlook (21) and Yahoo (47) are separate
   * codes.
   */
  public static final int NOTIFICATION_TYPE_EMAIL = 5;
  public static final int NOTIFICATION_TYPE_MISSED_CALLS = 6;
  public static final int NOTIFICATION_TYPE_QQ = 7;
  public static final int NOTIFICATION_TYPE_WEIBO = 8;
  public static final int NOTIFICATION_TYPE_FACEBOOK = 9;
  public static final int NOTIFICATION_TYPE_TWITTER = 10;
  public static final int NOTIFICATION_TYPE_MESSENGER = 11;
  public static final int NOTIFICATION_TYPE_INSTAGRAM = 12;
  public static final int NOTIFICATION_TYPE_SKYPE = 13;
  public static final int NOTIFICATION_TYPE_ALARM = 14;
  public static final int NOTIFICATION_TYPE_LINKEDIN = 15;
  public static final int NOTIFICATION_TYPE_VKONTAKTE = 16;
  public static final int NOTIFICATION_TYPE_LINE = 17;
  public static final int NOTIFICATION_TYPE_VIBER = 18;
  public static final int NOTIFICATION_TYPE_KAKAO_TALK = 19;
  public static final int NOTIFICATION_TYPE_GMAIL = 20;
  public static final int NOTIFICATION_TYPE_OUTLOOK = 21;
  public static final int NOTIFICATION_TYPE_SNAPCHAT = 22;
  public static final int NOTIFICATION_TYPE_TELEGRAM = 23;
  public static final int NOTIFICATION_TYPE_CHATWORK = 24;
  public static final int NOTIFICATION_TYPE_SLACK = 25;
  public static final int NOTIFICATION_TYPE_TUMBLR = 26;
  public static final int NOTIFICATION_TYPE_YOUTUBE = 27;
  public static final int NOTIFICATION_TYPE_PINTEREST_YAHOO = 28;
  public static final int NOTIFICATION_TYPE_AMAZON = 29;
  public static final int NOTIFICATION_TYPE_PRIME = 30;
  public static final int NOTIFICATION_TYPE_NETFLIX = 31;
  public static final int NOTIFICATION_TYPE_UBER = 32;
  public static final int NOTIFICATION_TYPE_YOUTUBE_MUSIC = 33;
  public static final int NOTIFICATION_TYPE_TIKTOK = 34;
  public static final int NOTIFICATION_TYPE_GOOGLE_MEET = 35;
  public static final int NOTIFICATION_TYPE_TEAMS = 36;
  public static final int NOTIFICATION_TYPE_ALIEXPRESS = 37;
  public static final int NOTIFICATION_TYPE_SHOPEE = 38;
  public static final int NOTIFICATION_TYPE_TAXI_99 = 39;
  public static final int NOTIFICATION_TYPE_UBER_EATS = 40;
  public static final int NOTIFICATION_TYPE_IFOOD = 41;
  public static final int NOTIFICATION_TYPE_RAPPI = 42;
  public static final int NOTIFICATION_TYPE_MERCADO_LIVRE = 43;
  public static final int NOTIFICATION_TYPE_MAGALU = 44;
  public static final int NOTIFICATION_TYPE_ENJOEI = 45;
  public static final int NOTIFICATION_TYPE_AMERICANAS = 46;
  public static final int NOTIFICATION_TYPE_YAHOO = 47;
  public static final int NOTIFICATION_TYPE_BANCO_DO_BRASIL = 48;
  public static final int NOTIFICATION_TYPE_BANCO_INTER = 49;
  public static final int NOTIFICATION_TYPE_BRADESCO = 50;
  public static final int NOTIFICATION_TYPE_CAIXA_ECONOMICA = 51;
  public static final int NOTIFICATION_TYPE_CORREIOS = 52;
  public static final int NOTIFICATION_TYPE_GOOGLE_TASK = 53;
  public static final int NOTIFICATION_TYPE_ITAU = 54;
  public static final int NOTIFICATION_TYPE_MICROSOFT_TO_DO = 55;
  public static final int NOTIFICATION_TYPE_WHATSAPP_BUSINESS = 56;
  public static final int NOTIFICATION_TYPE_NEON = 57;
  public static final int NOTIFICATION_TYPE_BANCO_NEXT = 58;
  public static final int NOTIFICATION_TYPE_NUBANK = 59;
  public static final int NOTIFICATION_TYPE_SANTANDER = 60;
  public static final int NOTIFICATION_TYPE_SHEIN = 61;
  public static final int NOTIFICATION_TYPE_TICKTICK = 62;
  public static final int NOTIFICATION_TYPE_TODOIST = 63;
  /**
   * Google Calendar (64) is distinct from the generic calendar code 2.
   */
  public static final int NOTIFICATION_TYPE_GOOGLE_CALENDAR = 64;
  /**
   * No constant holds 65 and numbering resumes at 66, so a table indexed by code would leave that
   * slot empty.
   */
  public static final int NOTIFICATION_TYPE_TECHNOS_CONNECT = 66;
  public static final int NOTIFICATION_TYPE_MORMAII_SMARTWATCHES = 67;
  public static final int NOTIFICATION_TYPE_GOOGLE_PAY = 68;
  public static final int NOTIFICATION_TYPE_GOOGLE_CHAT = 69;
  public static final int NOTIFICATION_TYPE_GOOGLE_DRIVE = 70;
  public static final int NOTIFICATION_TYPE_GOOGLE_MAPS = 71;
  public static final int NOTIFICATION_TYPE_DISCORD = 72;
  /**
   * 73 is the highest code, so an array indexed by code needs length 74 to cover every
   * non-negative value.
   */
  public static final int NOTIFICATION_TYPE_WECHAT = 73;
}
