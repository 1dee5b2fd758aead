/*
 * Static date helpers for readings sent across the React Native bridge. Every SimpleDateFormat and
 * Calendar here uses the default time zone, and each call builds its own formatter instead of
 * sharing one. buildHistoryData turns an array of value and date maps into hourly average, min and
 * max entries, but keeps samples from the current hour as they are. isAlreadySentDataSMA checks a
 * date against records of items already sent, matching by day or by hour.
 */
package com.telnevio.bluetooth.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.reactlibrary.mappers.intermediateClasses.HistoryItem;
import com.reactlibrary.mappers.intermediateClasses.ParserHistory;
import com.telnevio.bluetooth.repository.SMADataDeleted;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class SMAHelper {
    public static boolean isSameDay(Date date1, Date date2) {
        // Formatting both dates as yyyyMMdd compares calendar days in the default zone: 23:59 and
        // 00:01 of the next day differ, 00:01 and 23:59 of one day match.
        SimpleDateFormat simpleMonthDayFormat = new SimpleDateFormat("yyyyMMdd");
        String date1Formatted = simpleMonthDayFormat.format(date1);
        String date2Formatted = simpleMonthDayFormat.format(date2);
        return date1Formatted.equals(date2Formatted);
    }

    public static String getDateString(Date date) {
        // Same pattern as SMADataDeleted.DELETED_DATE_PATTERN and the timestamps that
        // buildHistoryData produces.
        SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        return isoDateFormat.format(date);
    }

    /**
     * Samples from the current hour are returned as they are in "otherValues";
     * older samples are grouped by hour into average, min and max in "avgValues".
     */
    public static WritableMap buildHistoryData(WritableArray samples) throws ParseException {
        WritableArray avgValues = Arguments.createArray();
        WritableArray otherValues = Arguments.createArray();
        // SimpleDateFormat.parse(String) reads only the leading text it needs, so parsing a full
        // timestamp with this pattern gives its hour bucket: "2020-05-01T14:30:00+02:00" gives
        // "2020-05-01T14", with the offset ignored.
        SimpleDateFormat hourDateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        // Computed once, so a sample counts as current only if it falls in the local hour when the
        // call started.
        String currentHourString = hourDateFormatter.format(new Date());
        List<ParserHistory> parserHistoryList = new ArrayList<ParserHistory>();
        ArrayList<HashMap<String, Object>> samplesArray = (ArrayList<HashMap<String, Object>>) (ArrayList) samples.toArrayList();
        ArrayList<HistoryItem> samplesReadable = new ArrayList<HistoryItem>();
        for (HashMap<String, Object> sample: samplesArray) {
            // Numbers come back from the bridge as Double, hence the cast; a missing value throws
            // NullPointerException, and intValue truncates, so 72.9 becomes 72.
            HistoryItem historyItem = new HistoryItem(((Double)Objects.requireNonNull(sample.get("value"))).intValue(), (String) sample.get("date"));
            samplesReadable.add(historyItem);
        }
        for (HistoryItem sample: samplesReadable) {
            String sampleDate = hourDateFormatter.format(Objects.requireNonNull(hourDateFormatter.parse(sample.date)));
            if (sampleDate.equals(currentHourString)) {
                WritableMap indexValue = Arguments.createMap();
                // Parsing and reformatting with the full pattern rewrites the timestamp in the
                // default zone's offset.
                indexValue.putString("timestamp", formatter.format(Objects.requireNonNull(formatter.parse(sample.date))));
                indexValue.putInt("value", sample.value);
                otherValues.pushMap(indexValue);
                continue;
            }
            int index = -1;
            // Linear search by hour key; each key is added only once, so at most one index
            // matches.
            for (int stepIndex = 0; stepIndex < parserHistoryList.size(); stepIndex++) {
                if (parserHistoryList.get(stepIndex).date.equals(sampleDate)) {
                    index = stepIndex;
                }
            }
            if (index < 0) {
                ParserHistory newParserHistory = new ParserHistory();
                newParserHistory.date = sampleDate;
                newParserHistory.count = 1;
                newParserHistory.sum = sample.value;
                newParserHistory.min = sample.value;
                newParserHistory.max = sample.value;
                parserHistoryList.add(newParserHistory);
            }
            else {
                ParserHistory previousParserHistory = parserHistoryList.get(index);
                previousParserHistory.count += 1;
                previousParserHistory.sum += sample.value;
                if (sample.value < previousParserHistory.min) {
                    previousParserHistory.min = sample.value;
                }
                if (sample.value > previousParserHistory.max) {
                    previousParserHistory.max = sample.value;
                }
                parserHistoryList.set(index, previousParserHistory);
            }
        }
        // Output order follows each hour's first appearance in the input, not time order.
        for (ParserHistory historyDay: parserHistoryList) {
            WritableMap indexValue = Arguments.createMap();
            // The bucket key parses to the start of that hour, so "2020-05-01T14" is written as
            // 14:00:00 local time with its offset.
            indexValue.putString("timestamp", formatter.format(Objects.requireNonNull(hourDateFormatter.parse(historyDay.date))));
            // Integer division truncates: values 70 and 71 give 141 / 2 = 70. Count is at least 1,
            // so it never divides by zero.
            indexValue.putInt("value", historyDay.sum/historyDay.count);
            indexValue.putInt("min", historyDay.min);
            indexValue.putInt("max", historyDay.max);
            avgValues.pushMap(indexValue);
        }
        WritableMap data = Arguments.createMap();
        data.putArray("avgValues", avgValues);
        data.putArray("otherValues", otherValues);
        return data;
    }

    /**
     * Returns the given date with its time set to the end of the day, 23:59:59.999.
     * @param date the date to be changed
     * @return the changed date
     */
    public static Date atEndOfDay(Date date) {
        // The result is a new Date, and the input Date is left unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        return calendar.getTime();
    }

    /**
     * Returns the given date with its time set to the start of the day, 00:00:00.000.
     * @param date the date to be changed
     * @return the changed date
     */
    public static Date atStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    public static boolean isAlreadySentDataSMA(Date itemDate, List<SMADataDeleted> deletedListByCategory, int range, int category)
    {
        try {
            // A range of 1 compares by day, and any other value compares by hour: 14:20 and 14:55
            // on one day match in both modes, but 13:55 and 14:20 match only by day. The category
            // must also be equal.
            SimpleDateFormat dateFormatter = new SimpleDateFormat( range==1? "yyyy-MM-dd" : "yyyy-MM-dd'T'HH");
            String dateItem = dateFormatter.format(itemDate);
            for (SMADataDeleted deletedData : deletedListByCategory) {
                String deletedItem = dateFormatter.format(deletedData.date);
                if (dateItem.equals(deletedItem) && deletedData.category == category) {
                    return true;
                }
            }
            // An empty list gives false.
            return false;
        } catch (Exception e)
        {
            // Any exception, such as a record with a null date, is printed and reported as not
            // sent.
            e.printStackTrace();
            return false;
        }
    }


}
