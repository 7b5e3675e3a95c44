/*
 * Turns today's stored ambient measurements into map objects for the exposure map. getAllMarkers
 * reads the records, parses each "lat,lng" location and rates the cell and Wi-Fi values with
 * AmbientInterpreter. computeGroupedMarkers then clusters readings lying within 25 meters of a
 * seed reading and merges each cluster into one virtual marker placed at the mean position,
 * carrying the highest level per signal. getGroundOverlays and getMarkerOptions each run this
 * whole pipeline again, yielding circle overlays sized by cluster count and the matching info
 * markers.
 */
package ro.fennelix.sarwatch.pl.ui.frames.map;

import android.content.Context;
import android.location.Location;
import android.util.Pair;

import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.persistence.db.realm.repos.AmbientWideMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.AmbientWideMeasurementInteractor;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.bl.interpreters.AmbientInterpreter;
import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;
import ro.fennelix.sarwatch.bl.sar.SarCalculus;

public class MarkerProvider {

    /**
     * Clustering radius in meters, measured from the seed reading of a group and not from the
     * group's centre.
     */
    private static final int STRUCTURE_RADIUS = 25; // meters
    /**
     * Circle images for the overlays, chosen in getImage by interpretation level.
     */
    private final BitmapDescriptor redCircle = BitmapDescriptorFactory.fromResource(R.drawable.red_circle);
    private final BitmapDescriptor yellowCircle = BitmapDescriptorFactory.fromResource(R.drawable.yellow_circle);
    private final BitmapDescriptor greenCircle = BitmapDescriptorFactory.fromResource(R.drawable.green_circle);
    private final AmbientWideMeasurementInteractor interactor;
    /**
     * Used only for string and string-array resources when building marker titles and snippets.
     */
    private Context context;

    public MarkerProvider(final Context context) {
        this.context = context;
        interactor = new AmbientWideMeasurementInteractor(new AmbientWideMeasurementRepo());
    }

    public List<GroundOverlayOptions> getGroundOverlays() {
        final List<GroundOverlayOptions> gooList = new ArrayList<>();
        for (final Pair<Integer, AmbientMarker> entry : this.computeGroupedMarkers()) {
            final GroundOverlayOptions gmOptions = new GroundOverlayOptions();
            // The circle colour follows the higher of the cluster's cell and Wi-Fi levels.
            gmOptions.image(getImage(entry.second.getMaxLevel()));
            gmOptions.transparency(0.6f);
            gmOptions.visible(true);
            // Width in meters grows with cluster size: a single reading gives 8.3 m, a cluster of
            // 10 gives 8 + 10 × 0.3 = 11 m.
            gmOptions.position(entry.second.getMarker().getPosition(), 8f + entry.first * 0.3f);
            gooList.add(gmOptions);
        }
        return gooList;
    }

    public List<MarkerOptions> getMarkerOptions() {
        final List<MarkerOptions> markersList = new ArrayList<>();
        // Runs the clustering again from scratch, reading the repository a second time.
        for (final Pair<Integer, AmbientMarker> entry : this.computeGroupedMarkers()) {
            markersList.add(entry.second.getMarker());
        }
        return markersList;
    }

    private List<AmbientMarker> getAllMarkers() {
        final List<AmbientWideMeasurement> ambientList
                = interactor.findAllToday().blockingGet();
        final List<AmbientMarker> measurements = new ArrayList<>();

        for (final AmbientWideMeasurement am : ambientList) {
            final String location = am.getLocation();
            // Readings without a location cannot be placed on the map, so they are skipped.
            if (location == null || location.isEmpty()) {
                continue;
            }
            // Expects "latitude,longitude"; extra parts are ignored, and a non-numeric part makes
            // Double.parseDouble throw NumberFormatException, e.g. "44.43,26.10" becomes
            // LatLng(44.43, 26.10).
            final String[] coordinates = location.split(",");
            if (coordinates.length < 2) {
                continue;
            }
            final MarkerOptions marker = new MarkerOptions();
            marker.position(new LatLng(Double.parseDouble(coordinates[0]),
                    Double.parseDouble(coordinates[1])));

            // The cell value computed by SarCalculus is wrapped in a BigDecimal, and its float
            // value is what AmbientInterpreter rates.
            final BigDecimal bigDecimalCell = new BigDecimal(SarCalculus.computeCell(am.getCellMeasurement()));
            bigDecimalCell.movePointRight(12);
            final InterpretationLevel levelCell = AmbientInterpreter.interpretAmbient(bigDecimalCell.floatValue());

            final BigDecimal bigDecimalWifi = new BigDecimal(SarCalculus.computeWifi(am.getWifiMeasurement()));
            bigDecimalWifi.movePointRight(12);

            final InterpretationLevel levelWiFi = AmbientInterpreter.interpretAmbient(bigDecimalWifi.floatValue());

            measurements.add(new AmbientMarker(marker, levelCell, levelWiFi));
        }
        return measurements;
    }

    /**
     * Keys the groups by the seed reading's position; the value list holds the seed plus every
     * reading that joined it.
     */
    private List<Pair<Integer, AmbientMarker>> computeGroupedMarkers() {
        final Map<LatLng, List<AmbientMarker>> groupedMarkers = new HashMap<>();

        final List<Pair<Integer, AmbientMarker>> pairList = new LinkedList<>();
        final List<AmbientMarker> allMarkers = getAllMarkers();
        // Each outer pass seeds a new group from the first remaining reading; addNearMarkers
        // removes the seed and everything near it, so the list shrinks until empty.
        while (!allMarkers.isEmpty()) {
            final ListIterator<AmbientMarker> iterator = allMarkers.listIterator();

            while (iterator.hasNext()) {
                final AmbientMarker next = iterator.next();
                // A reading at a position that already keys a group is passed over.
                if (groupedMarkers.containsKey(next.getMarker().getPosition())) {
                    continue;
                }
                // addNearMarkers consumes the rest of this iterator, so the inner loop ends after
                // one group is formed.
                this.addNearMarkers(next, iterator, groupedMarkers);
            }
        }

        for (final Map.Entry<LatLng, List<AmbientMarker>> entry : groupedMarkers.entrySet()) {
            // Pairs the cluster size, later used for overlay width, with the merged virtual
            // marker.
            pairList.add(new Pair<>(entry.getValue().size(), computeVirtualMarker(entry.getValue())));
        }

        return pairList;
    }

    private AmbientMarker computeVirtualMarker(final List<AmbientMarker> nearbyMarkers) {
        final MarkerOptions options = new MarkerOptions();
        // Levels start at LOW, and any reading with a higher ordinal raises them.
        InterpretationLevel maxCell = InterpretationLevel.LOW, maxWifi = InterpretationLevel.LOW;
        double sumLat = 0, sumLng = 0;

        for (final AmbientMarker next : nearbyMarkers) {
            if (next.getCellLevel().ordinal() > maxCell.ordinal()) {
                maxCell = next.getCellLevel();
            }
            if (next.getWifiLevel().ordinal() > maxWifi.ordinal()) {
                maxWifi = next.getWifiLevel();
            }
            sumLat += next.getMarker().getPosition().latitude;
            sumLng += next.getMarker().getPosition().longitude;
        }

        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_signal));
        // Places the marker at the arithmetic mean of the members' coordinates, e.g. readings at
        // latitudes 44.4300 and 44.4302 give 44.4301.
        options.position(new LatLng(sumLat / nearbyMarkers.size(), sumLng / nearbyMarkers.size()));
        options.title(context.getResources().getString(R.string.exposure));
        // The snippet looks up level names by ordinal in R.array.level, so that array needs an
        // entry for every InterpretationLevel value.
        options.snippet(context.getResources().getString(R.string.cell_title) + ": "
                + context.getResources().getStringArray(R.array.level)[maxCell.ordinal()]
                + " | " + context.getResources().getString(R.string.wifi_title) + ": "
                + context.getResources().getStringArray(R.array.level)[maxWifi.ordinal()]);
        return new AmbientMarker(options, maxCell, maxWifi);
    }

    private void addNearMarkers(final AmbientMarker thisMarker, final ListIterator<AmbientMarker> iterator,
                                final Map<LatLng, List<AmbientMarker>> groupedMap) {
        final List<AmbientMarker> nearbyMarkers = new ArrayList<>();
        nearbyMarkers.add(thisMarker);
        // The seed is removed at once so later passes never see it again.
        iterator.remove();
        while (iterator.hasNext()) {
            final AmbientMarker next = iterator.next();
            // Readings farther than the radius from the seed stay in the list for a later pass.
            if (isDistanceBiggerThan(thisMarker.getMarker().getPosition(),
                    next.getMarker().getPosition(), STRUCTURE_RADIUS)) {
                continue;
            }
            nearbyMarkers.add(next);
            iterator.remove();
        }
        // A later group whose seed sits at the same position would replace this entry.
        groupedMap.put(thisMarker.getMarker().getPosition(), nearbyMarkers);
    }

    private static boolean isDistanceBiggerThan(final LatLng marker1, final LatLng marker2, final double d) {
        final float[] results = new float[3];
        Location.distanceBetween(marker1.latitude, marker1.longitude,
                marker2.latitude, marker2.longitude, results);
        // Location.distanceBetween writes the distance in meters into results[0]; exactly 25 m
        // still counts as near.
        return results[0] > d;
    }

    private BitmapDescriptor getImage(final InterpretationLevel interpretation) {
        // LOW, MODERATE and any unlisted level give green, HIGH gives red, and TENTATIVE and
        // DANGEROUS give yellow.
        switch (interpretation) {
            case LOW:
            case MODERATE:
            default:
                return greenCircle;
            case HIGH:
                return redCircle;
            case TENTATIVE:
            case DANGEROUS:
                return yellowCircle;

        }
    }
}
