// Stand-in for the Google Mobile Ads client library (com.google.android.gms:play-services-ads).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/** Banner ad view that never gets an ad: {@link #loadAd} posts onAdFailedToLoad to the listener. */
public class AdView extends FrameLayout {

    private static final String TAG = AdView.class.getSimpleName();
    /** Error code for "no ad came". */
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.d(TAG, "loadAd: " + adUnitId + " " + adSize);
        final AdListener listener = adListener;
        if (listener == null) {
            return;
        }
        Handler handler = getHandler();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(() -> {
            if (!destroyed) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Ends the view's requests: a result still under way reaches no listener. */
    public void destroy() {
        Log.d(TAG, "destroy: ");
        destroyed = true;
    }
}
