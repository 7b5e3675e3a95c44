/*
 * Holds one map marker together with its cellular and Wi-Fi interpretation levels, packed into
 * nested Pair objects; the getters unpack them, and getMaxLevel picks whichever of the two levels
 * is higher.
 */
package ro.fennelix.sarwatch.pl.ui.frames.map;

import android.util.Pair;

import com.google.android.gms.maps.model.MarkerOptions;

import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;

public class AmbientMarker {

    private final Pair<MarkerOptions, Pair<InterpretationLevel, InterpretationLevel>> pair;

    public AmbientMarker(final MarkerOptions marker, final InterpretationLevel cellLevel, final InterpretationLevel wifiLevel) {
        pair = new Pair<>(marker, new Pair<>(cellLevel, wifiLevel));
    }

    public MarkerOptions getMarker() {
        return pair.first;
    }

    public InterpretationLevel getCellLevel() {
        return pair.second.first;
    }

    public InterpretationLevel getWifiLevel() {
        return pair.second.second;
    }

    /**
     * Compares enum ordinals; on a tie the cell level is returned, so a cell and Wi-Fi reading at
     * the same level yield the cell value.
     */
    public InterpretationLevel getMaxLevel() {
        return pair.second.first.ordinal() >= pair.second.second.ordinal() ? pair.second.first : pair.second.second;
    }

}
