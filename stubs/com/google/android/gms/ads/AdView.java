// Stand-in for Google Mobile Ads' banner: a placeholder view, a solid colour with the word "Ad" once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    void fill() {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1565C0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        // Unlike the real banner, this also sets the view's width, widthDp times density: 360 dp
        // at 2.0 gives 720 px.
        setWidth((int) (adSize.widthDp * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.answer(adListener, this::fill);
    }

    /** Destroys the banner; the placeholder holds nothing to free. */
    public void destroy() {
    }
}
