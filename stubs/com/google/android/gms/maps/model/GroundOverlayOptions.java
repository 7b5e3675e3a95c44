// Stand-in for the Google Maps Android API client library (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model;

/** Describes an image laid on the map, centred on a point and sized in meters. */
public final class GroundOverlayOptions {

    private BitmapDescriptor image;
    private float transparency;
    private boolean visible = true;
    private LatLng location;
    private float width;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    /** @param transparency 0 (opaque) to 1 (invisible). */
    public GroundOverlayOptions transparency(float transparency) {
        if (transparency < 0f || transparency > 1f) {
            throw new IllegalArgumentException("transparency must be in [0, 1]: " + transparency);
        }
        this.transparency = transparency;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /** @param width width of the overlay in meters; its height follows the image's aspect. */
    public GroundOverlayOptions position(LatLng location, float width) {
        this.location = location;
        this.width = width;
        return this;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public float getTransparency() {
        return transparency;
    }

    public boolean isVisible() {
        return visible;
    }

    public LatLng getLocation() {
        return location;
    }

    public float getWidth() {
        return width;
    }
}
