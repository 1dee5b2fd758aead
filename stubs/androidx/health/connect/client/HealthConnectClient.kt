/*
 * Stand-in for Health Connect's HealthConnectClient (connect-client serves the rest: records,
 * permissions, the permission contract). Android's Health Connect service is not here, so the
 * client reads the granted health permissions from Android's own permission checks, as the
 * platform client does, and keeps the records it is given in memory: a record whose type and
 * clientRecordId it already holds replaces the held one, unless its clientRecordVersion is older.
 */
package androidx.health.connect.client

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.response.InsertRecordsResponse
import java.util.UUID

interface HealthConnectClient {
    val permissionController: PermissionController

    suspend fun insertRecords(records: List<Record>): InsertRecordsResponse

    companion object {
        const val SDK_UNAVAILABLE = 1
        const val SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED = 2
        const val SDK_AVAILABLE = 3

        /** Health Connect's settings screen, part of Android from 14 on. */
        const val ACTION_HEALTH_CONNECT_SETTINGS = "android.health.connect.action.HEALTH_HOME_SETTINGS"

        private val store = linkedMapOf<String, Record>()

        /** Health Connect is part of Android from 14 (API 34) on. */
        @JvmStatic
        fun getSdkStatus(context: Context): Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) SDK_AVAILABLE else SDK_UNAVAILABLE

        @JvmStatic
        fun getOrCreate(context: Context): HealthConnectClient {
            if (getSdkStatus(context) != SDK_AVAILABLE) throw UnsupportedOperationException("SDK version too low")
            return InMemoryHealthConnectClient(context.applicationContext, store)
        }
    }
}

/** The records every client was given by their ids, shared as the provider's one store is. */
class InMemoryHealthConnectClient(private val context: Context, private val store: MutableMap<String, Record>) :
    HealthConnectClient, PermissionController {
    override val permissionController: PermissionController
        get() = this

    override suspend fun insertRecords(records: List<Record>): InsertRecordsResponse = synchronized(store) {
        InsertRecordsResponse(records.map { record ->
            val clientId = record.metadata.clientRecordId
            val held = store.entries.firstOrNull {
                clientId != null && it.value::class == record::class && it.value.metadata.clientRecordId == clientId
            }
            val id = held?.key ?: UUID.randomUUID().toString()
            if (held == null || record.metadata.clientRecordVersion >= held.value.metadata.clientRecordVersion) store[id] = record
            id
        })
    }

    /** The health permissions the app asks for in its manifest and holds. */
    override suspend fun getGrantedPermissions(): Set<String> =
        requestedHealthPermissions().filter { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }.toSet()

    override suspend fun revokeAllPermissions() {
        context.revokeSelfPermissionsOnKill(requestedHealthPermissions())
    }

    private fun requestedHealthPermissions(): List<String> =
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions.orEmpty().filter { it.startsWith("android.permission.health.") }
}
