/*
 * Room type converters that store a TechnosExerciseGoal as a JSON text column and read it back,
 * building a new Gson instance on each call.
 */
package com.vallelia.bluetooth.datastorage.activityv2.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.reactlibrary.goalValidator.models.TechnosExerciseGoal;

import java.lang.reflect.Type;

public class ExerciseGoalToJsonTypeConverter {

    @TypeConverter
    public static String ExerciseGoalToJson(TechnosExerciseGoal goalData) {
        Gson gson = new Gson();
        return gson.toJson(goalData);
    }

    @TypeConverter
    public static TechnosExerciseGoal JsonToExerciseGoal(String stringifiedExerciseGoal) {
        Gson gson = new Gson();
        // The TypeToken carries the target type into Gson; a null column value makes fromJson
        // return null rather than an empty goal.
        Type type = new TypeToken<TechnosExerciseGoal>() {}.getType();
        return gson.fromJson(stringifiedExerciseGoal, type);
    }

}
