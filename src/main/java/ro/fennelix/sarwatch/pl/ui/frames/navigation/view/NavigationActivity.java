/*
 * Main screen: a ViewPager of pages switched by a bottom navigation bar, plus a side drawer, a
 * scan button and a top progress bar. It creates a NavigationPresenter over itself and a
 * NavigationModel and acts as the presenter's view. onScanStart and onScanComplete toggle the
 * loader and the button, and refreshView reloads the current page. A scan click first passes a
 * location permission check and a location-enabled check before the presenter's triggerScan runs,
 * and onStop has the presenter cancel any running scan.
 */
package ro.fennelix.sarwatch.pl.ui.frames.navigation.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortaria.sarwatch.persistence.interactors.LocationInteractor;
import com.tortaria.sarwatch.persistence.interactors.SharedPreferencesInteractor;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikepenz.materialdrawer.Drawer;
import com.wooplr.spotlight.utils.SpotlightListener;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.NavigationMvp;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.RefreshableFragment;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.model.NavigationModel;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.presenter.NavigationPresenter;
import ro.fennelix.sarwatch.pl.ui.frames.tutorial.Spotlight;
import ro.fennelix.sarwatch.pl.ui.frames.tutorial.TutorialViewActivity;

public class NavigationActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, NavigationMvp.ViewOps {
    @BindView(R.id.vp_fragment)
    ViewPager vpFragment;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bvNavigator;
    @BindView(R.id.fab_scan)
    FloatingActionButton fabScan;
    @BindView(R.id.pb_top)
    ProgressBar pbLoader;

    /**
     * Intent extra holding the page index to open; when it is absent, page 1 is used.
     */
    public static final String EXTRA_SLIDE_KEY = "extra_slide_key";
    /**
     * Request code sent with the location permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 77;
    private final String TAG = NavigationActivity.class.getSimpleName();

    private Drawer drawer;
    private NavigationFragmentsPagerAdapter vpAdapter;
    private NavigationMvp.PresenterOps presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Binding must come before initView, which uses the bound views; the presenter must also
        // exist first because initView asks it for the drawer.
        ButterKnife.bind(this);
        presenter = new NavigationPresenter(this, new NavigationModel(this));

        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent: " + intent.getExtras());
        super.onNewIntent(intent);
        // Opens the page named by the new intent, defaulting to page 1 (the ambient page), without
        // recreating the activity.
        selectFragment(intent.getIntExtra(EXTRA_SLIDE_KEY, 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // Only the first result is checked, which is coarse location, the first entry in the
            // requested array.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                tryTriggerScan();
            }
        }

        ((RefreshableFragment) vpAdapter.getItem(vpFragment.getCurrentItem())).loadValues();
    }

    /**
     * Checks only coarse location: without it, permission is requested and the scan waits for the
     * result callback; with it, the scan is attempted directly.
     */
    @OnClick(R.id.fab_scan)
    void onScanClick() {
        Log.d(TAG, "onScanClick: ");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        } else {
            tryTriggerScan();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        refreshView();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop: ");
        super.onStop();
        // Cancels any scan still running so its callbacks do not reach the view after the activity
        // stops.
        presenter.dispose();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        // Back closes an open drawer first, and only finishes the activity when the drawer is
        // already closed.
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            finish();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Switches only when the tapped item differs from the current page; otherwise returns
        // false.
        if (vpFragment.getCurrentItem() != vpAdapter.getItemPosition(item)) {
            switch (item.getItemId()) {
                case R.id.action_ambient:
                    // Pages are 0 for phone, 1 for ambient and 2 for map; false disables the
                    // scroll animation.
                    vpFragment.setCurrentItem(1, false);
                    tryShowFab();
                    return true;
                case R.id.action_map:
                    vpFragment.setCurrentItem(2, false);
                    tryShowFab();
                    return true;
                case R.id.action_phone:
                    vpFragment.setCurrentItem(0, false);
                    // The phone page never shows the scan button.
                    fabScan.hide();
                    return true;
            }

        }
        // Also reached for an item id none of the cases match, so the item is not marked selected.
        return false;
    }

    @Override
    public void onScanComplete() {
        Log.d(TAG, "onScanComplete: ");
        pbLoader.setVisibility(View.INVISIBLE);
        tryShowFab();
    }

    @Override
    public void onScanStart() {
        Log.d(TAG, "onScanStart: ");
        pbLoader.setVisibility(View.VISIBLE);
        fabScan.hide();
    }

    private void tryShowFab() {
        Log.d(TAG, "tryShowFab: ");
        // Shows the button only off page 0 and while no scan is running: during a scan on page 2
        // the loader is visible, so it stays hidden.
        if (vpFragment.getCurrentItem() != 0 && pbLoader.getVisibility() != View.VISIBLE)
            fabScan.show();
    }

    @Override
    public void refreshView() {
        Log.d(TAG, "refreshView: ");
        int currentFragment = vpFragment.getCurrentItem();

        // Pages 0 and 3 are skipped; every other page is cast to RefreshableFragment and reloaded.
        if (currentFragment != 0 && currentFragment != 3) {
            RefreshableFragment refreshableFragment = (RefreshableFragment) vpAdapter.getItem(currentFragment);
            refreshableFragment.loadValues();
        }
    }

    private void initView() {
        Log.d(TAG, "initView: ");
        drawer = presenter.buidDrawer(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) setStatusBar();
        vpAdapter = new NavigationFragmentsPagerAdapter(getSupportFragmentManager());
        // Keeps up to three pages on each side alive, so pages stay loaded instead of being
        // recreated when switching.
        vpFragment.setOffscreenPageLimit(3);
        vpFragment.setAdapter(vpAdapter);
        bvNavigator.setOnNavigationItemSelectedListener(this);
        // The adapter must be set before selecting, since selectFragment moves the pager to the
        // chosen page.
        selectFragment(getIntent().getIntExtra(EXTRA_SLIDE_KEY, 1));
        SharedPreferencesInteractor interactor = new SharedPreferencesInteractor(this);
        // The flag is saved before the tutorial starts, so the tutorial opens only on the first
        // launch.
        if (!interactor.isOnBoarded()) {
            interactor.putOnBoarded(true);
            Intent tutorialIntent = new Intent(this, TutorialViewActivity.class);
            startActivity(tutorialIntent);
        }

        // Once the user clicks the scan-button tour, the navigation-bar tour is shown next.
        Spotlight.showScanTour(this, fabScan).setListener(new SpotlightListener() {
            @Override
            public void onUserClicked(String s) {
                Spotlight.showNavigationTour(NavigationActivity.this, bvNavigator);
            }
        });
    }

    private void selectFragment(int position) {
        Log.d(TAG, "selectFragment: ");
        // The same index picks both the bottom menu item and the pager page, so the menu order
        // must match the page order.
        bvNavigator.getMenu().getItem(position).setChecked(true);
        vpFragment.setCurrentItem(position);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBar() {
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Colours the status bar with the dark primary colour, which the two flag changes above
        // allow.
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
    }

    private void tryTriggerScan() {
        // When location services are off, a dialog is shown instead of scanning right away.
        if (!LocationInteractor.isLocationEnabled(this)) {
            buildLocationAlertMessage();
        } else {
            presenter.triggerScan();
        }
    }

    private void buildLocationAlertMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed without choosing: "yes" opens the location settings
        // without scanning, "no" closes the dialog and scans anyway.
        builder.setMessage(R.string.location_seems_disabled)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        presenter.triggerScan();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void requestLocationPermission() {
        // Requests both permissions only when neither coarse nor fine location is granted; if
        // either one is held, nothing is requested.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED

                &&

                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST);
        }
    }
}
