/*
 * Picks the next polling interval in milliseconds from how far apart today's last two stored
 * measurements were taken. It loads today's ambient measurements through the interactor and blocks
 * until they arrive. It then parses each "lat,lon" location string and measures the distance with
 * Location.distanceBetween, so more movement gives a shorter interval. It falls back to 15 minutes
 * when there are fewer than two measurements, a location is empty, or a string lacks a comma.
 */
package ro.fennelix.sarwatch.bl.location;

import android.location.Location;

import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.persistence.db.realm.repos.AmbientWideMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.AmbientWideMeasurementInteractor;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class LocationAdvisor {
    private final AmbientWideMeasurementInteractor interactor;

    public LocationAdvisor() {
        this.interactor = new AmbientWideMeasurementInteractor(new AmbientWideMeasurementRepo());
    }

    public long computeIntervalForLastTwoLocations() {
        // blockingGet runs the query synchronously on the calling thread, and the list holds the
        // newest location first and the one before it second.
        List<String> locationsString = this.interactor.findAllToday().map(new Function<List<AmbientWideMeasurement>, List<String>>() {
            @Override
            public List<String> apply(List<AmbientWideMeasurement> ambientWideMeasurements) throws Exception {
                List<String> locations = new ArrayList<>();
                // With zero or one measurement today there is no pair to compare, so the empty
                // list sends the caller to the default.
                if(ambientWideMeasurements.size() < 2) {
                    return locations;
                }
                String location = ambientWideMeasurements.get(ambientWideMeasurements.size() - 1).getLocation();
                String previousLocation = ambientWideMeasurements.get(ambientWideMeasurements.size() - 2).getLocation();
                // Both locations must be non-empty; otherwise the list stays empty and the default
                // applies.
                if(!location.isEmpty() && !previousLocation.isEmpty()) {
                    locations.add(location);
                    locations.add(previousLocation);
                }
                return locations;
            }
        }).blockingGet();

        if(!locationsString.isEmpty()) {
            // The first comma-separated part is taken as latitude and the second as longitude, and
            // a non-numeric part makes parseDouble throw to the caller.
            String[] loc1String = locationsString.get(0).split(",");
            Double lat1;
            Double lon1;
            Double lat2;
            Double lon2;
            if(loc1String.length > 1) {
                lat1 = Double.parseDouble(loc1String[0]);
                lon1 = Double.parseDouble(loc1String[1]);
                String[] loc2String = locationsString.get(1).split(",");
                if(loc2String.length > 1) {
                    lat2 = Double.parseDouble(loc2String[0]);
                    lon2 = Double.parseDouble(loc2String[1]);
                    // distanceBetween writes the distance in meters into distance[0], and the
                    // array length of three leaves room for the bearings it also fills.
                    float[] distance = new float[3];
                    Location.distanceBetween(lat1, lon1, lat2, lon2, distance);
                    // The thresholds overlap at their edges: exactly 150 m takes this branch
                    // (450000 ms, 7.5 minutes), exactly 50 m gives 15 minutes, and 30 m gives 30
                    // minutes.
                    if(distance[0] >= 150) {
                        return 7 * 60000 + 30000; // half of the default interval
                    } else if(distance[0] <= 150 && distance[0] >= 50) {
                        return  15 * 60000;
                    } else if(distance[0] <= 50) {
                        return 30 * 60000;
                    }
                }
            }
        }

        return 15 * 60000; // default 15 minutes
    }


}
