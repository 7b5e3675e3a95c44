/*
 * Realm-managed row for one voice call, keyed by its timestamp string and holding a duration, a
 * speaker flag and a signal strength. A second write with the same timestamp replaces the first
 * row instead of adding another.
 */
package com.tortaria.sarwatch.persistence.db.realm.realms;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Concrete Realm specific implementation of a voice call measurement.
 */
public class VoiceCallMeasurementRealm extends RealmObject {
    @PrimaryKey
    private String timestamp;
    private int duration;
    /**
     * Realm names the stored column after this field, so the column is isSpeakerEnabled while the
     * accessors drop the is prefix.
     */
    private boolean isSpeakerEnabled;
    private int signalStrength;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isSpeakerEnabled() {
        return isSpeakerEnabled;
    }

    public void setSpeakerEnabled(boolean speakerEnabled) {
        isSpeakerEnabled = speakerEnabled;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }
}
