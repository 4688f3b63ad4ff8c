// Stand-in for Google Mobile Ads' interstitial: shown as a placeholder dialog.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.answer(adListener, () -> loaded = true);
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; dismissing its dialog closes it. */
    public void show() {
        loaded = false;
        AdView view = new AdView(context);
        view.fill();
        // The real ad opens a full-screen activity; here a Dialog is shown, and dismissing it
        // fires onAdClosed.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> adListener.onAdClosed());
        dialog.show();
    }
}
