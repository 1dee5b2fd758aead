/*
 * Immutable pair of a possibly null integer value and its date string.
 */
package com.reactlibrary.mappers.intermediateClasses;

public class HistoryItem {
    public final Integer value;
    public final String date;

    public HistoryItem(Integer value, String date){
        this.value = value;
        this.date = date;
    }
}
