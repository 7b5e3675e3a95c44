package ro.fennelix.sarwatch.pl.ui.frames.navigation;

/**
 * NavigationActivity casts pager pages to this on refresh, so those pages must implement it.
 */
public interface RefreshableFragment {
    /**
     * Interface for fragments that have loaded values. When refresh is needed and the fragments
     * implements this interface, call refreshView to refresh
     */
    void loadValues();
}
