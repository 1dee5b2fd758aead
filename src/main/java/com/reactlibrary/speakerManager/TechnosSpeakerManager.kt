/*
 * Wraps Android TextToSpeech. startEngine builds the engine and reports the result of its
 * asynchronous init through the callback. speakText queues text unless voice is disabled, and
 * stopEngine shuts the engine down. startEngine must run first, or the lateinit engine throws on
 * access.
 */
package com.reactlibrary.speakerManager

import android.content.Context
import android.speech.tts.TextToSpeech
import android.widget.Toast
import java.util.Locale

class TechnosSpeakerManager(val context: Context) {
    private lateinit var textToSpeech: TextToSpeech
    private var speakerCallback: TechnosSpeakerManagerCallback? = null
    private var isEnabled = true

    fun startEngine(speakerManagerCallback: TechnosSpeakerManagerCallback) {
        speakerCallback = speakerManagerCallback
        textToSpeech = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                // The language is set only after a successful init, to the device's default
                // locale.
                textToSpeech.language = Locale.getDefault()
                speakerManagerCallback.onStartWithSuccess()
                Toast.makeText(context, "Aumente o volume para escutar o assistente", Toast.LENGTH_SHORT).show()
            } else {
                speakerManagerCallback.onStartWithError()
            }
        }
    }

    fun stopEngine(){
        textToSpeech.shutdown()
    }

    fun speakText(text: String){
        if (isEnabled){
            // QUEUE_ADD plays this after any speech already queued instead of cutting it off.
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null)
        }
    }

    fun setVoiceEnabled(enabled: Boolean){
        this.isEnabled = enabled
    }
}
