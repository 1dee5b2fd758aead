/*
 * Holds one pending React promise; resolve settles it once, then drops it, so repeat calls do
 * nothing.
 */
package com.reactlibrary.promiseManager

import com.facebook.react.bridge.Promise

object PromiseHolder {
    private var promise: Promise? = null

    fun setPromise(promise: Promise){
        this.promise = promise
    }

    fun resolve(result: Any?){
        promise?.resolve(result)
        this.promise = null
    }
}
