// Stand-in for Google Mobile Ads' native ad.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    private final String headline;

    /**
     * The real class is abstract, with no public constructor.
     */
    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    /** The headline. */
    public String getHeadline() {
        return headline;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
