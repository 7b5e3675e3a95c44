/*
 * Contract for a card that fetches and shows its own data when asked.
 */
package ro.fennelix.sarwatch.pl.ui.frames;

public interface DataCardView {
    void loadData();
}
