// Stand-in for the app-open ad helper (not served to this build): plain, it shows no ads.
package com.helper.admob.aoa;

import android.app.Application;

public class AppOpenManager {
    /** The application the last manager was created for. */
    public static Application application;

    public AppOpenManager(Application application) {
        AppOpenManager.application = application;
    }
}
