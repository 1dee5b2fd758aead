/*
 * Checks the date conversions in DateHelpers: ISO text that round-trips through Date, the bounds
 * of a day and an hour, zoned text carrying the device offset, watch calendar keys, and
 * differences in whole units. setZone sets the default zone to America/Sao_Paulo before each test
 * and restoreZone puts the old zone back, so the -03:00 offsets asserted here hold wherever the
 * suite runs.
 */
package com.reactlibrary.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.ParseException;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Date;
import java.util.TimeZone;

/**
 * The date text rules the history tables and their JS events rest on.
 */
public class DateHelpersTest {
    /**
     * Zone in force before each test, kept so restoreZone can put it back and later test classes
     * are not left on Sao Paulo time.
     */
    private TimeZone defaultZone;

    @Before
    public void setZone() {
        defaultZone = TimeZone.getDefault();
        // A fixed zone maps local texts to known instants; Sao Paulo is three hours behind UTC on
        // these dates, and the zoned assertions depend on that.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void storedIsoTextRoundTripsAndBoundsItsDayAndHour() throws ParseException {
        Date date = DateHelpers.parseISODate("2024-05-01T08:45:10");
        assertEquals("2024-05-01T08:45:10", DateHelpers.formatDateISO(date));
        assertEquals("2024-05-01T08:45:10", DateHelpers.formatDateISO(LocalDateTime.of(2024, 5, 1, 8, 45, 10)));
        // An offset or fraction after the seconds is not read.
        assertEquals(date, DateHelpers.parseISODate("2024-05-01T08:45:10.123-03:00"));

        assertEquals("2024-05-01T00:00:00", DateHelpers.formatDateISO(DateHelpers.getStartOfDay(date)));
        // The end of a day is its last whole second, 23:59:59, not the next midnight.
        assertEquals("2024-05-01T23:59:59", DateHelpers.formatDateISO(DateHelpers.getEndOfDay(date)));
        assertEquals("2024-05-01T08:00:00", DateHelpers.formatDateISO(DateHelpers.getStartOfHour(date)));
        // The String overload takes ISO text and returns ISO text instead of a Date.
        assertEquals("2024-05-01T08:00:00", DateHelpers.getStartOfHour("2024-05-01T08:45:10"));
        assertEquals("2024-05-02", DateHelpers.formatDateOnlyISO(DateHelpers.addDateDays(date, 1)));

        assertThrows(ParseException.class, () -> DateHelpers.parseISODate("01/05/2024 08:45"));
    }

    @Test
    public void zonedTextCarriesTheDeviceOffset() {
        assertEquals("2024-05-01T10:00:00-03:00", DateHelpers.convertDateISOToZonedDateISOString("2024-05-01T10:00:00"));
        // A Z (UTC) time is moved into the default zone: 09:12 UTC minus three hours gives 06:12
        // local.
        assertEquals(LocalTime.of(6, 12), DateHelpers.parseZonedISODateLocalTime("2024-05-01T09:12:00Z"));
    }

    @Test
    public void watchCalendarTextBecomesIsoKeys() {
        assertEquals("2024-05-01", DateHelpers.convertToDateKey("20240501"));
        // The 12-digit and 14-digit forms both keep only the date and the hour, so minutes and
        // seconds never reach the key.
        assertEquals("2024-05-01T08", DateHelpers.convertToDateTimeKey("202405010830"));
        assertEquals("2024-05-01T08", DateHelpers.convertToDateTimeKey("20240501083015"));
    }

    @Test
    public void differencesAreFirstMinusSecondInWholeUnits() {
        Date birthday = DateHelpers.getDateOnDay(1990, 6, 15);
        // A year counts only once the birthday is reached: 14 June 2024 gives 33 and 15 June gives
        // 34.
        assertEquals(33, DateHelpers.getDifferenceYears(DateHelpers.getDateOnDay(2024, 6, 14), birthday));
        assertEquals(34, DateHelpers.getDifferenceYears(DateHelpers.getDateOnDay(2024, 6, 15), birthday));

        Date start = DateHelpers.getDateOnDay(2024, 5, 1);
        // 47 hours is one full day plus 23 hours, which truncates to 1.
        assertEquals(1, DateHelpers.getDifferenceFullDays(DateHelpers.addDateHours(start, 47), start));
        assertEquals(90, DateHelpers.getDifferenceMinutes(DateHelpers.addDateMinutes(start, 90), start));
        // This takes epoch millis and subtracts the second from the first: start minus (start + 90
        // 000 ms) is -90 seconds.
        assertEquals(-90, DateHelpers.getSecondsDifferenceByEpoch(start.getTime(), start.getTime() + 90_000));
    }
}
