/*
 * Settles a React Native promise from a geolocation request: it resolves with the response map, or
 * rejects with code "-1" and keeps the exception as the cause.
 */
package br.com.zalranix.libs.core

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.reactlibrary.locationmanager.callbacks.TechnosCurrentGeolocationCallback

class CurrentGeolocationCallback(private val promise: Promise) : TechnosCurrentGeolocationCallback {
  override fun onGetCurrentGeolocation(response: ReadableMap) {
    promise.resolve(response)
  }

  override fun onError(error: Exception) {
    promise.reject("-1", "Erro ao obter a localização", error)
  }
}
