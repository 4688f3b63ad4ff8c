// Stand-in for Google Mobile Ads' native ad options.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        /** A native ad option (the AdChoices corner or the media aspect ratio); placeholder ads ignore it. */
        public void b(int option) {
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
