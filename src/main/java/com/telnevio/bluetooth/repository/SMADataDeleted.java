package com.telnevio.bluetooth.repository;

import java.util.Date;
import java.util.List;

/**
 * Record of an item that was already sent.
 *
 * */
public class SMADataDeleted extends SMAData{
    /**
     * Same pattern as SMAHelper.getDateString. The offset is written in the -0800 form.
     */
    public static String DELETED_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    /**
    * Represents the moment when the data was created
    * */
    public Date createdAt;

    /**
    * Category of the record.
    * */
    public int category;

    /**
     * Returns the first record whose date equals createdAt to the millisecond and whose category
     * matches, or null if none does. Every record must have a non-null date.
     */
    public static SMADataDeleted getDeletedByCategoryAndDate(List<SMADataDeleted> currentData, int category, Date createdAt)
    {
        for(SMADataDeleted data: currentData)
            if(data.date.equals(createdAt) && data.category==category)
                return data;

        return null;
    }
}
