/*
 * Defines the fixed catalogue of Health Connect permissions the module exposes, each paired with a
 * display label. It also flattens the catalogue into a list of maps and a set of permission
 * strings, which the connection class uses to report which entries are granted.
 */
package com.reactlibrary.healthconnection

import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ElevationGainedRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.OxygenSaturationRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.SpeedRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.Vo2MaxRecord
import kotlin.reflect.KClass

/**
 * Each entry keeps the permission string handed to Health Connect in type and the user-facing text
 * in label. Declaration order is the order in which results are reported.
 */
enum class Permission(val type: String, val label: String) {
    HeartRate(
        writePermission(HeartRateRecord::class), "Frequência cardíaca"
    ),
    RestingHeartRate(
        writePermission(RestingHeartRateRecord::class),
        "Frequência cardíaca em repouso"
    ),
    Steps(
        writePermission(StepsRecord::class), "Passos"
    ),
    Sleep(
        writePermission(SleepSessionRecord::class), "Sono"
    ),
    Exercise(
        writePermission(ExerciseSessionRecord::class), "Exercícios"
    ),
    /**
     * The exercise route permission is a literal string, not one built from a record class through
     * writePermission.
     */
    ExerciseRoute(
        "android.permission.health.WRITE_EXERCISE_ROUTE",
        "Trajeto do exercício",
    ),
    Distance(
        writePermission(DistanceRecord::class), "Distância"
    ),
    Speed(
        writePermission(SpeedRecord::class), "Velocidade"
    ),
    Elevation(
        writePermission(ElevationGainedRecord::class), "Ganho de elevação"
    ),
    ActiveCalories(
        writePermission(ActiveCaloriesBurnedRecord::class), "Calorias ativas queimadas"
    ),
    TotalCalories(
        writePermission(TotalCaloriesBurnedRecord::class), "Calorias totais queimadas"
    ),
    OxygenSaturation(
        writePermission(OxygenSaturationRecord::class), "Saturação de oxigênio"
    ),
    RespiratoryRate(
        writePermission(RespiratoryRateRecord::class), "Ritmo respiratório"
    ),
    Vo2Max(
        writePermission(Vo2MaxRecord::class), "VO2 máx."
    );
}

/**
 * Each map has exactly the keys "type" and "label" and the list keeps enum declaration order, so
 * consumers read one of those two strings by key per entry.
 */
val permissionsList: List<Map<String, String>> = Permission.entries.map {
    mapOf(
        "type" to it.type, "label" to it.label
    )
}

/**
 * mapNotNull drops nothing here because every map carries a "type". toSet removes any repeated
 * permission strings.
 */
var setOfPermissions: Set<String> = permissionsList.mapNotNull { it["type"] }.toSet()

/**
 * Turns a record class into its write-permission string through the library. The enum constructors
 * and hasWritePermission both go through it, so the strings they produce match.
 */
fun writePermission(recordType: KClass<out Record>) = HealthPermission.getWritePermission(recordType)
