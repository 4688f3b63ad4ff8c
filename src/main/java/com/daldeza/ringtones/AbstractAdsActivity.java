/*
 * Base activity that shows banner, interstitial and native ads. AdMob is tried first, and AppLovin
 * is the fallback for banners and interstitials. onCreate posts initAds with a 500 ms delay.
 * initAds sets the test-device configuration and the AppLovin SDK, then builds the AdMob banner,
 * interstitial and native loader against one shared AdRequest, then creates the AppLovin banner
 * and interstitial dialog, and, for the google provider, one more interstitial object. Subclasses
 * supply shouldHideAds, which gates the loads and shows, and updateNativeAdViews, which renders
 * the nativeAds list. When an interstitial appears while sound plays, the trigger button is
 * clicked before the ad and, if asked, again after it closes, tracked by resumeSoundAfterAd.
 */
package com.daldeza.ringtones;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appbrain.i;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinErrorCodes;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Subclasses need a layout with ad_container and applovin_relativelayout views in place before the
 * delayed init runs, because initAdMob and initAppLovin look them up without null checks.
 */
public abstract class AbstractAdsActivity extends AppCompatActivity {
    public static String ADS_GOOGLE = "google";
    public static String ADS_HUAWEI = "huawei";
    public static String ADS_AMAZON = "amazon";
    protected static String TAG = "ZDNPLX_ADS";
    /**
     * Clicked in code by stopSoundForAd and triggerPendingAdClick; it must be set whenever
     * resumeAfterAd is requested while sound is playing, since neither call checks it for null.
     */
    protected FancyButton adTriggerButton;
    protected InterstitialAd interstitialAd;
    /**
     * Assigned only when the ads_provider string equals ADS_GOOGLE; otherwise it stays null.
     */
    protected i appBrainInterstitial;
    protected AppLovinInterstitialAdDialog applovinInterstitialDialog;
    /**
     * Last ad handed over by applovinInterstitialLoadListener and passed to the dialog in
     * showInterstitial; it stays null until an AdMob interstitial load has failed and AppLovin has
     * delivered an ad.
     */
    protected AppLovinAd applovinInterstitialAd;
    protected SoundPlayerService soundPlayerService;
    /**
     * False by default, so initializeAdLibs does nothing unless a subclass sets this to true
     * before the delayed init runs.
     */
    protected boolean adLibsEnabled = false;
    /**
     * Set when a click was made before an interstitial, and cleared after the matching click on
     * close, so a later close event does not click a third time.
     */
    protected boolean resumeSoundAfterAd = false;
    protected List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * initAds runs on that thread.
     */
    protected Handler handler = new Handler();
    private AdView bannerAdView;
    /**
     * One request built in initAdMob and reused for the banner, interstitial reloads and native
     * ads; it is null until the delayed init has run.
     */
    private AdRequest adRequest;
    private AdLoader nativeAdLoader;
    private Runnable initRunnable;
    private LinearLayout applovinBannerContainer;
    private AppLovinAdView applovinBannerView;
    /**
     * An AdMob banner failure loads and shows the AppLovin banner in its place; a success hides
     * the AppLovin container, so at most one of the two banners is meant to be visible.
     */
    AdListener bannerAdListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError errorCode) {
            Log.d(AbstractAdsActivity.TAG, "AdMob banner onAdFailedToLoad, errorCode = " + errorCode.toString());
            applovinBannerView.loadNextAd();
            applovinBannerContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdLoaded() {
            Log.d(AbstractAdsActivity.TAG, "AdMob banner onAdLoaded");
            applovinBannerContainer.setVisibility(View.GONE);
        }
    };
    /**
     * An AdMob failure requests an AppLovin interstitial as a backup; closing reloads AdMob so the
     * next showInterstitial prefers it, then finishes any pending click.
     */
    AdListener interstitialAdListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Log.d(AbstractAdsActivity.TAG, "AdMob interstitial onAdLoaded");
        }

        @Override
        public void onAdFailedToLoad(LoadAdError errorCode) {
            Log.d(AbstractAdsActivity.TAG, "AdMob interstitial onAdFailedToLoad, errorCode = " + errorCode);

            if (!shouldHideAds()) {
                AppLovinSdk.getInstance(AbstractAdsActivity.this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, applovinInterstitialLoadListener);
            }
        }

        @Override
        public void onAdClosed() {
            Log.d(AbstractAdsActivity.TAG, "AdMob interstitial onAdClosed");

            if (!shouldHideAds()) {
                interstitialAd.loadAd(adRequest);
            }
            triggerPendingAdClick();
        }
    };

    /**
     * The adaptive banner size takes a width in dp, so the pixel width is divided by density; for
     * example, 1080 px at density 2.75 gives 392.7, and the cast truncates it to 392.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The order matters: the test-device configuration is registered before initAdMob makes its
     * first requests, and the AdMob listeners later use the AppLovin banner objects that
     * initAppLovin creates.
     */
    private void initAds() {
        initializeAdLibs();
        initAdMob();
        initAppLovin();
        initAppBrain();
    }

    private void loadAdmobBanner() {
        AdSize adSize = computeAdSize();
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Second half of the click pair started in stopSoundForAd; it does nothing unless a click was
     * made before the ad.
     */
    private void triggerPendingAdClick() {
        if (this.resumeSoundAfterAd) {
            this.adTriggerButton.performClick();
            this.resumeSoundAfterAd = false;
        }
    }

    /**
     * Acts only while the service reports that it is playing. With resumeAfterAd it clicks the
     * trigger button now and sets the flag, so the close handlers click it once more; otherwise it
     * stops the service directly and nothing happens on close.
     */
    private void stopSoundForAd(boolean resumeAfterAd) {
        if (this.soundPlayerService != null && this.soundPlayerService.isPlaying()) {
            if (resumeAfterAd) {
                this.adTriggerButton.performClick();
                this.resumeSoundAfterAd = true;
            } else {
                this.soundPlayerService.stop();
            }
        }
    }

    /**
     * The AdMob interstitial is tried first, then the AppLovin dialog. It returns false when ads
     * are hidden or neither is ready, and in that case the sound is left alone.
     */
    public boolean showInterstitial(boolean resumeAfterAd) {
        if (!shouldHideAds()) {
            if (this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
                stopSoundForAd(resumeAfterAd);
                return true;
            }

            if (this.applovinInterstitialDialog.isAdReadyToDisplay()) {
                this.applovinInterstitialDialog.showAndRender(this.applovinInterstitialAd);
                stopSoundForAd(resumeAfterAd);
                Log.d(TAG, "AppLoving Interstitial show");
                return true;
            }
        }

        return false;
    }

    /**
     * Hides the AdMob banner, empties the native list and lets the subclass redraw with no native
     * ads; clearing first also empties the old list for any code still holding it. It requests no
     * new ads itself.
     */
    protected void reloadNativeAds() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
        }
        this.nativeAds.clear();
        nativeAds = new ArrayList<>();
        updateNativeAdViews();
    }

    /**
     * Registers the test device ids with MobileAds and initializes AppLovin; it is skipped
     * entirely when adLibsEnabled is false.
     */
    protected void initializeAdLibs() {
        Log.d(TAG, "inside initializeAdLibs");
        if (adLibsEnabled) {
            Log.d(TAG, "START initializeAdLibs");

            List<String> testDeviceIds = Arrays.asList(
                    getString(R.string.test_device_id_1),
                    getString(R.string.test_device_id_2),
                    getString(R.string.test_device_id_3),
                    "B3EEABB8EE11C2BE770B684D95219ECB");

            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds)
                    .build();
            MobileAds.setRequestConfiguration(configuration);

            AppLovinSdk.initializeSdk(this);
        }
    }

    protected void initAdMob() {
        // Create an ad request.
        adRequest = new AdRequest.Builder().build();

        RelativeLayout container = findViewById(R.id.ad_container);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.admob_banner_id));
        container.addView(bannerAdView);
        // INVISIBLE keeps the banner's space in the layout while ads are hidden; hideAdsIfDisabled
        // later collapses it with GONE.
        bannerAdView.setVisibility(shouldHideAds() ? View.INVISIBLE : View.VISIBLE);
        bannerAdView.setAdListener(bannerAdListener);

        if (!shouldHideAds()) {
            loadAdmobBanner();
        }

        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        this.interstitialAd.setAdListener(interstitialAdListener);
        if (!shouldHideAds()) {
            this.interstitialAd.loadAd(adRequest);
        }

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_id));

        // An ad that arrives while ads are hidden is dropped. Each accepted ad is appended and
        // triggers a redraw, so updateNativeAdViews can run once per ad.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (shouldHideAds()) return;
                Log.d(TAG, "onUnifiedNativeAdLoaded Admob NATIVE ad " + unifiedNativeAd.getHeadline());
                nativeAds.add(unifiedNativeAd);
                updateNativeAdViews();
            }
        });

        // A failure also redraws, so the subclass can lay out whatever native ads did arrive.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                Log.d(TAG, "onAdFailedToLoad Admob NATIVE ad errorCode = " + errorCode);
                updateNativeAdViews();
            }
        });

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.b(3);
        builder.withNativeAdOptions(adOptionsBuilder.build());

        this.nativeAdLoader = builder.build();
        if (!shouldHideAds()) {
            // Asks for native_ads_count ads in one call, using the shared request.
            nativeAdLoader.loadAds(adRequest, getResources().getInteger(R.integer.native_ads_count));
        }
    }

    //AppLovin ads code
    AppLovinAdLoadListener applovinBannerLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
            Log.d(TAG, "Applovin banner load");
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            if (errorCode == AppLovinErrorCodes.NO_FILL) {
                Log.d(TAG, "Applovin banner no-fill: No ads are currently available for this device/country");
            } else {
                Log.d(TAG, "Applovin banner error load code = " + errorCode);
            }
        }
    };

    /**
     * Stores the received ad for showInterstitial; a failed load leaves the previous value in
     * place.
     */
    AppLovinAdLoadListener applovinInterstitialLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
            Log.d(TAG, "Applovin Interstitial adReceived");
            applovinInterstitialAd = ad;
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            if (errorCode == AppLovinErrorCodes.NO_FILL) {
                Log.d(TAG, "Applovin Interstitial no-fill: No ads are currently available for this device/country");
            } else {
                Log.d(TAG, "Applovin Interstitial error load code = " + errorCode);
            }
        }
    };

    public AppLovinAdVideoPlaybackListener videoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd ad) {
            Log.d(TAG, "AppLovin Interstitial video play start");
        }

        @Override
        public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
            Log.d(TAG, "AppLovin Interstitial video play end");
        }
    };

    /**
     * Closing an AppLovin interstitial reloads the AdMob one, not AppLovin, so AdMob becomes the
     * first choice again; then it finishes any pending click.
     */
    public AppLovinAdDisplayListener applovinDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd ad) {
            Log.d(TAG, "AppLovin Interstitial adDisplayed");
        }

        @Override
        public void adHidden(AppLovinAd ad) {
            Log.d(TAG, "AppLovin Interstitial adHidden");
            if (!shouldHideAds()) {
                interstitialAd.loadAd(adRequest);
            }
            triggerPendingAdClick();
        }
    };

    /**
     * The AppLovin banner is only attached here and not loaded; the only load is triggered by an
     * AdMob banner failure in bannerAdListener.
     */
    protected void initAppLovin() {
        // Banner view
        applovinBannerView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
        applovinBannerView.setAdLoadListener(applovinBannerLoadListener);

        applovinBannerContainer = findViewById(R.id.applovin_relativelayout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        applovinBannerContainer.addView(applovinBannerView, layoutParams);

        // Interstitial dialog
        applovinInterstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

        applovinInterstitialDialog.setAdVideoPlaybackListener(this.videoPlaybackListener);
        applovinInterstitialDialog.setAdDisplayListener(this.applovinDisplayListener);
    }

    //AppBrain
    protected void initAppBrain() {
        // Other providers leave appBrainInterstitial null.
        if (getString(R.string.ads_provider).equals(ADS_GOOGLE)) {
            i appBrainAd = i.f();
            appBrainAd.j(com.appbrain.b_2.m);
            appBrainAd.m(this);
            appBrainAd.i(this);

            appBrainInterstitial = appBrainAd;
        }
    }

    /**
     * Called from the native loader callbacks and from reloadNativeAds; it must cope with an empty
     * list.
     */
    protected abstract void updateNativeAdViews();

    /**
     * Consulted before each load and show, inside the listeners, and again on every resume.
     */
    public abstract boolean shouldHideAds();

    public abstract void setupAdViews();

    /**
     * Both views are created by the delayed init, so they can still be null when onResume runs
     * first; GONE collapses their space.
     */
    protected void hideAdsIfDisabled() {
        if (shouldHideAds()) {
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
            if (applovinBannerContainer != null) {
                applovinBannerContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posting the work means it runs only after onCreate returns, so a subclass can set its
        // content view first; the layout lookups in initAdMob and initAppLovin depend on that.
        this.initRunnable = () -> {
            initAds();
        };

        handler.postDelayed(initRunnable, 500L);
    }

    @Override
    protected void onDestroy() {
        // Without this, a destroy within the first 500 ms would still run initAds on the dead
        // activity.
        handler.removeCallbacks(initRunnable);

        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume AbstractAdsActivity");
        super.onResume();
        // Re-checked on each resume so the banners collapse if shouldHideAds has changed while the
        // activity was away.
        hideAdsIfDisabled();
    }

}
