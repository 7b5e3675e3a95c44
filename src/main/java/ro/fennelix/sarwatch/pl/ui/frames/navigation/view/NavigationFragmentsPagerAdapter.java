package ro.fennelix.sarwatch.pl.ui.frames.navigation.view;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.frames.ambient.AmbientStatsFragment;
import ro.fennelix.sarwatch.pl.ui.frames.map.LevelOverlayMapFragment;
import ro.fennelix.sarwatch.pl.ui.frames.phone.PhoneStatsFragment;
import ro.fennelix.sarwatch.pl.ui.frames.watcher.WatcherViewFragment;

/**
 * The four pages of the navigation screen: phone, ambient, map and alert settings. Each page is
 * built once, so getItem hands back the live page.
 */
public class NavigationFragmentsPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] pages = {
            new PhoneStatsFragment(),
            new AmbientStatsFragment(),
            new LevelOverlayMapFragment(),
            new WatcherViewFragment()
    };

    public NavigationFragmentsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /**
     * The page of a bottom-navigation item; the menu lists its items in page order.
     */
    public int getItemPosition(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_phone:
                return 0;
            case R.id.action_map:
                return 2;
            default:
                return 1;
        }
    }
}
