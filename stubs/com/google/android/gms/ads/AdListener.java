// Stand-in for Google Mobile Ads' ad listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad loaded. */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }
}
