/*
 * Holds Room schema migrations that step the database from version 32 to 38, each adding columns
 * to ActivityV2 or LocationV2 with ALTER TABLE. When they are registered on the database builder,
 * Room chains them one version at a time. The resulting columns must match the entity definitions,
 * or Room's schema check fails when the database opens.
 */
package com.vallelia.bluetooth.datastorage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {

    val MIGRATION_32_33 = object : Migration(32, 33) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite accepts ADD COLUMN with NOT NULL only when a default is given, so existing
            // rows receive 0.
            database.execSQL("ALTER TABLE ActivityV2 ADD COLUMN planType INTEGER NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_33_34 = object : Migration(33, 34) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE ActivityV2 ADD COLUMN activityBpmControl INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE ActivityV2 ADD COLUMN sportPlanActionsResume TEXT")
        }
    }

    val MIGRATION_34_35 = object : Migration(34, 35) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // These columns are REAL, so existing rows get 0.0 for altitude and elevation gain.
            database.execSQL("ALTER TABLE LocationV2 ADD COLUMN altitude REAL NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE ActivityV2 ADD COLUMN elevationGainInMeters REAL NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_35_36 = object : Migration(35, 36) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE ActivityV2 ADD COLUMN activityOrigin TEXT")
        }
    }

    val MIGRATION_36_37 = object : Migration(36, 37) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE ActivityV2 ADD COLUMN cadence INTEGER NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_37_38 = object : Migration(37, 38) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // These columns are nullable and have no default, so rows created before this version
            // hold NULL in each of them.
            db.execSQL("ALTER TABLE ActivityV2 ADD COLUMN minutesMaxPace INTEGER")
            db.execSQL("ALTER TABLE ActivityV2 ADD COLUMN secondsMaxPace INTEGER")
            db.execSQL("ALTER TABLE ActivityV2 ADD COLUMN stepSize INTEGER")
            db.execSQL("ALTER TABLE ActivityV2 ADD COLUMN minBpm INTEGER")
            db.execSQL("ALTER TABLE ActivityV2 ADD COLUMN maxBpm INTEGER")
            db.execSQL("ALTER TABLE ActivityV2 ADD COLUMN maxSpeedKmH REAL")
        }
    }
}
