// Stand-in for the Google Mobile Ads client library (com.google.android.gms:play-services-ads).
package com.google.android.gms.ads;

/** Callbacks for the outcome of {@link AdView#loadAd}; both do nothing unless overridden. */
public abstract class AdListener {

    /** Called when an ad was received. */
    public void onAdLoaded() {
    }

    /** Called when no ad could be loaded. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
