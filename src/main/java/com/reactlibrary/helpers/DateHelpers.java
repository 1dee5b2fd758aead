package com.reactlibrary.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers shared by the data layer and the vendors. Stored dates are local ISO text without
 * an offset ("yyyy-MM-dd'T'HH:mm:ss"), so they sort as text in time order; the zoned forms, with
 * the device's offset, are what is sent to JS.
 */
public class DateHelpers {

    private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DATE_ONLY_PATTERN = "yyyy-MM-dd";
    private static final String ZONED_ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX";

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static String formatDate(LocalDateTime date, String pattern) {
        return date.format(DateTimeFormatter.ofPattern(pattern, Locale.US));
    }

    public static String formatDateISO(Date date) {
        return formatDate(date, ISO_PATTERN);
    }

    public static String formatDateISO(LocalDateTime date) {
        return formatDate(date, ISO_PATTERN);
    }

    public static String formatDateOnlyISO(Date date) {
        return formatDate(date, DATE_ONLY_PATTERN);
    }

    public static String formatDateOnlyISO(LocalDate date) {
        return date.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static String formatDateOnlyISO(LocalDateTime date) {
        return formatDateOnlyISO(date.toLocalDate());
    }

    public static String formatZonedDateISO(Date date) {
        return formatZonedDateISO(ZonedDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()));
    }

    public static String formatZonedDateISO(ZonedDateTime date) {
        return date.format(DateTimeFormatter.ofPattern(ZONED_ISO_PATTERN, Locale.US));
    }

    public static String formatEpochToISO(long epochMillis) {
        return formatDateISO(new Date(epochMillis));
    }

    /**
     * Reads the leading local date and time; anything after the seconds (fraction, offset) is
     * ignored, so the result is that wall-clock time in the device's zone.
     */
    public static Date parseISODate(String date) throws ParseException {
        return new SimpleDateFormat(ISO_PATTERN, Locale.US).parse(date);
    }

    /**
     * Only the leading yyyy-MM-dd is read, so both date-only and full ISO strings are accepted.
     */
    public static LocalDate parseISODateLocalDate(String date) {
        return LocalDate.parse(date.substring(0, 10));
    }

    public static LocalDateTime parseISODateLocalDateTime(String date) {
        return LocalDateTime.parse(date, DateTimeFormatter.ISO_DATE_TIME);
    }

    /**
     * The instant of a zoned ISO string (offset or Z required), as a time of day on the device's
     * zone.
     */
    public static LocalTime parseZonedISODateLocalTime(String date) {
        return ZonedDateTime.parse(date, DateTimeFormatter.ISO_DATE_TIME)
                .withZoneSameInstant(ZoneId.systemDefault())
                .toLocalTime();
    }

    /**
     * A stored local ISO string given the device's current offset for that date.
     */
    public static String convertDateISOToZonedDateISOString(String date) {
        return formatZonedDateISO(parseISODateLocalDateTime(date).atZone(ZoneId.systemDefault()));
    }

    public static Date addDateDays(Date date, int days) {
        return addToDate(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addDateHours(Date date, int hours) {
        return addToDate(date, Calendar.HOUR_OF_DAY, hours);
    }

    public static Date addDateMinutes(Date date, int minutes) {
        return addToDate(date, Calendar.MINUTE, minutes);
    }

    public static Date addDateSeconds(Date date, int seconds) {
        return addToDate(date, Calendar.SECOND, seconds);
    }

    /**
     * The day that many days away, as date-only ISO text.
     */
    public static String addStringDateDays(Date date, int days) {
        return formatDateOnlyISO(addDateDays(date, days));
    }

    public static Date getStartOfDay(Date date) {
        return setTimeOfDate(date, 0, 0);
    }

    /**
     * The last millisecond of the date's day.
     */
    public static Date getEndOfDay(Date date) {
        return new Date(addDateDays(getStartOfDay(date), 1).getTime() - 1);
    }

    public static Date getStartOfHour(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * "2024-05-01T08:45:10" gives "2024-05-01T08:00:00": the text is cut at the hour.
     */
    public static String getStartOfHour(String isoDate) {
        return isoDate.substring(0, 13) + ":00:00";
    }

    public static int getHourOfDay(Date date) {
        return toCalendar(date).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinuteOfHour(Date date) {
        return toCalendar(date).get(Calendar.MINUTE);
    }

    /**
     * Midnight of the given day; month runs from 1 to 12.
     */
    public static Date getDateOnDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    /**
     * The same day at hour:minute:00.000.
     */
    public static Date setTimeOfDate(Date date, int hour, int minute) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static boolean checkIsDateBefore(Date date, Date reference) {
        return date.before(reference);
    }

    // The getDifference* helpers return first minus second, truncated to whole units.

    public static long getDifferenceFullDays(Date date, Date other) {
        return (date.getTime() - other.getTime()) / (24 * 60 * 60 * 1000L);
    }

    public static long getDifferenceMinutes(Date date, Date other) {
        return (date.getTime() - other.getTime()) / (60 * 1000L);
    }

    public static long getDifferenceSeconds(Date date, Date other) {
        return (date.getTime() - other.getTime()) / 1000L;
    }

    /**
     * Whole calendar years from other to date, as an age is counted.
     */
    public static int getDifferenceYears(Date date, Date other) {
        return Period.between(toLocalDate(other), toLocalDate(date)).getYears();
    }

    public static int getSecondsDifferenceByEpoch(long epochMillis, long otherEpochMillis) {
        return (int) ((epochMillis - otherEpochMillis) / 1000L);
    }

    /**
     * Device calendar text "yyyyMMdd..." to the date-only ISO key "yyyy-MM-dd".
     */
    public static String convertToDateKey(String calendar) {
        return formatDateOnlyISO(convertStringToDateKey(calendar));
    }

    /**
     * Device calendar text "yyyyMMddHH..." to the hour key "yyyy-MM-dd'T'HH".
     */
    public static String convertToDateTimeKey(String calendarTime) {
        return convertToDateKey(calendarTime) + "T" + calendarTime.substring(8, 10);
    }

    public static LocalDate convertStringToDateKey(String calendar) {
        return LocalDate.parse(calendar.substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static Date addToDate(Date date, int field, int amount) {
        Calendar calendar = toCalendar(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static LocalDate toLocalDate(Date date) {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
