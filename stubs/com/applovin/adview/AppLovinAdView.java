// Stand-in for AppLovin's banner: a placeholder view, a solid colour with the word "Ad" once loaded.
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends TextView {
    private AppLovinAdLoadListener adLoadListener;

    public AppLovinAdView(AppLovinAdSize adSize, Context context) {
        super(context);
    }

    void fill() {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFFFFB300);
    }

    public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public void loadNextAd() {
        // Always succeeds on the next main-looper turn, never calling failedToReceiveAd as the
        // real view can.
        new Handler(Looper.getMainLooper()).post(() -> {
            fill();
            adLoadListener.adReceived(new AppLovinAd());
        });
    }
}
