// Stand-in for the Google Maps Android API client library (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model;

/** Creates {@link BitmapDescriptor}s. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** @param resourceId id of a drawable resource. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
