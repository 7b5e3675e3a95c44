/*
 * Shows today's ambient exposure measurements on a Google map, with a coloured translucent circle
 * and an info marker for each cluster of nearby readings. After the view is created, the map child
 * fragment is looked up and a top banner ad is prepared hidden. Each time the fragment becomes
 * visible to the user, loadValues asks MarkerProvider for overlays and markers. If there is data,
 * it requests the map asynchronously, and onMapReady draws from the lists stored in fields. When
 * no data exists or Play Services are missing, a text view explains why instead.
 */
package ro.fennelix.sarwatch.pl.ui.frames.map;

import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortaria.sarwatch.persistence.util.GooglePlayServices;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.RefreshableFragment;

public class LevelOverlayMapFragment extends Fragment implements OnMapReadyCallback, RefreshableFragment {
    private View view;
    /**
     * Log tag, the simple class name, shared by every log call here.
     */
    private final String TAG = getClass().getSimpleName();

    private List<GroundOverlayOptions> gooList;
    private List<MarkerOptions> markersList;
    private TextView tvDetail;

    private SupportMapFragment supportMapFragment;
    private AdView adTop = null;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // The inflated view is kept in a field. It is detached from any earlier parent first,
        // because a View can have only one parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        try {
            view = inflater.inflate(R.layout.fragment_map, container, false);
            tvDetail = view.findViewById(R.id.tv_no_data);
        } catch (InflateException e) {
            Log.e(TAG, "onCreateView: ", e);
        }
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdView();
        loadAd();
        // Found through the child fragment manager because the map is nested in this fragment's
        // layout; loadValues relies on it being set first.
        supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_container);
    }

    private void initAdView() {
        adTop = view.findViewById(R.id.ad_top);
        // Starts hidden so the layout keeps no empty banner space until an ad actually arrives.
        adTop.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The banner goes with the view; the next view brings its own.
        adTop.destroy();
        adTop = null;
        super.onDestroyView();
    }

    /**
     * Refresh happens only when the fragment turns visible and is attached to an activity, because
     * loadValues needs getActivity for Play Services, resources and the application context.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (getActivity() != null) {
                loadValues();
                loadAd();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadAd() {
        // adTop is null before onViewCreated and after onDestroyView, so calls from the visibility
        // hint in those windows do nothing.
        if (adTop != null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addKeyword("navigation");
            // A fresh listener replaces the old one on each load; it reveals the banner only after
            // an ad has loaded.
            adTop.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {

                    super.onAdLoaded();
                    if (adTop.getVisibility() != View.VISIBLE) {
                        adTop.setVisibility(View.VISIBLE);
                    }
                }
            });
            adTop.loadAd(builder.build());
        }
    }

    @Override
    public void loadValues() {
        // Without Play Services the map cannot be used, so the reason is shown as text and nothing
        // is drawn.
        if (GooglePlayServices.checkPlayServicesAvailable(getActivity())) {
            final MarkerProvider mp = new MarkerProvider(getActivity().getApplicationContext());
            gooList = mp.getGroundOverlays();
            markersList = mp.getMarkerOptions();
            // Only the overlay list is checked; the marker list is then read in onMapReady with
            // the same indexes.
            if (gooList.isEmpty()) {
                tvDetail.setText(getActivity().getString(R.string.no_data_available));
                tvDetail.setVisibility(View.VISIBLE);
            } else {
                tvDetail.setVisibility(View.GONE);
                // Drawing is deferred to onMapReady, which reads the lists just stored in fields.
                supportMapFragment.getMapAsync(this);
            }
        } else {
            tvDetail.setText(getActivity().getString(R.string.no_google_services));
            tvDetail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        Log.d(TAG, "onMapReady: ");
        // Clearing first removes shapes from an earlier refresh, so repeated visits do not stack
        // duplicate overlays.
        googleMap.clear();
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Overlay i and marker i are added together, so markersList must hold at least as many
        // entries as gooList; every marker position is added to the bounds for the camera.
        for (int i = 0; i < gooList.size(); i++) {
            googleMap.addGroundOverlay(gooList.get(i));
            googleMap.addMarker(markersList.get(i));
            builder.include(markersList.get(i).getPosition());
        }

        // Moves the camera to fit all marker positions with 150 pixels of padding; the bounds are
        // non-empty because loadValues only requests the map when the overlay list has entries.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
    }
}
