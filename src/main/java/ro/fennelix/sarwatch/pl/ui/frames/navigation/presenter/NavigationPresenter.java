/*
 * Runs the model's scan on the view's behalf and builds the side drawer whose items call the
 * model. triggerScan shows the loader through the view, subscribes to the model's Completable and,
 * on success, hides the loader and reloads the view. Each subscription goes into a shared
 * CompositeDisposable, so dispose() can cancel a scan that is still running and then hide the
 * loader itself. buidDrawer is called once by the activity and returns a drawer whose clicks go
 * straight to the model.
 */
package ro.fennelix.sarwatch.pl.ui.frames.navigation.presenter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.NavigationMvp;

public class NavigationPresenter implements NavigationMvp.PresenterOps {

    private final static String TAG = NavigationPresenter.class.getSimpleName();

    private final NavigationMvp.ViewOps view;
    private final NavigationMvp.ModelOps model;

    /**
     * Collects every scan subscription started by triggerScan so that dispose() can cancel them
     * all together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public NavigationPresenter(NavigationMvp.ViewOps view, NavigationMvp.ModelOps model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void triggerScan() {
        Log.d(TAG, "triggerScan: ");
        // Each scan gets its own observer, so a second scan keeps a separate handle and is
        // released on its own.
        CompletableObserver observer = new CompletableObserver() {
            Disposable disposable = null;

            @Override
            public void onSubscribe(Disposable d) {
                // Keeps its own handle so the callbacks can release this subscription, and adds it
                // to the shared set so dispose() can cancel it before it finishes.
                disposable = d;
                disposables.add(d);
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "onComplete: ");
                // Hides the loader first, then has the current page reload its values so the
                // scan's result shows up.
                view.onScanComplete();
                view.refreshView();
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                // On failure the loader is hidden but the page is not reloaded.
                view.onScanComplete();
                disposable.dispose();
            }
        };

        // Called before subscribing so the loader is already visible when any callback runs, even
        // for a scan that completes straight away.
        view.onScanStart();
        model.scan()
                .subscribe(observer);
    }

    public void dispose() {
        Log.d(TAG, "dispose: ");
        // clear() disposes the tracked subscriptions but leaves the set usable, so a later
        // triggerScan can still add to it.
        disposables.clear();
        // A cancelled scan never reaches onComplete or onError, so the loader is hidden here
        // instead.
        view.onScanComplete();
    }

    /**
     * View helper
     */

    public Drawer buidDrawer(final Activity activity) {

        //AccountHeader is the layout at the top of the drawer
        AccountHeader accountHeader = new AccountHeaderBuilder()
                .withActivity(activity)
                .addProfiles(
                        new ProfileDrawerItem()
                                .withName(activity.getString(R.string.app_name))
                                .withEmail(activity.getString(R.string.drawer_description))
                                .withIcon(ContextCompat.getDrawable(activity, R.drawable.ic_launcher))
                )
                .withSelectionListEnabledForSingleProfile(false)
                .withHeaderBackground(R.color.primary_light)
                .build();

        PrimaryDrawerItem rateItem = new PrimaryDrawerItem()
                .withIdentifier(1)
                .withName(activity.getString(R.string.rate_title))
                .withIcon(R.drawable.ic_star)
                .withSetSelected(false);

        PrimaryDrawerItem facebookItem = new PrimaryDrawerItem()
                .withIdentifier(2)
                .withName(activity.getString(R.string.like_facebook_title))
                .withIcon(R.drawable.ic_thumb_up_black)
                .withSetSelected(false);

        PrimaryDrawerItem feedbackItem = new PrimaryDrawerItem()
                .withIdentifier(3)
                .withName(activity.getString(R.string.feedback_title))
                .withIcon(R.drawable.ic_bug_report)
                .withSetSelected(false);

        // The three items are added in this order, so the click listener below treats positions 1,
        // 2 and 3 as rate, Facebook and feedback.
        Drawer result = new DrawerBuilder()
                .withActivity(activity)
                .addDrawerItems(
                        rateItem,
                        facebookItem,
                        feedbackItem
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {

                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                        // Deselects the clicked row so none of these action items stays
                        // highlighted as the current one.
                        view.setSelected(false);
                        // Any position other than 1 to 3 matches no case and does nothing.
                        switch (position) {
                            case 1:
                                model.openRateView();
                                break;
                            case 2:
                                model.openFacebookPage();
                                break;
                            case 3:
                                model.openFeedbackEmail();
                                break;
                        }
                        // Returning false leaves the click unconsumed, so the drawer library still
                        // applies its default handling after the action.
                        return false;
                    }
                })
                .withAccountHeader(accountHeader)
                .build();

        // The footer shows a fixed version string after the localized title and cannot be
        // selected.
        result.addStickyFooterItem(new SecondaryDrawerItem()
                .withName(activity.getString(R.string.version_title) + " 2.4.0").withSelectable(false));
        // Clears any selection made while building, so the drawer opens with no item highlighted.
        result.deselect();
        return result;
    }
}
