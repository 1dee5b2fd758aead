/*
 * Kinds of repeating workout alerts, each tagged with a string value.
 */
package com.reactlibrary.goalValidator.models

enum class TechnosAlertType(val value: String) {
  Time("time"),
  Distance("distance"),
}
