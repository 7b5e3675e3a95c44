package ro.fennelix.sarwatch.pl.ui.frames.navigation.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ro.fennelix.sarwatch.R;

public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  private View fabScanView;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
    this.target = target;

    View view;
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", ViewPager.class);
    target.bvNavigator = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bvNavigator'", BottomNavigationView.class);
    // A missing view or one of the wrong type throws here with the quoted field name.
    view = Utils.findRequiredView(source, R.id.fab_scan, "field 'fabScan' and method 'onScanClick'");
    target.fabScan = Utils.castView(view, R.id.fab_scan, "field 'fabScan'", FloatingActionButton.class);
    fabScanView = view;
    // Debouncing drops rapid repeated taps, so one burst gives one onScanClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onScanClick();
      }
    });
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pb_top, "field 'pbLoader'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpFragment = null;
    target.bvNavigator = null;
    target.fabScan = null;
    target.pbLoader = null;

    // Removes the click listener so the view no longer holds the activity.
    fabScanView.setOnClickListener(null);
    fabScanView = null;
  }
}
