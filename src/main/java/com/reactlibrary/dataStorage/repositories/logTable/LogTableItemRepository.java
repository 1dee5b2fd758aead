/*
 * Static helpers that write log entries to the log table, read them back and remove old ones
 * through the LogTableDAO reached from the DataStorage singleton. The five-string insert builds
 * the item and stamps it with the current time.
 */
package com.reactlibrary.dataStorage.repositories.logTable;

import com.reactlibrary.dataStorage.DAOs.logTable.LogTableDAO;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.dataStorage.models.entities.logTable.LogTableItem;
import com.reactlibrary.helpers.DateHelpers;

import java.util.Date;
import java.util.List;

public class LogTableItemRepository {
    public static void insert(LogTableItem ... heartRateHistory) {
        getLogTableItemDAO().insert(heartRateHistory);
    }

    public static void insert(String tag, String provider, String sdk, String context, String message) {
        LogTableItem item = new LogTableItem();
        item.tag = tag;
        item.provider = provider;
        item.sdk = sdk;
        item.context = context;
        item.message = message;
        // The creation date is an ISO string, so deleteOldHistory's minDate should use the same
        // format for the DAO comparison to line up.
        item.creationDate = DateHelpers.formatDateISO(new Date());

        LogTableItemRepository.insert(item);
    }

    public static List<LogTableItem> getHistory() {
        return getLogTableItemDAO().getHistory();
    }

    /**
     * The cutoff string is passed to the DAO unchanged.
     */
    public static void deleteOldHistory(String minDate) {
        getLogTableItemDAO().deleteOldHistory(minDate);
    }

    private static LogTableDAO getLogTableItemDAO() {
        return DataStorage.getInstance().getDatabase().LogTableDAO();
    }
}
