/*
 * Initializes the Google Mobile Ads SDK once per process, with an empty completion callback, then
 * creates an AppOpenManager for the application.
 */
package com.daldeza.ringtones;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.helper.admob.aoa.AppOpenManager;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this, initializationStatus -> {});

        new AppOpenManager(this);
    }
}
