package ro.fennelix.sarwatch;

import android.app.Application;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import io.realm.Realm;

import ro.fennelix.sarwatch.bl.workers.ScanWorker;

/**
 * Starts what the rest of the app relies on: the measurement store, WorkManager and the periodic
 * background scan.
 */
public class SarApplication extends Application {

    private static final String TAG = SarApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        Realm.init(this);
        WorkManager.initialize(this, new Configuration.Builder().build());
        ScanWorker.Companion.reschedule();
    }
}
