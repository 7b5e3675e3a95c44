/*
 * Shows a scrolling page with a voice-call gauge and a voice-call line graph, topped by a banner
 * ad that stays hidden until an ad arrives. onCreateView inflates the layout and binds
 * llContainer. onViewCreated then adds the banner, then the cards, and asks each card to load its
 * data. Each time the page becomes visible to the user, it asks for phone-state permission,
 * reloads the ad and the card data, and starts the graph tour on the first card once that card is
 * attached. The banner and the cards are rebuilt for each new view.
 */
package ro.fennelix.sarwatch.pl.ui.frames.phone;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.frames.DataCardView;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.RefreshableFragment;
import ro.fennelix.sarwatch.pl.ui.frames.phone.gauge.voice.VoiceCallGaugeChartView;
import ro.fennelix.sarwatch.pl.ui.frames.phone.line.voice.VoiceCallLineLegendGraphView;
import ro.fennelix.sarwatch.pl.ui.frames.tutorial.Spotlight;

public class PhoneStatsFragment extends Fragment
        implements RefreshableFragment {

    private final String TAG = getClass().getSimpleName();

    /**
     * Set by ButterKnife in onCreateView, so anything that touches it must run after that.
     */
    @BindView(R.id.rl_card_container)
    LinearLayout llContainer;

    private ScrollView root;
    /**
     * Null before onViewCreated and after onDestroyView; loadAd checks for this because
     * setUserVisibleHint can run while no view exists.
     */
    private AdView adTop = null;

    /**
     * Filled anew by addCards for each view. The gauge is added first, and the tour relies on that
     * because it anchors on the first card.
     */
    List<DataCardView> cards = new ArrayList<>();

    public PhoneStatsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView()");

        root = (ScrollView) inflater
                .inflate(R.layout.fragment_stats, container, false);
        // Binding happens before the view is returned, so llContainer is ready when onViewCreated
        // runs.
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the bottom padding changes, to 7 pixels (setPadding works in pixels); the other
        // sides keep what the layout set.
        llContainer.setPadding(llContainer.getPaddingLeft(),
                llContainer.getPaddingTop(),
                llContainer.getPaddingRight(),
                7
        );
        // The banner is added before addCards runs, so it is the container's first child and sits
        // above the cards.
        initAdView();
        loadAd();

        addCards();
        loadValues();
    }

    private void initAdView() {
        adTop = new AdView(getActivity().getApplicationContext());
        adTop.setAdSize(AdSize.SMART_BANNER);
        adTop.setAdUnitId(getActivity().getString(R.string.banner_ambient_fragment));
        adTop.setVisibility(View.GONE);
        llContainer.addView(adTop);
    }

    @Override
    public void onDestroyView() {
        // The banner goes with the view; the next view gets a new one.
        adTop.destroy();
        adTop = null;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // The hint can arrive before the fragment has an activity; then nothing runs here, and
            // the data is loaded later by onViewCreated.
            if (getActivity() != null) {
                requestPhoneStatePermission();
                loadAd();
                loadValues();

                // The tour anchors on cards.get(0), the gauge. It is skipped while the list is
                // empty, as before the first view, or while that card is not yet attached to a
                // window.
                if (!cards.isEmpty() && ViewCompat.isAttachedToWindow((View) cards.get(0))) {
                    Spotlight.showGraphTour(getActivity(), (View) cards.get(0));
                }
            }

        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadAd() {
        if (adTop != null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addKeyword("health");
            // A new listener is set on every call and replaces the earlier one. The banner becomes
            // visible only after an ad loads, so a failed request leaves no empty gap.
            adTop.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adTop.setVisibility(View.VISIBLE);
                }
            });
            adTop.loadAd(builder.build());
        }
    }

    /**
     * Each card reloads its own data; with no cards, as before the first view, nothing happens.
     */
    @Override
    public void loadValues() {
        for (DataCardView view : cards) {
            view.loadData();
        }
    }

    private void addCards() {
        Log.d(TAG, "addCards: ");
        // The fragment instance and this list outlive a destroyed view, so clearing first stops
        // the list from keeping the old view's cards next to the new ones.
        cards.clear();
        Context context = getActivity().getApplicationContext();

        VoiceCallGaugeChartView gaugeChartView = new VoiceCallGaugeChartView(context);
        llContainer.addView(gaugeChartView);
        cards.add(gaugeChartView);

        VoiceCallLineLegendGraphView lineGraphView = new VoiceCallLineLegendGraphView(context);
        llContainer.addView(lineGraphView);
        cards.add(lineGraphView);
    }


    private void requestPhoneStatePermission() {
        Log.d(TAG, "requestPhoneStatePermission: ");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        int permissionState =
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_PHONE_STATE);
        // Permission is requested only when it is not granted yet; the result goes to the activity
        // under request code 12.
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    12);
        }
    }

}
