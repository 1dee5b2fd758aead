/*
 * Checks live workout readings against one exercise goal and its repeating time and distance
 * alerts, and keeps all progress on those objects. validateGoal compares the reading that matches
 * the goal type. Calories, time and distance count as hit as soon as they reach the goal, while
 * cadence and pace must hold for 60 accumulated seconds. A hit runs handleHitGoal, which marks the
 * goal, emits a bridge event, then speaks, vibrates and posts a notification. validateAlerts
 * tracks which interval each alert has reached and builds Portuguese spoken text for each new one.
 * All sound, vibration and notification output goes through triggerAlertEffects.
 */
package com.reactlibrary.goalValidator

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.reactlibrary.Shared
import com.reactlibrary.events.EventHandler
import com.reactlibrary.goalValidator.models.TechnosAlertType
import com.reactlibrary.goalValidator.models.TechnosExerciseGoal
import com.reactlibrary.goalValidator.models.TechnosExerciseGoalAlertItem
import com.reactlibrary.goalValidator.models.TechnosExerciseGoalTypes
import com.reactlibrary.helpers.EnvHelpers
import com.reactlibrary.speakerManager.TechnosSpeakerManager
import com.reactlibrary.speakerManager.TechnosSpeakerManagerCallback
import com.reactlibrary.utils.TechnosNotificationLocalSender
import kotlin.math.floor

/**
 * Holds no fields of its own; progress state lives on the goal and alert objects passed in, so the
 * same instances must be passed on every tick.
 */
object TechnosGoalValidator {

  fun validateGoal(
    exerciseGoal: TechnosExerciseGoal?,
    currentCalories: Int,
    currentTimeInSeconds: Int,
    currentCadence: Int,
    currentDistanceInMeters: Double,
    currentPaceMinutes: Int,
    currentPaceSeconds: Int,
  ) {
    // Once a goal is marked hit, later calls return here, so a goal fires again only if hasHitGoal
    // is cleared.
    if (exerciseGoal == null || exerciseGoal.hasHitGoal) return

    val goalType = exerciseGoal.goalType
    val goal = exerciseGoal.goalValue

    when (goalType) {
      TechnosExerciseGoalTypes.Calories -> {
        if (currentCalories >= goal) {
          handleHitGoal(exerciseGoal)
        }
      }
      TechnosExerciseGoalTypes.Time -> {
        if (currentTimeInSeconds >= goal) {
          handleHitGoal(exerciseGoal)
        }
      }
      TechnosExerciseGoalTypes.Cadence -> {
        if (currentCadence >= goal) {
          // Cadence must stay at or above goal for 60 accumulated seconds. For example, the first
          // qualifying check at t=100 only records the time, t=130 adds 30 and t=170 adds 40,
          // giving 70 and a hit.
          val lastCheck = exerciseGoal.cadenceLastCheckTimeSeconds
          if (lastCheck != null) {
            val checkInterval = currentTimeInSeconds - lastCheck
            exerciseGoal.cadenceGoalAccumulatedSeconds += checkInterval
          }
          exerciseGoal.cadenceLastCheckTimeSeconds = currentTimeInSeconds

          if (exerciseGoal.cadenceGoalAccumulatedSeconds >= 60.0) {
            handleHitGoal(exerciseGoal)
          }
        } else {
          // Dropping below target clears only the last-check time and not the accumulated seconds,
          // so the gap isn't counted but earlier qualifying time is kept.
          exerciseGoal.cadenceLastCheckTimeSeconds = null
        }
      }
      TechnosExerciseGoalTypes.Distance -> {
        if (currentDistanceInMeters >= goal) {
          handleHitGoal(exerciseGoal)
        }
      }
      TechnosExerciseGoalTypes.Pace -> {
        // For example, 5 min 30 s becomes 330 seconds, which is compared directly against
        // goalValue.
        val currentPaceTotalSeconds = currentPaceMinutes * 60.0 + currentPaceSeconds
        if (currentPaceTotalSeconds <= goal) { // Pace goal is a target, so reaching it means a lower or equal value
          // Follows the same accumulate-for-60-seconds rule as cadence.
          val lastCheck = exerciseGoal.paceLastCheckTimeSeconds
          if (lastCheck != null) {
            val checkInterval = currentTimeInSeconds - lastCheck
            exerciseGoal.paceGoalAccumulatedSeconds += checkInterval
          }
          exerciseGoal.paceLastCheckTimeSeconds = currentTimeInSeconds

          if (exerciseGoal.paceGoalAccumulatedSeconds >= 60.0) {
            handleHitGoal(exerciseGoal)
          }
        } else {
          exerciseGoal.paceLastCheckTimeSeconds = null
        }
      }
      TechnosExerciseGoalTypes.None -> {
        return
      }
    }
  }

  fun validateAlerts(
    exerciseGoal: TechnosExerciseGoal?,
    currentTimeInSeconds: Int,
    currentDistanceInMeters: Double,
  ) {
    if (exerciseGoal == null) return

    // Alerts with both sound and vibration off are skipped entirely, and their cycle counters
    // don't advance.
    val activeAlerts = exerciseGoal.alerts.filter { it.soundActive || it.vibrationActive }

    for (alert in activeAlerts) {
      when (alert.alertType) {
        TechnosAlertType.Time -> {
          // The cycle is the number of whole intervals elapsed: triggerValue 300 at 610 s gives 2.
          // Firing only when it exceeds the stored cycle gives one alert per interval, and a jump
          // over several intervals fires once.
          val currentCycle = (currentTimeInSeconds / alert.triggerValue).toInt()
          if (currentCycle > alert.lastTriggeredCycle) {
            alert.lastTriggeredCycle = currentCycle
            handleTimeAlert(alert)
          }
        }
        TechnosAlertType.Distance -> {
          val currentCycle = (currentDistanceInMeters / alert.triggerValue).toInt()
          if (currentCycle > alert.lastTriggeredCycle) {
            alert.lastTriggeredCycle = currentCycle
            handleDistanceAlert(alert)
          }
        }
      }
    }
  }

  private fun handleHitGoal(exerciseGoal: TechnosExerciseGoal) {
    // Set before the context check, so the goal stays hit and the event is emitted even when no
    // context is available for effects.
    exerciseGoal.hasHitGoal = true

    val params = Arguments.createMap()
    params.putString("goalType", exerciseGoal.goalType.value)
    params.putDouble("goalValue", exerciseGoal.goalValue)
    EventHandler.emitOnHitGoal(params)

    // Goal is hit: sound always, vibration always (slow pattern), notification always
    val context = Shared.getContext() ?: return
    val title = "Meta atingida!"
    val text = "Você atingiu sua meta de ${exerciseGoal.goalType.displayName}"

    triggerAlertEffects(
      context = context,
      title = title,
      text = text,
      soundActive = true,
      vibrationActive = true,
      notificationActive = true,
      fastVibrate = false,
    )
  }

  private fun triggerAlertEffects(
    context: Context,
    title: String,
    text: String,
    soundActive: Boolean,
    vibrationActive: Boolean,
    notificationActive: Boolean,
    fastVibrate: Boolean,
  ) {
    if (soundActive) {
      // A new speaker is created for each effect. The text is spoken only after the engine reports
      // a successful start, and the title is never spoken.
      val speakerManager = TechnosSpeakerManager(context)
      speakerManager.startEngine(object : TechnosSpeakerManagerCallback {
        override fun onStartWithSuccess() {
          speakerManager.speakText(text)
        }
        override fun onStartWithError() {
          Log.e("TechnosGoalValidator", "Failed to start speaker engine.")
        }
      })
    }

    if (vibrationActive) {
      // On API 31 and later the vibrator is reached through VibratorManager; older versions use
      // the deprecated service.
      val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
      } else {
        @Suppress("DEPRECATION")
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
      }

      if (vibrator.hasVibrator()) {
        if (fastVibrate) {
          // 1 second solid vibration
          vibrator.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
          // [delay, on, off, on, off, on]
          // 1s vibrate, 1s pause, 1s vibrate, 1s pause, 1s vibrate
          val timings = longArrayOf(0, 1000, 1000, 1000, 1000, 1000)
          // Zero amplitude in the pause slots keeps them silent, and repeat index -1 plays the
          // pattern once.
          val amplitudes = intArrayOf(0, VibrationEffect.DEFAULT_AMPLITUDE, 0, VibrationEffect.DEFAULT_AMPLITUDE, 0, VibrationEffect.DEFAULT_AMPLITUDE)
          vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, -1))
        }
      }
    }

    if (notificationActive) {
      val appName = EnvHelpers.getAppName(context)
      // Uses one fixed channel and id 1001 for every goal notification.
      val notificationSender = TechnosNotificationLocalSender(
        context = context,
        channel = "goal_alerts",
        appName = appName,
        notification_id = 1001
      )

      notificationSender.createChannel("Alertas de meta")
      notificationSender.send(title, text)
    }
  }

  private fun handleTimeAlert(alertItem: TechnosExerciseGoalAlertItem) {
    Log.d("TechnosGoalValidator", "Time alert triggered! Cycle: ${alertItem.lastTriggeredCycle}, triggerValue: ${alertItem.triggerValue}s")

    val context = Shared.getContext() ?: return
    // For example, triggerValue 300 at cycle 15 gives 4500 s, or 75 minutes. That splits into h=1
    // and m=15, giving "1 hora e 15 minutos concluídos".
    val totalCompletedMinutes = (alertItem.triggerValue * alertItem.lastTriggeredCycle / 60).toInt()

    val h = totalCompletedMinutes / 60
    val m = totalCompletedMinutes % 60

    val text = when {
      h > 0 && m > 0 -> "$h ${if (h == 1) "hora" else "horas"} e $m ${if (m == 1) "minuto" else "minutos"} concluídos"
      h > 0 -> "$h ${if (h == 1) "hora concluída" else "horas concluídas"}"
      else -> "$m ${if (m == 1) "minuto concluído" else "minutos concluídos"}"
    }

    triggerAlertEffects(
      context = context,
      title = "Alerta de tempo",
      text = text,
      soundActive = alertItem.soundActive,
      vibrationActive = alertItem.vibrationActive,
      notificationActive = false,
      fastVibrate = true,
    )
  }

  private fun handleDistanceAlert(alertItem: TechnosExerciseGoalAlertItem) {
    Log.d("TechnosGoalValidator", "Distance alert triggered! Cycle: ${alertItem.lastTriggeredCycle}, triggerValue: ${alertItem.triggerValue}m")

    val context = Shared.getContext() ?: return
    // For example, triggerValue 500 at cycle 3 gives 1500 m, shown as 1.5 km. Cycle 2 gives
    // exactly 1.0 km, printed as "1" with the singular unit.
    val totalCompletedMeters = (alertItem.triggerValue * alertItem.lastTriggeredCycle).toInt()

    val text = if (totalCompletedMeters < 1000) {
      "$totalCompletedMeters ${if (totalCompletedMeters == 1) "metro percorrido" else "metros percorridos"}"
    } else {
      val totalKm = totalCompletedMeters / 1000.0
      val kmTextValue = if (totalKm == floor(totalKm)) {
        "${totalKm.toInt()}"
      } else {
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        String.format("%.1f", totalKm)
      }
      val kmUnit = if (totalKm == 1.0) "quilômetro percorrido" else "quilômetros percorridos"
      "$kmTextValue $kmUnit"
    }

    triggerAlertEffects(
      context = context,
      title = "Alerta de distância",
      text = text,
      soundActive = alertItem.soundActive,
      vibrationActive = alertItem.vibrationActive,
      notificationActive = false,
      fastVibrate = true,
    )
  }
}
