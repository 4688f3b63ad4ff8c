// Stand-in for AppLovin's interstitial: shown as a placeholder dialog.
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
    private final AppLovinSdk sdk;
    private final Context context;
    private AppLovinAdDisplayListener adDisplayListener;

    AppLovinInterstitialAdDialog(AppLovinSdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    /** Placeholder ads play no video. */
    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener adDisplayListener) {
        this.adDisplayListener = adDisplayListener;
    }

    public boolean isAdReadyToDisplay() {
        return sdk.getAdService().loadedInterstitial != null;
    }

    public void showAndRender(AppLovinAd ad) {
        sdk.getAdService().loadedInterstitial = null;
        AppLovinAdView view = new AppLovinAdView(AppLovinAdSize.INTERSTITIAL, context);
        view.fill();
        // The real interstitial opens a full-screen activity; this stub shows a Dialog, and
        // adHidden fires only when it is dismissed.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> adDisplayListener.adHidden(ad));
        dialog.show();
        adDisplayListener.adDisplayed(ad);
    }
}
