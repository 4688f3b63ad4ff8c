// Stand-in for Google Mobile Ads (not served to this build): plain, it shows placeholder ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    /** Set by tests and runs only: every AdMob load then answers no fill. */
    public static boolean noFill;
    /** The context Mobile Ads was initialised with, null before. */
    public static Context context;
    public static RequestConfiguration requestConfiguration;

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(Map<String, ?> adapterStatusMap);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        MobileAds.context = context;
        // The stand-in has no mediation adapters.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(Collections.emptyMap()));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Answers a load later on the main thread: no fill while noFill is set, else loaded. */
    static void answer(AdListener listener, Runnable onLoaded) {
        // Where the real SDK fetches over the network, this answers every load on the next
        // main-looper turn, so callers must idle the looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                listener.onAdFailedToLoad(new LoadAdError(3, "No fill"));
            } else {
                onLoaded.run();
                listener.onAdLoaded();
            }
        });
    }
}
