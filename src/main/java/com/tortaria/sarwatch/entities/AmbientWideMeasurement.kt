/*
 * Holds one timestamped snapshot at a location, combining the cell and Wi-Fi readings taken
 * together.
 */
package com.tortaria.sarwatch.entities

data class AmbientWideMeasurement(
        val timestamp: String,
        var location: String,
        var cellMeasurement: List<SingleCellMeasurement>,
        var wifiMeasurement: List<SingleWifiMeasurement>
)
