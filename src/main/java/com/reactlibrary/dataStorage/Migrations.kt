package com.reactlibrary.dataStorage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The migrations DataStorage registers for TechnosAppDatabase, one version step each (there is no
 * 31 to 32 step). The checkout keeps only the current schema (version 38, in
 * TechnosAppDatabase_Impl), not what each older version changed, so the steps hold no statements.
 * They are never run as things stand: no chain reaches 38 from an older file, so Room takes the
 * destructive fallback that DataStorage.init sets and rebuilds the tables.
 */
object Migrations {

    val MIGRATION_24_25 = step(24, 25)

    val MIGRATION_25_26 = step(25, 26)

    val MIGRATION_26_27 = step(26, 27)

    val MIGRATION_27_28 = step(27, 28)

    val MIGRATION_28_29 = step(28, 29)

    val MIGRATION_29_30 = step(29, 30)

    val MIGRATION_30_31 = step(30, 31)

    val MIGRATION_32_33 = step(32, 33)

    val MIGRATION_33_34 = step(33, 34)

    val MIGRATION_34_35 = step(34, 35)

    val MIGRATION_35_36 = step(35, 36)

    private fun step(startVersion: Int, endVersion: Int): Migration = object : Migration(startVersion, endVersion) {
        override fun migrate(db: SupportSQLiteDatabase) {
        }
    }
}
