// Stand-in for AppBrain's interstitial builder (not served to this build): plain, it shows no ads.
package com.appbrain;

import android.content.Context;

public class i {
    public static i f() {
        return new i();
    }

    public void j(b_2 adId) {
    }

    public void m(Context context) {
    }

    public void i(Context context) {
    }
}
