/*
 * Copies the database files named in a list from the app's database directory into a destination
 * folder. Before copying, it forces each open Room database to checkpoint its write-ahead log, so
 * the main files hold the committed data. Every failure, including finding none of the files,
 * surfaces as one Exception with a prefixed message.
 */
package com.reactlibrary.helpers;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.reactlibrary.Shared;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

public class DatabaseHelpers {

    public static void copyDatabases(List<String> DATABASE_NAMES, List<RoomDatabase> dataBases, String destinationPath) throws Exception {
        try {
            // Fails before creating anything at the destination when external storage is not
            // mounted.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                throw new Exception("MEDIA_MOUNTED false");
            }

            File destination  = new File(destinationPath);
            if (!destination.exists()) {
                destination.mkdirs();
            }

            // grava os dados da wal no banco
            dataBases.forEach(database -> {
                SupportSQLiteDatabase db = database.getOpenHelper().getReadableDatabase();
                Cursor cursor = db.query("pragma wal_checkpoint(full)");
                cursor.moveToFirst();
                cursor.close();
            });

            Context context = Shared.getContext();
            if (context == null) {
                throw new Exception("Context is null");
            }

            int sucessfullCopy = 0;
            //Copia o banco de dados
            for (String databaseName : DATABASE_NAMES) {
                // Names whose file does not exist are skipped silently rather than treated as
                // errors.
                File databaseFile = new File(context.getDatabasePath(databaseName).getAbsolutePath());

                if (databaseFile.exists()) {
                    // With two names of which one exists, the counter ends at 1 and no error is
                    // raised. Only zero found triggers the exception below.
                    sucessfullCopy++;
                    try (InputStream in = Files.newInputStream(databaseFile.toPath()); OutputStream out = new FileOutputStream(destinationPath + "/" + databaseName)) {
                        byte[] buffer = new byte[4096];
                        int length;
                        while ((length = in.read(buffer)) != -1) {
                            out.write(buffer, 0, length);
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                }
            }

            if (sucessfullCopy == 0) {
                throw new Exception("Bancos n\u00e3o existem.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception is wrapped here, including the inner rethrow, so callers see the
            // prefix followed by the original exception's toString.
            throw new Exception("Erro ao fazer backup. " + e);
        }
    }
}
