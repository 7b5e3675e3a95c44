/*
 * One Wi-Fi reading of frequency and dBm signal strength, compared by value.
 */
package com.tortaria.sarwatch.entities

data class SingleWifiMeasurement(
        val frequency: Int,
        val dBm: Int
)
