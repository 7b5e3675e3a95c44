// Stand-in for the Google Mobile Ads client library (com.google.android.gms:play-services-ads).
package com.google.android.gms.ads;

/** A request for one ad; keywords are accepted and ignored. */
public final class AdRequest {

    private AdRequest() {
    }

    /** Builds an {@link AdRequest}. */
    public static final class Builder {

        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
