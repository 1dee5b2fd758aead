/*
 * Callback for the asynchronous TextToSpeech init in startEngine, with one method for each
 * outcome.
 */
package com.reactlibrary.speakerManager

interface TechnosSpeakerManagerCallback {
    fun onStartWithSuccess()
    fun onStartWithError()
}
