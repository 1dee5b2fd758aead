/*
 * Plain mutable holder, not a Room entity; every field defaults to zero.
 */
package com.reactlibrary.dataStorage.models.entities.activity

class PaceByKmModel(
        var secondsDuration: Int = 0,
        var minutesPace: Int =0,
        var secondsPace: Int =0,
        var distanceInKm:Double = 0.0,
        var averageBpm : Int = 0
)
