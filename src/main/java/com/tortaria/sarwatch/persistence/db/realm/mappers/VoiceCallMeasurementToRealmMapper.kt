/*
 * Converts a VoiceCallMeasurement into a new VoiceCallMeasurementRealm, the reverse of the
 * Realm-to-POJO mapper, filling the same four fields.
 */
package com.tortaria.sarwatch.persistence.db.realm.mappers

import com.tortaria.sarwatch.entities.VoiceCallMeasurement
import com.tortaria.sarwatch.persistence.db.Mapper
import com.tortaria.sarwatch.persistence.db.realm.realms.VoiceCallMeasurementRealm

class VoiceCallMeasurementToRealmMapper: Mapper<VoiceCallMeasurement, VoiceCallMeasurementRealm> {

    override fun map(element: VoiceCallMeasurement): VoiceCallMeasurementRealm {
        // Every call builds a fresh object, and any Realm field not assigned below keeps the
        // default from the no-arg constructor.
        return VoiceCallMeasurementRealm().apply {
            timestamp = element.timestamp
            duration = element.duration
            isSpeakerEnabled = element.isSpeakerEnabled
            signalStrength = element.signalStrength
        }
    }
}
