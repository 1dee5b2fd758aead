package com.reactlibrary.dataStorage.repositories;

import com.reactlibrary.dataStorage.DataStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * The deleteSavedData rule of the history repositories: rows whose date column contains the
 * leading part of a date that JS deleted are flagged deleted, not removed.
 */
public class SavedDataDeletion {
    public static final String SECOND_PATTERN = "^\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}.*";
    public static final String HOUR_PATTERN = "^\\d{4}-\\d{2}-\\d{2}T\\d{2}.*";
    public static final String DAY_PATTERN = "^\\d{4}-\\d{2}-\\d{2}.*";

    /**
     * Dates not matching pattern are skipped; the others keep their first prefixLength characters
     * (19 to the second, 13 to the hour, 10 to the day), each bound as one LIKE parameter.
     */
    public static void markDeleted(String table, String column, List<String> deletedDates, String pattern, int prefixLength) {
        List<String> prefixes = new ArrayList<>();
        for (String deletedDate : deletedDates) {
            if (deletedDate.matches(pattern)) {
                prefixes.add(deletedDate.substring(0, prefixLength));
            }
        }

        // With no prefix the UPDATE would have no WHERE clause and flag every row.
        if (prefixes.isEmpty()) {
            return;
        }

        StringBuilder query = new StringBuilder("UPDATE " + table + " SET DELETED = 1");
        for (int i = 0; i < prefixes.size(); i++) {
            query.append(i == 0 ? " WHERE " : " OR ").append(column).append(" LIKE '%' || ? || '%'");
        }

        DataStorage.getInstance().getDatabase().getOpenHelper().getWritableDatabase().execSQL(query.toString(), prefixes.toArray());
    }
}
