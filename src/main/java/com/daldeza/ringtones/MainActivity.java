/*
 * Lets the button toggle looping playback of sound 0 through SoundPlayerService, then relabels it
 * Play or Stop from the service's actual state. The connection callbacks fill and clear the
 * service reference. The bind is requested at the end of onCreate and released in onDestroy. The
 * ad hooks give the base class a native-ad container, draw each native ad as a headline TextView,
 * and take the hide-ads flag from shared preferences.
 */
package com.daldeza.ringtones;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The launcher screen: its button plays and stops the first sound through the bound service.
 */
public class MainActivity extends AbstractAdsActivity {
    public static final String PREFS_NAME = "ringtones";
    public static final String HIDE_ADS_KEY = "hide_ads";
    private LinearLayout nativeAdsContainer;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            soundPlayerService = ((SoundPlayerService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when the service's process is lost; unbindService in onDestroy does not
            // trigger it.
            soundPlayerService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        adLibsEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, or findViewById finds no container.
        setupAdViews();
        adTriggerButton = findViewById(R.id.ad_trigger_button);
        adTriggerButton.setOnClickListener(v -> {
            if (soundPlayerService.isPlaying()) {
                soundPlayerService.stop();
            } else {
                soundPlayerService.play(0, true);
            }
            adTriggerButton.setText(soundPlayerService.isPlaying() ? R.string.stop : R.string.play);
        });
        // The connection callback arrives later on the main thread, so soundPlayerService is not
        // yet set when onCreate returns.
        bindService(new Intent(this, SoundPlayerService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    public void setupAdViews() {
        nativeAdsContainer = findViewById(R.id.native_ads_container);
    }

    @Override
    protected void updateNativeAdViews() {
        nativeAdsContainer.removeAllViews();
        for (UnifiedNativeAd nativeAd : nativeAds) {
            TextView headline = new TextView(this);
            headline.setText(nativeAd.getHeadline());
            nativeAdsContainer.addView(headline);
        }
    }

    @Override
    public boolean shouldHideAds() {
        // A missing key means false; it is read on every call, so a change applies without
        // restarting.
        return getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(HIDE_ADS_KEY, false);
    }
}
