package com.reactlibrary.findPhone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import java.io.IOException

/**
 * Gerenciador de alarme de localização de smartphone
 */

class TechnosFindPhoneManager(val context: Context, val findPhoneActivity: Class<out Activity>) {

    companion object {
        /**
         * The activity is closed by broadcasting this action, so any listener must use the same
         * string.
         */
        const val CLOSE_FIND_PHONE_BROADCAST_ACTION: String = "TECHNOS_FIND_PHONE_MANAGER_CLOSE_ACTIVITY"
    }

    private val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    private var mediaPlayer: MediaPlayer = MediaPlayer()
    private var camManager: CameraManager? = null
    private var isVibrating = false

    /**
     * Define como o alarme deve se comportar para localizar o smartphone.
     * @param enabled Define o status atual do ringer (apitada de achar celular)
     * @param deviceName Nome do dispositivo conectado ao registrado no painel
     */
    fun manageRinging(enabled: Boolean, deviceName: String?) = if (enabled) startToFind(deviceName) else stopToFind()

    /**
     * Realiza o processo necessário para ativar a localização do smartphone
     * @param deviceName Nome do dispositivo conectado ao registrado no painel
     */
    private fun startToFind(deviceName: String?) {
        // Without overlay permission the screen is skipped, but sound, light and vibration still
        // start.
        if (Settings.canDrawOverlays(context)) {
            showFindPhoneActivity(deviceName)
        }
        // Volume is raised before playback so the ringtone starts at full media volume.
        setMaxVolume()
        turnFlashlightOn()
        playRingtone()
        startVibration()
    }


    /**
     * Realiza o processo necessário para desativar a localização do smartphone
     */
    private fun stopToFind() {
        stopRingtone()
        stopVibration()
        turnFlashlightOff()
        destroyFindPhoneActivity()
    }

    /**
     * Exibe a tela de localização do smartphone.
     * @param deviceName Nome do dispositivo conectado ao registrado no painel
     */
    private fun showFindPhoneActivity(deviceName: String?) {
        // A null or empty name is shown as "Smartwatch".
        val parsedDeviceName: String = if(deviceName.isNullOrEmpty()) "Smartwatch" else deviceName

        val myIntent = Intent(context, findPhoneActivity)
        // Required to start an activity from a non-activity context.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Repeated starts reuse an activity already on top instead of stacking copies.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        myIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        myIntent.putExtra("deviceName", parsedDeviceName)
        context.startActivity(myIntent)
    }


    /**
     * Realiza o processo necessário para desativar a localização do smartphone
     */
    private fun destroyFindPhoneActivity() {
        val myIntent = Intent(CLOSE_FIND_PHONE_BROADCAST_ACTION)
        context.sendBroadcast(myIntent)
    }


    /**
     * Toca o ringtone padrão do smartphone
     */
    private fun playRingtone() {
        try {
            // Skips a restart when already ringing. isPlaying throws IllegalStateException if the
            // player is in a bad state, so the player is replaced.
            if (mediaPlayer.isPlaying)
                return
        } catch (ex: IllegalStateException) {
            mediaPlayer = MediaPlayer()
        }

        try {
            // Reset lets the same player take a new data source after an earlier use.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(
                context,
                RingtoneManager.getActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_RINGTONE
                )
            )
            // Rings until stopToFind is called.
            mediaPlayer.isLooping = true
            mediaPlayer.prepare()
            // Routes sound to the phone's own speaker rather than a connected headset.
            setBuiltInSpeaker()
            mediaPlayer.start()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    /**
     * Para o ringtone padrão do smartphone
     */
    private fun stopRingtone() {
        try {
            // The player is released and replaced only when it was playing, so the next
            // playRingtone gets a fresh instance.
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
                mediaPlayer.release()
                mediaPlayer = MediaPlayer()
            }
        } catch (ex: IllegalStateException) {
            // Não faz nada.
        }
    }


    /**
     * Ativa a vibração do smartphone
     */
    private fun startVibration() {
        // Guards against restarting the waveform on repeated start requests.
        if (isVibrating)
            return

        isVibrating = true

        val pattern = longArrayOf(0, 1000, 1000)
        // Repete o padrão a partir do índice 0
        val effect =
            VibrationEffect.createWaveform(pattern, 0)

        vibrator.vibrate(effect)
    }

    /**
     * Desativa a vibração do smartphone
     */
    private fun stopVibration() {
        vibrator.cancel()
        isVibrating = false
    }

    /**
     * Força o uso do alto-falante embutido do smartphone
     */
    private fun setBuiltInSpeaker() {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val devices: Array<AudioDeviceInfo> = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        for (device in devices) {
            // Encontra o alto-falante (TYPE_BUILTIN_SPEAKER)
            if (device.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                mediaPlayer.setPreferredDevice(device)
            }
        }
    }

    /**
     * Define o volume da mídia do smartphone como o volume Máximo
     */
    private fun setMaxVolume() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (audioManager != null) {
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // Flag 0 changes the volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0)
        }
    }

    /**
     * Acende a lanterna do smartphone
     */
    private fun turnFlashlightOn() = toggleCameraFlashes(true)

    /**
     * Apaga a lanterna do smartphone
     */
    private fun turnFlashlightOff() = toggleCameraFlashes(false)

    /**
     * Efetua o processo de ligar e desligar a lanterna do smartphone
     * @param isOnFlash Define se deve ligar ou desligar a lanterna
     */
    private fun toggleCameraFlashes(isOnFlash: Boolean) {
        try {
            camManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // The torch is set on every camera that reports a flash.
            if (camManager != null) {
                for (camId in camManager!!.cameraIdList) {
                    val camCharacteristics = camManager!!.getCameraCharacteristics(camId)
                    // A null value counts as no flash.
                    val camIsAvailable = camCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)

                    if (camIsAvailable == true) {
                        camManager!!.setTorchMode(camId, isOnFlash)
                    }
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }
}
