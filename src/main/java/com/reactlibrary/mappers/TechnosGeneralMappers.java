/*
 * Reduces a list of timestamped integer readings to hourly statistics for the JavaScript side.
 * Readings from the current clock hour pass through unchanged. Older readings are grouped by hour
 * into ParserHistory accumulators and emitted as one average, minimum and maximum per hour.
 */
package com.reactlibrary.mappers;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.reactlibrary.helpers.DateHelpers;
import com.reactlibrary.mappers.intermediateClasses.HistoryItem;
import com.reactlibrary.mappers.intermediateClasses.ParserHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class TechnosGeneralMappers {
    /**
     * Finds each hour's accumulator by a linear search, so cost grows with the number of distinct
     * hours. avgValues keeps the order in which each hour first appears.
     */
    public static WritableMap buildHistoryData(List<HistoryItem> data) throws ParseException {
        WritableArray otherValues = Arguments.createArray();
        WritableArray avgValues = Arguments.createArray();

        SimpleDateFormat sdfHours = new SimpleDateFormat("yyyy-MM-dd'T'HH");
        SimpleDateFormat sdfValues = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        String currentDateHours = sdfHours.format(new Date());

        List<ParserHistory> parserHistory = new ArrayList<>();

        for(HistoryItem item: data) {
            Date date = DateHelpers.parseISODate(item.date);
            String formatDateHour = sdfHours.format(date);
            // Current-hour readings are not aggregated; each goes to otherValues with its own
            // timestamp.
            if (formatDateHour.equals(currentDateHours)) {
                WritableMap map = Arguments.createMap();
                map.putString("timestamp", sdfValues.format(date));
                map.putInt("value", item.value);
                otherValues.pushMap(map);
            } else {
                // index stays -1 when no accumulator exists for this hour yet, which starts a new
                // one seeded from this reading.
                int index = -1;
                for (int i = 0; i < parserHistory.size(); ++i) {
                    if (parserHistory.get(i).date.equals(formatDateHour)) {
                        index = i;
                        break;
                    }
                }
                if (index < 0) {
                    ParserHistory newItem = new ParserHistory();
                    newItem.date = formatDateHour;
                    newItem.count = 1;
                    newItem.sum = item.value;
                    newItem.min = item.value;
                    newItem.max = item.value;
                    parserHistory.add(newItem);
                } else {
                    ParserHistory change = parserHistory.get(index);
                    change.count += 1;
                    change.sum += item.value;
                    if (item.value < change.min) {
                        change.min = item.value;
                    }
                    if (item.value > change.max) {
                        change.max = item.value;
                    }
                    parserHistory.set(index, change);
                }
            }
        }
        for (ParserHistory avgItem: parserHistory) {
            WritableMap map = Arguments.createMap();
            // Parsing the hour key back and reformatting it gives the start of that hour, such as
            // 13:00:00 with the local offset.
            map.putString("timestamp", sdfValues.format(Objects.requireNonNull(sdfHours.parse(avgItem.date))));
            // Integer division truncates: readings 70 and 71 average to 70. Readings 70, 75 and 80
            // give value 75, min 70 and max 80.
            map.putInt("value", avgItem.sum / avgItem.count);
            map.putInt("min", avgItem.min);
            map.putInt("max", avgItem.max);
            avgValues.pushMap(map);
        }

        WritableMap parsedData = Arguments.createMap();
        parsedData.putArray("avgValues", avgValues);
        parsedData.putArray("otherValues", otherValues);
        return parsedData;
    }
}
