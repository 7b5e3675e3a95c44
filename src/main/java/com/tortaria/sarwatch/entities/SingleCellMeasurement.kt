/*
 * One cell reading, tagged with its network standard, frequency and signal strength in dBm.
 */
package com.tortaria.sarwatch.entities

data class SingleCellMeasurement(
        val standardType: StandardType,
        val frequency: Int,
        val dBm: Int
)
