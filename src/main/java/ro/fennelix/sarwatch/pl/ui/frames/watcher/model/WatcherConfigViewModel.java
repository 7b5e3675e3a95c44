/*
 * Plain holder for four alert on/off flags that WatcherModel fills from shared preferences;
 * toString prints all four flags by name.
 */
package ro.fennelix.sarwatch.pl.ui.frames.watcher.model;

public class WatcherConfigViewModel {
    public boolean cellEnabled;
    public boolean wifiEnabled;
    public boolean voiceEnabled;
    public boolean dataEnabled;


    @Override
    public String toString() {
        return "WatcherConfigViewModel{" +
                "cellEnabled=" + cellEnabled +
                ", wifiEnabled=" + wifiEnabled +
                ", voiceEnabled=" + voiceEnabled +
                ", dataEnabled=" + dataEnabled +
                '}';
    }
}
