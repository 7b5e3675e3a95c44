/*
 * Converts a stored VoiceCallMeasurementRealm into a plain VoiceCallMeasurement, copying
 * timestamp, duration, speaker flag and signal strength.
 */
package com.tortaria.sarwatch.persistence.db.realm.mappers

import com.tortaria.sarwatch.entities.VoiceCallMeasurement
import com.tortaria.sarwatch.persistence.db.Mapper
import com.tortaria.sarwatch.persistence.db.realm.realms.VoiceCallMeasurementRealm

class VoiceCallMeasurementRealmToPojoMapper: Mapper<VoiceCallMeasurementRealm, VoiceCallMeasurement> {

    override fun map(element: VoiceCallMeasurementRealm): VoiceCallMeasurement {
        // The arguments are positional, so their order must follow the constructor's parameter
        // order; if two parameters share a type, swapping them would still compile and silently
        // mix the values.
        return element.let { voiceCallMeasurementRealm ->
            VoiceCallMeasurement(
                voiceCallMeasurementRealm.timestamp,
                voiceCallMeasurementRealm.duration,
                voiceCallMeasurementRealm.isSpeakerEnabled,
                voiceCallMeasurementRealm.signalStrength
            )
        }
    }
}
