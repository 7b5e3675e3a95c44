// Stand-in for the Google Mobile Ads client library (com.google.android.gms:play-services-ads).
package com.google.android.gms.ads;

/** Size of a banner ad; only the full-width, automatic-height banner is offered. */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize("SMART_BANNER");

    private final String name;

    private AdSize(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
