package com.reactlibrary.dataStorage.models.entities.activitymonitor;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * Steps, active calories and exercise time of one period, keyed by its start date. Two rows are
 * equal when date and the three values match, so a stored row differs from a new reading only when
 * a value changed.
 */
@Entity
public class ActivityMonitorData {
    public int activityCaloriesValue;
    public int exerciseTimeValue;
    public int stepCountValue;
    @PrimaryKey
    @NonNull
    public String date;
    public String consumptionDate;
    public boolean deleted;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActivityMonitorData)) return false;
        ActivityMonitorData data = (ActivityMonitorData) other;
        return activityCaloriesValue == data.activityCaloriesValue
                && exerciseTimeValue == data.exerciseTimeValue
                && stepCountValue == data.stepCountValue
                && Objects.equals(date, data.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(activityCaloriesValue, exerciseTimeValue, stepCountValue, date);
    }
}
