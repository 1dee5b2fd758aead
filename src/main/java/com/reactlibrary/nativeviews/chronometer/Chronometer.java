package com.reactlibrary.nativeviews.chronometer;

import android.os.CountDownTimer;

import com.reactlibrary.nativeviews.actionTimer.TechnosNativeActionTimerView;
import com.reactlibrary.nativeviews.shared.ChronometerCheckpoint;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.LinkedList;

/**
 * The type Chronometer.
 */
public class Chronometer {

    /**
     * Shared by every caller: the class keeps one process-wide timer, and later starts reuse it.
     */
    private static CountDownTimer countDownTimer;

    private static boolean isCountdownTimerRunning = false;

    private static LinkedList<ChronometerCheckpoint> checkpointList;

    static boolean hideHours = false;
    private static int timerSeconds, actionTimerSeconds;
    private static boolean useActionTimer = false;

    private static void initCountDownTimer() {
        // Long.MAX_VALUE keeps onFinish practically unreachable, so it ticks every 1000 ms until
        // cancelled. Seconds are counted per tick, not read from the clock, so
        // applyCorrectionByCheckpoint can realign them.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {

            public void onTick(long millisUntilFinished) {
                // The flag is also set when start() is called; each tick keeps it true.
                isCountdownTimerRunning = true;
                timerSeconds++;
                TechnosNativeChronometerView.updateChronometerText(getFormattedTimer());
                if (useActionTimer) {
                    // The action timer counts down while the chronometer counts up. It can drop
                    // below zero, and the formatter then shows 00:00.
                    actionTimerSeconds--;
                    TechnosNativeActionTimerView.Companion.updateActionTimerText(getFormattedActionTimer());
                }
            }

            public void onFinish() {
                isCountdownTimerRunning = false;
            }
        };
    }

    /**
     * Start timer in local.
     *
     * @param activityStartDate the activity start date
     */
    public static void startTimer(LocalDateTime activityStartDate, int startTimeOffset) {
        startLocalTimer(activityStartDate, startTimeOffset, false);
    }

    /**
     * Start timer in local.
     *
     * @param startTimeOffset the first value of the chronometer in seconds
     */
    public static void startTimer(LocalDateTime activityStartDate, int startTimeOffset, boolean enableActionTimer) {
        startLocalTimer(activityStartDate, startTimeOffset, enableActionTimer);
    }

    private static void startLocalTimer(LocalDateTime activityStartDate, int startTimeOffset, boolean enableActionTimer){
        if (countDownTimer == null) {
            initCountDownTimer();
        }
        // A null date keeps the previous list. A non-null date discards it and starts a new one
        // whose first entry is the start checkpoint, which applyCorrectionByCheckpoint requires.
        if (activityStartDate != null) {
            checkpointList = new LinkedList<>();
            checkpointList.add(new ChronometerCheckpoint(activityStartDate, 1, 2));
        }

        timerSeconds = startTimeOffset;

        // Passing false leaves useActionTimer and actionTimerSeconds as an earlier start left
        // them.
        if (enableActionTimer) {
            useActionTimer = true;
            actionTimerSeconds = startTimeOffset;
        }

        // Only starts the timer when it is not already marked running.
        if (!isCountdownTimerRunning) {
            countDownTimer.start();
            isCountdownTimerRunning = true;
        }
    }

    /**
     * Pause timer.
     *
     * @param pauseDate the pause date
     */
    public static void pauseTimer(LocalDateTime pauseDate) {
        // A pause is recorded only when a start date created the list.
        if (pauseDate != null && checkpointList != null) {
            checkpointList.add(new ChronometerCheckpoint(pauseDate, 2, 4));
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Cleared here because cancel() does not call onFinish.
        isCountdownTimerRunning = false;
    }

    /**
     * Resume timer.
     *
     * @param resumeDate the resume date
     */
    public static void resumeTimer(LocalDateTime resumeDate) {
        if (resumeDate != null && checkpointList != null) {
            // applyCorrectionByCheckpoint subtracts this (4, 3) checkpoint, measured from the entry
            // just before it, and a pause not yet resumed up to now.
            checkpointList.add(new ChronometerCheckpoint(resumeDate, 4, 3));
        }
        if (!isCountdownTimerRunning) {
            countDownTimer.start();
            isCountdownTimerRunning = true;
        }
    }

    /**
     * Apply correction value.
     *
     * @param secondsDuration the seconds duration
     */
    public static void applyCorrectionValue(int secondsDuration) {
        // Overwrites the count, and the next tick continues from this value.
        timerSeconds = secondsDuration;
    }

    /**
     * Sets action timer.
     *
     * @param newValue the new value
     */
    public static void setActionTimer(int newValue) {
        // Ignored unless a start enabled the action timer.
        if (useActionTimer) {
            actionTimerSeconds = newValue;
        }
    }

    /**
     * Apply correction by all checkpointList the chronometer has.
     */
    public static void applyCorrectionByCheckpoint() {
        // Rebuilds elapsed seconds from the clock as the time since the start checkpoint minus
        // each pause span. Example: start 10:00:00, pause 10:05:00, resume 10:07:00, now 10:10:00
        // gives 600 - 120 = 480.
        if (checkpointList != null && checkpointList.getFirst().stateAfter == 2) {
            // Começa a sequencia pela diferença de tempo entre o início e agora
            long timeDifference = Duration.between(checkpointList.getFirst().checkpointDate, LocalDateTime.now()).getSeconds();

            //  Se houver pausas, vão se subtraindo do total
            for (int i = 0; i < checkpointList.size(); i++) {
                if (checkpointList.get(i).stateBefore == 4 && checkpointList.get(i).stateAfter == 3) {
                    timeDifference -= Duration.between(checkpointList.get(i - 1).checkpointDate, checkpointList.get(i).checkpointDate).getSeconds();
                }
            }
            if (checkpointList.getLast().stateAfter == 4) {
                timeDifference -= Duration.between(checkpointList.getLast().checkpointDate, LocalDateTime.now()).getSeconds();
            }
            
            // Narrowed to int for the tick counter.
            timerSeconds = (int) timeDifference;
        }
    }

    /**
     * Gets formatted timer.
     *
     * @return the formatted timer
     */
    public static String getFormattedTimer() {
        // Example: 3725 s gives "01:02:05", or "62:05" when hideHours is set.
        int secs = timerSeconds % 60;
        int totalMinutes = timerSeconds / 60;
        // Hours are folded into minutes here, so minutes can exceed 59.
        if (hideHours) {
            int mins = totalMinutes;
            return pad(mins) + ":" + pad(secs);
        } else {
            int mins = totalMinutes % 60;
            int hours = timerSeconds / 3600;
            return pad(hours) + ":" + pad(mins) + ":" + pad(secs);
        }
    }

    /**
     * Gets formatted action timer.
     *
     * @return the formatted action timer
     */
    public static String getFormattedActionTimer() {
        // Zero and negative values both show "00:00".
        if (actionTimerSeconds <= 0 )
            return "00:00";

        int secs = actionTimerSeconds % 60;
        int totalMinutes = actionTimerSeconds / 60;
        // Minutes wrap at 60 and hours are not shown, so 3725 s displays "02:05".
        int mins = totalMinutes % 60;
        return pad(mins) + ":" + pad(secs);
    }

    /**
     * Gets chronometer time count in seconds.
     *
     * @return the seconds duration
     */
    public static int getSecondsDuration() {
        return timerSeconds;
    }

    /**
     * Gets action timer time count in seconds.
     *
     * @return the action timer seconds
     */
    public static int getActionTimerSeconds() {
        return actionTimerSeconds;
    }

    // Pad left with zeros if value is smaller than 10
    private static String pad(int n) {
        // Only values below 10 get a leading zero. Values of 100 and above keep all digits.
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
