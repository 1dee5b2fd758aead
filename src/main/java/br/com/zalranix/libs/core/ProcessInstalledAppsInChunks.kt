/*
 * Builds, for JavaScript, a map from package name to app details. First it drops filtered
 * packages. Then it splits the rest into about eight chunks and runs processAppsChunk on each
 * chunk concurrently in the given scope. Once all chunks finish, it merges their pairs into one
 * WritableMap and resolves the promise with it. Any exception along the way rejects the promise
 * instead.
 */
package br.com.zalranix.libs.core

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import com.vallelia.ble.protocol.model.MessageNotifyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun processInstalledAppsInChunks(
    scope: CoroutineScope,
    appList: List<ApplicationInfo>,
    promise: Promise,
    bundlesToFilter: Set<String>?,
    reactContext: Context,
    packageManager: PackageManager,
    isMaxAppConnected: Boolean,
    appsOnWatch: Map<Int, MessageNotifyState>?,
    nativeCoreModule: NativeCoreModule
) {
    try {
        // A null filter set keeps every app; only package names in the set are dropped.
        val filteredApps = appList.filterNot { bundlesToFilter?.contains(it.packageName) == true }
        // Integer division aims at about eight chunks. For example, 20 apps give a size of 2 and
        // so ten chunks. Fewer than eight apps give a size of 1, so each app gets its own chunk.
        // An empty list gives no chunks and resolves an empty map.
        val chunkSize = (filteredApps.size / 8).coerceAtLeast(1)
        val chunks = filteredApps.chunked(chunkSize)

        // Every chunk is started before any is awaited. If any chunk fails, awaitAll throws that
        // failure, and the catch below turns it into a rejection.
        val chunkResults = chunks.map { chunk ->
            scope.async {
                processAppsChunk(
                    chunk,
                    reactContext,
                    packageManager,
                    isMaxAppConnected,
                    appsOnWatch,
                    nativeCoreModule
                )
            }
        }.awaitAll()

        // Flattening keeps chunk order, so the later duplicate is the one that wins below.
        val mergedResults: List<Pair<String, WritableMap>> = chunkResults.flatten()

        val appsByPackageName: WritableMap = Arguments.createMap()
        // A repeated package name overwrites the entry put earlier.
        for ((packageName, appMap) in mergedResults) {
            appsByPackageName.putMap(packageName, appMap)
        }

        promise.resolve(appsByPackageName)

    } catch (e: Exception) {
        // JavaScript receives only the code "ERROR" and the exception's string form.
        promise.reject("ERROR", e.toString())
    }

}
