/*
 * Room entity for one recorded activity. It holds the start time as an ISO string and also split
 * into date and time parts, the totals, the sport-specific counters, and lists of pace and
 * heart-rate values stored through type converters. Location points and heart-rate zones sit in
 * other tables keyed by activityId. Rows are soft-deleted through the deleted flag, which the
 * repository sets by matching days inside startDate.
 */
package com.reactlibrary.dataStorage.models.entities.activity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.reactlibrary.dataStorage.constants.activity.ActivityOrigin;
import com.reactlibrary.goalValidator.models.TechnosExerciseGoal;

import java.util.List;

@Entity
public class ActivityHistoryData {
  // Unique activity id
  @PrimaryKey(autoGenerate = true)
  public long activityId;
  public String dateId;
  public String consumptionDate;
  public String recoveryTimeDate;
  /**
   * Rows are flagged instead of removed; ActivityHistoryRepository.deleteSavedData sets this for
   * every row whose startDate contains one of the given days.
   */
  public boolean deleted;
  // Start timestamp
  public String startDate;
  public int year;
  public int month;
  public int day;
  public int hour;
  public int minute;
  public int second;
  // Activity data
  public int status;
  public int secondsDuration; // used time
  public int calories;
  public double gpsDistanceInMeters;
  public double gpsSpeedKmH;
  public double elevationGainInMeters;
  public boolean locationEnabled;
  public int avgFrequency;
  public int steps;
  public int stepSize;
  public int secondsAveragePace;
  public int minAveragePace;
  public double watchDistanceInMeters;
  public double watchSpeedKmH;
  public int tripsNumber;
  /**
   * Room can persist this list only through a type converter; the column is declared with BLOB
   * affinity.
   */
  @ColumnInfo(typeAffinity = ColumnInfo.BLOB)
  public List<PaceByKmModel> paceByKm;
  public int averageBpm;
  @ColumnInfo(typeAffinity = ColumnInfo.BLOB)
  public List<Integer> bpmList;
  public int swimmingStrokeStyle;
  public int swimmingStrokeCount;
  public int poolSize;
  public int cadence;
  public int avgSwolf;
  public int jumpRopeMaxConsecutiveJumps;
  public int jumpRopeTotalJumps;
  public int jumpRopeTripped;
  public int vo2Max;
  public int technosType;
  /**
   * Like the lists, this object needs conversion for storage; it starts null until a goal is
   * assigned.
   */
  public TechnosExerciseGoal exerciseGoal = null;
  public ActivityOrigin activityOrigin;
}
