package com.reactlibrary.helpers;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.reactlibrary.Shared;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.dataStorage.repositories.logTable.LogTableItemRepository;
import com.reactlibrary.helpers.filehelper.FileHelper;

import java.util.function.Supplier;

public class LogHelpers {
    /**
     * Log helper
     *
     * @param sdk     sdk utilizado
     * @param context local ou evento que ocorreu o log
     * @param message message
     */
    public static void insertLog(String level, String provider, String sdk, String context, String message) {
        // Logs are only stored in dev mode. Otherwise the call does nothing.
        if (!EnvHelpers.checkDevMode()) {
            return;
        }

        // Each log starts its own thread, so inserts from separate calls may be stored in any
        // order. A failed insert is only printed.
        new Thread(() -> {
            try {
                LogTableItemRepository.insert(level, provider, sdk, context, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Log helper
     *
     * @param sdk              sdk utilizado
     * @param context          local ou evento que ocorreu o log
     * @param messageCallback  função para transformar o objeto em string
     */
    public static void insertLog(String level, String provider, String sdk, String context, Supplier<String> messageCallback) {
        // Outside dev mode the supplier is never called, so the cost of building the message is
        // skipped entirely.
        if (!EnvHelpers.checkDevMode()) {
            return;
        }

        new Thread(() -> {
            try {
                // The message is built on the background thread, so the supplier must be safe to
                // call from a thread other than the caller's.
                LogTableItemRepository.insert(level, provider, sdk, context, messageCallback.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Share log to user
     *
     * @param isShare  -> se deve abrir o modal
     */
    public static void shareLogWithUser(String fileName, String sdkFolderPath, boolean isShare, Promise promise) {
        final Context context = Shared.getContext();

        if (context == null) {
            promise.reject("-1", "Context is null");
            return;
        }

        // The temp folder sits under the external cache directory, and the zip is built from it.
        final String basePath = context.getExternalCacheDir() + "/share";
        final String logTempFolder = basePath + "/tempLog";

        try {
            // se tiver log do sdk
            if (!sdkFolderPath.isEmpty()) {
                FileHelper.copyFolder(sdkFolderPath, logTempFolder);
            }

            final DataStorage dataStorage = DataStorage.getInstance();

            dataStorage.copyDatabases(logTempFolder);

            // When sharing, the promise resolves with null. Otherwise it resolves with whatever
            // zipFolder returns. Each path settles the promise exactly once.
            if (isShare) {
                FileHelper.zipFolderAndShare(logTempFolder, fileName, context);
                promise.resolve(null);
                return;
            }

            promise.resolve(FileHelper.zipFolder(logTempFolder, fileName));
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("-1", e);
        }
    }

    /**
     * Share log to user
     *
     * @param isShare  -> se deve abrir o modal
     */
    public static void shareLogWithUser(String fileName, boolean isShare, Promise promise) {
        // Passing "" skips the SDK log folder.
        shareLogWithUser(fileName, "", isShare, promise);
    }
}
