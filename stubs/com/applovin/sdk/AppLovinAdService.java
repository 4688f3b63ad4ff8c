// Stand-in for AppLovin's ad service: every load answers later on the main thread with an ad.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    /** The interstitial loaded and not yet shown, or null. */
    public AppLovinAd loadedInterstitial;

    public void loadNextAd(AppLovinAdSize adSize, AppLovinAdLoadListener listener) {
        // Never fails, unlike the real service; answers next main-looper turn.
        new Handler(Looper.getMainLooper()).post(() -> {
            AppLovinAd ad = new AppLovinAd();
            if (adSize == AppLovinAdSize.INTERSTITIAL) {
                loadedInterstitial = ad;
            }
            listener.adReceived(ad);
        });
    }
}
