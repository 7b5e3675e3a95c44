/*
 * Realm-managed row for one mobile data session, keyed by its timestamp string and carrying a
 * duration, rx and tx values, a signal strength and a proximity flag. Because the key is compared
 * as an exact string, two timestamps naming the same instant in different formats become separate
 * rows, while a repeated string replaces the earlier row.
 */
package com.tortaria.sarwatch.persistence.db.realm.realms;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Concrete Realm specific implementation of a mobile data measurement
 */
public class MobileDataMeasurementRealm extends RealmObject {
    @PrimaryKey
    private String timestamp;
    private int duration;
    /**
     * Stored as long, unlike duration and signal strength, so values beyond the int range fit.
     */
    private long rx;
    private long tx;
    private int signalStrength;
    private boolean inProximity;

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

    public long getRx() {
        return rx;
    }

    public void setRx(long rx) {
        this.rx = rx;
    }

    public long getTx() {
        return tx;
    }

    public void setTx(long tx) {
        this.tx = tx;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public boolean isInProximity() {
        return inProximity;
    }

    public void setInProximity(boolean inProximity) {
        this.inProximity = inProximity;
    }
}
