// Stand-in for the Google Maps Android API client library (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps;

/** Receives the {@link GoogleMap} once {@link SupportMapFragment} has its view. */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
