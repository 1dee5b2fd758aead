/*
 * Goal kinds; value is the string matched when parsing bridge maps, displayName a Portuguese
 * label.
 */
package com.reactlibrary.goalValidator.models

enum class TechnosExerciseGoalTypes(val value: String, val displayName: String) {
    Calories("calories", "Calorias"),
    Time("time", "Tempo"),
    Cadence("cadence", "Cadência"),
    Distance("distance", "Distância"),
    Pace("pace", "Pace"),
    None("none", "Nenhum")
}
