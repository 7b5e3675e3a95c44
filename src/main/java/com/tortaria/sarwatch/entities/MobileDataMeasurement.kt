/*
 * Records one mobile data session; not a data class, so it has no value equality.
 */
package com.tortaria.sarwatch.entities

/**
 * Every parameter except timestamp defaults to zero or false.
 */
class MobileDataMeasurement (val timestamp: String, val duration: Int = 0, val rx: Long = 0, val tx: Long = 0,
                             val signalStrength: Int = 0, val isInProximity:Boolean = false)
