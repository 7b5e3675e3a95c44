// Stand-in for the Google Maps Android API client library (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A plain map without tiles: keeps the added ground overlays and markers and draws them in its own
 * view on a light background, overlays as filled circles and markers as dots with their text, fitted
 * to the camera bounds (nothing is placed before the first camera move).
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private static final String TAG = GoogleMap.class.getSimpleName();
    private static final double METERS_PER_DEGREE = 111320d;
    /** Smallest span shown, in meters, so a single point still has a scale. */
    private static final double MIN_SPAN_METERS = 100d;

    private final List<GroundOverlayOptions> overlays = new ArrayList<>();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    /** The view showing this map, returned by {@link SupportMapFragment#onCreateView}. */
    final View view;
    private CameraUpdate camera;

    GoogleMap(Context context) {
        view = new MapView(context);
    }

    public void clear() {
        overlays.clear();
        markers.clear();
        view.postInvalidate();
    }

    /** Accepted and ignored: the stand-in has only its plain look. */
    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addGroundOverlay(GroundOverlayOptions options) {
        overlays.add(options);
        view.postInvalidate();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.postInvalidate();
    }

    /** Moves the camera at once to the update's bounds. */
    public void animateCamera(CameraUpdate update) {
        Log.d(TAG, "animateCamera: ");
        camera = update;
        view.postInvalidate();
    }

    /** @return the overlays added since the last {@link #clear()}. */
    public List<GroundOverlayOptions> getGroundOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    /** @return the markers added since the last {@link #clear()}. */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Draws the map's content. */
    private final class MapView extends View {

        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private double midLat;
        private double midLng;
        private double pixelsPerMeter;
        private double metersPerDegreeLng;

        MapView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            text.setColor(Color.DKGRAY);
            text.setTextSize(12 * density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
            if (!fitBounds()) {
                return;
            }
            for (GroundOverlayOptions overlay : overlays) {
                if (overlay.isVisible() && overlay.getLocation() != null) {
                    drawOverlay(canvas, overlay);
                }
            }
            float dot = 5 * density;
            for (MarkerOptions marker : markers) {
                if (marker.getPosition() == null) {
                    continue;
                }
                float x = x(marker.getPosition());
                float y = y(marker.getPosition());
                fill.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
                canvas.drawCircle(x, y, dot, fill);
                float tx = x + 2 * dot;
                if (marker.getTitle() != null) {
                    canvas.drawText(marker.getTitle(), tx, y, text);
                }
                if (marker.getSnippet() != null) {
                    canvas.drawText(marker.getSnippet(), tx, y + text.getTextSize(), text);
                }
            }
        }

        private void drawOverlay(Canvas canvas, GroundOverlayOptions overlay) {
            float x = x(overlay.getLocation());
            float y = y(overlay.getLocation());
            float radius = (float) Math.max(overlay.getWidth() / 2d * pixelsPerMeter, 3 * density);
            int alpha = Math.round((1f - overlay.getTransparency()) * 255);
            BitmapDescriptor image = overlay.getImage();
            Drawable drawable = null;
            try {
                drawable = image == null ? null : getContext().getDrawable(image.getResourceId());
            } catch (Resources.NotFoundException e) {
                Log.w(TAG, "drawOverlay: no drawable " + image.getResourceId());
            }
            if (drawable != null) {
                drawable = drawable.mutate();
                drawable.setBounds(Math.round(x - radius), Math.round(y - radius),
                        Math.round(x + radius), Math.round(y + radius));
                drawable.setAlpha(alpha);
                drawable.draw(canvas);
            } else {
                fill.setColor(Color.argb(alpha, 0x43, 0xA0, 0x47));
                canvas.drawCircle(x, y, radius, fill);
            }
        }

        /** Sets the projection from the camera bounds; false when there is no camera or no size yet. */
        private boolean fitBounds() {
            if (camera == null || getWidth() == 0 || getHeight() == 0) {
                return false;
            }
            LatLngBounds bounds = camera.bounds;
            int padding = Math.max(0, Math.min(camera.padding, Math.min(getWidth(), getHeight()) / 2 - 1));
            midLat = (bounds.southwest.latitude + bounds.northeast.latitude) / 2d;
            midLng = (bounds.southwest.longitude + bounds.northeast.longitude) / 2d;
            metersPerDegreeLng = Math.max(1d, METERS_PER_DEGREE * Math.cos(Math.toRadians(midLat)));
            double spanX = Math.max(MIN_SPAN_METERS,
                    (bounds.northeast.longitude - bounds.southwest.longitude) * metersPerDegreeLng);
            double spanY = Math.max(MIN_SPAN_METERS,
                    (bounds.northeast.latitude - bounds.southwest.latitude) * METERS_PER_DEGREE);
            pixelsPerMeter = Math.min((getWidth() - 2 * padding) / spanX, (getHeight() - 2 * padding) / spanY);
            return true;
        }

        private float x(LatLng point) {
            return (float) (getWidth() / 2d + (point.longitude - midLng) * metersPerDegreeLng * pixelsPerMeter);
        }

        private float y(LatLng point) {
            return (float) (getHeight() / 2d - (point.latitude - midLat) * METERS_PER_DEGREE * pixelsPerMeter);
        }
    }
}
