/*
 * Describes one voice call; only the timestamp is fixed, the other fields stay mutable.
 */
package com.tortaria.sarwatch.entities

data class VoiceCallMeasurement(
        val timestamp: String,
        var duration: Int,
        var isSpeakerEnabled: Boolean,
        var signalStrength: Int
)
