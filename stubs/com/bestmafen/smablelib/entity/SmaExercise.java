/* Stand-in for the SMA watch SDK's SmaExercise (com.bestmafen.smablelib): an exercise record, the element type of SimpleSmaCallback.onReadExercise. */
package com.bestmafen.smablelib.entity;

public class SmaExercise {
}
