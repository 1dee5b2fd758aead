package com.reactlibrary.dataStorage.models.entities.calorie;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * Active and resting calories of one period, keyed by its start date. Two rows are equal when date
 * and both values match, so a stored row differs from a new reading only when a value changed.
 */
@Entity
public class CalorieHistoryData {
    public int activityCaloriesValue;
    public int restCaloriesValue;
    @PrimaryKey
    @NonNull
    public String date;
    public String consumptionDate;
    public boolean deleted;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CalorieHistoryData)) return false;
        CalorieHistoryData data = (CalorieHistoryData) other;
        return activityCaloriesValue == data.activityCaloriesValue
                && restCaloriesValue == data.restCaloriesValue
                && Objects.equals(date, data.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(activityCaloriesValue, restCaloriesValue, date);
    }
}
