/*
 * Four source kinds, mirroring the cell, Wi-Fi, voice call and mobile data measurement classes.
 */
package com.tortaria.sarwatch.entities

enum class Source{
    CELL,
    WIFI,
    CALL,
    DATA
}
