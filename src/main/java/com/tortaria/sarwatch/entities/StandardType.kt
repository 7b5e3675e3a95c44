/*
 * Cellular standards that tag each cell reading, with UNKNOWN for readings of unrecognised
 * standards.
 */
package com.tortaria.sarwatch.entities

enum class StandardType(private val value: String) {
    UNKNOWN("UNKNOWN"),
    GSM("GSM"),
    CDMA("CDMA"),
    WCDMA("WCDMA"),
    LTE("LTE");


    /**
     * Returns the stored label, which here always equals the constant's name.
     */
    override fun toString(): String {
        return value
    }
}
