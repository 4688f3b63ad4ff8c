// Stand-in for Google Mobile Ads' native ad options.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        /** Where the AdChoices icon goes; placeholder ads have none. */
        public void b(int adChoicesPlacement) {
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
