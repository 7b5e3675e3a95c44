/*
 * Provides the navigation screen's model operations. Three of them start an activity from the held
 * Activity through implicit intents: a web page, an email draft with the app name as subject, and
 * the store listing. scan() wraps an AmbientScanExecutor run in a Completable. The executor is
 * created only when that Completable is subscribed. Its work runs on an io thread, and completion
 * or error reaches subscribers on the main thread.
 */
package ro.fennelix.sarwatch.pl.ui.frames.navigation.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.bl.executors.AmbientScanExecutor;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.NavigationMvp;

/**
 * The navigation screen's data side: the manual scan and the drawer's outside links.
 */
public class NavigationModel implements NavigationMvp.ModelOps {

    private static final String TAG = NavigationModel.class.getSimpleName();

    private final Activity activity;

    public NavigationModel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openFacebookPage() {
        Log.d(TAG, "openFacebookPage: ");
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.facebook_page_url))));
    }

    @Override
    public void openFeedbackEmail() {
        Log.d(TAG, "openFeedbackEmail: ");
        // A SENDTO intent with a mailto URI carries the address as the scheme-specific part. The
        // subject is the only extra that is set.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", activity.getString(R.string.feedback_email), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }

    /**
     * Opens the store page of this app, or its web page when no store app answers.
     */
    @Override
    public void openRateView() {
        Log.d(TAG, "openRateView: ");
        String packageName = activity.getPackageName();
        try {
            // Only a store app handles the market scheme. When none is installed, startActivity
            // throws ActivityNotFoundException and the catch opens the same details page over
            // https instead. Any other exception propagates to the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Builds and runs the scan on an io thread, and reports its end on the main thread.
     */
    @Override
    public Completable scan() {
        Log.d(TAG, "scan: ");
        // defer postpones building the executor until subscription. Construction therefore runs on
        // the io thread chosen by subscribeOn, and each subscription starts a new scan instead of
        // replaying an earlier one.
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                // The executor receives the application context, so it holds no reference to the
                // Activity.
                return new AmbientScanExecutor(activity.getApplicationContext()).execute();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
