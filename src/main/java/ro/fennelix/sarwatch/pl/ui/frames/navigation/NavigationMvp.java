package ro.fennelix.sarwatch.pl.ui.frames.navigation;

import android.app.Activity;

import com.mikepenz.materialdrawer.Drawer;

import io.reactivex.Completable;

public interface NavigationMvp {


    /*
    The ops offered by the view. This is where any modification to the UI elements would be done.
     */
    interface ViewOps {
        /**
         * Called on success, on error and from PresenterOps.dispose(), so it must also handle a
         * scan that never started.
         */
        void onScanComplete();

        void onScanStart();

        void refreshView();
    }

    /*
    These ops are used by the presenter and offer generic interaction with the application's data.
     */
    interface ModelOps {
        void openFacebookPage();

        void openFeedbackEmail();

        void openRateView();

        /**
         * Completes when the scan ends. The presenter treats both completion and error as the end
         * of a scan.
         */
        Completable scan();
    }

    /*
    This part of the contract is implemented by the presenter and used by the graphical
    interface for interaction.
     */
    interface PresenterOps {
        void triggerScan();

        /**
         * Cancels every scan still running. After this no scan observer callback fires.
         */
        void dispose();

        //View-presenter
        Drawer buidDrawer(Activity activity);
    }
}
