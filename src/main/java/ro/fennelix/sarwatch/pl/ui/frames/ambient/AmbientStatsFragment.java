/*
 * Shows the ambient exposure screen as a scrolling column of cards with a banner ad above them.
 * onCreateView inflates the layout and binds the container. onViewCreated then runs in a fixed
 * order: it adds the hidden banner, requests an ad, adds the gauge, cell and Wi-Fi cards, and asks
 * each card to load. The fragment keeps the cards in a list, so a later refresh can reach every
 * card through loadValues. A refresh runs whenever the fragment becomes visible to the user while
 * attached. onDestroyView releases the banner.
 */
package ro.fennelix.sarwatch.pl.ui.frames.ambient;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import ro.fennelix.sarwatch.pl.ui.frames.ambient.gauge.AmbientGaugeChartView;
import ro.fennelix.sarwatch.pl.ui.frames.ambient.line.cell.CellLineLegendGraphView;
import ro.fennelix.sarwatch.pl.ui.frames.ambient.line.wifi.WifiLineLegendGraphView;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.RefreshableFragment;

public class AmbientStatsFragment extends Fragment implements RefreshableFragment {


    /**
     * Filled by ButterKnife.bind in onCreateView; initAdView and addCards both add children to it,
     * so they must run after the view has been created.
     */
    @BindView(R.id.rl_card_container)
    LinearLayout llContainer;
    /**
     * Null before onViewCreated and again after onDestroyView; loadAd checks for null, so a
     * refresh while no view exists skips the ad.
     */
    private AdView adTop = null;
    /**
     * Holds the cards in the order they were added; loadValues walks this list, so a card left out
     * of it is never refreshed.
     */
    List<DataCardView> cards = new ArrayList<>();
    private final String TAG = getClass().getSimpleName();

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView()");
        ScrollView view = (ScrollView) inflater.inflate(R.layout.fragment_stats, container, false);
        // Must happen before onViewCreated, which reads llContainer through initAdView and
        // addCards.
        ButterKnife.bind(this, view); //bind views to fields
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner is added before the cards so it sits at the top of the column; loadAd needs
        // adTop to be set already.
        initAdView();
        loadAd();
        // Cards are added before loadValues, which would otherwise find an empty list and load
        // nothing.
        addCards();
        loadValues();
    }

    private void initAdView() {
        adTop = new AdView(getActivity().getApplicationContext());
        adTop.setAdSize(AdSize.SMART_BANNER);
        adTop.setAdUnitId(getActivity().getString(R.string.banner_phone_fragment));
        // Starts as GONE, so it takes no space until the listener in loadAd reveals it; if no ad
        // ever loads, the cards start at the top.
        adTop.setVisibility(View.GONE);
        llContainer.addView(adTop);
    }

    @Override
    public void onDestroyView() {
        // The banner goes with the view; the next view gets a new one.
        adTop.destroy();
        // Clearing the field lets loadAd skip the request when setUserVisibleHint fires between
        // views.
        adTop = null;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before the fragment is attached; without an activity, the refresh
        // and the ad request are skipped.
        if (isVisibleToUser && (getActivity() != null)) {
            loadValues();
            loadAd();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadAd() {
        if (adTop != null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addKeyword("health");

            // Each call sets a new listener in place of the old one, so a repeated refresh does
            // not stack callbacks.
            adTop.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The banner is shown only once an ad has actually arrived.
                    adTop.setVisibility(View.VISIBLE);
                }
            });
            adTop.loadAd(builder.build());
        }
    }

    @Override
    public void loadValues() {
        // Each card loads on its own; the fragment does not wait for one card before calling the
        // next.
        for (DataCardView v: cards  ) {
            v.loadData();
        }
    }

    private void addCards() {
        Log.d(TAG, "addCards: ");
        // A recreated view gets new cards; those of the earlier view are dropped.
        cards.clear();

        // The three cards are added to the container and to the list in the same order: gauge,
        // cell line, then Wi-Fi line.
        AmbientGaugeChartView gaugeChartView = new AmbientGaugeChartView(getActivity().getApplicationContext());
        llContainer.addView(gaugeChartView);
        cards.add(gaugeChartView);

        CellLineLegendGraphView cellLineGraphView = new CellLineLegendGraphView(getActivity().getApplicationContext());
        llContainer.addView(cellLineGraphView);
        cards.add(cellLineGraphView);

        WifiLineLegendGraphView wifiLineGraphView = new WifiLineLegendGraphView(getActivity().getApplicationContext());
        llContainer.addView(wifiLineGraphView);
        cards.add(wifiLineGraphView);

    }

}
