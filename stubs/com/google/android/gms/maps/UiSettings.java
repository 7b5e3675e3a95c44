// Stand-in for the Google Maps Android API client library (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps;

/** Switches for the map's built-in controls; the stand-in map has none, so they are accepted and ignored. */
public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
