/*
 * Runs the app under Robolectric against the ad stubs. setUp registers both raw sounds with
 * ShadowMediaPlayer, records every MediaPlayer created, and hands Robolectric a SoundPlayerService
 * binder so the activity's bindService gets the instance the tests hold. Each test writes the
 * hide-ads preference, launches the manifest's launcher activity, then advances the main looper so
 * the delayed ad start and the stubs' posted load answers run. Static stub state in MobileAds
 * outlives a test, so it is reset around each one.
 */
package com.daldeza.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.helper.admob.aoa.AppOpenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtonesAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in creation order by the create listener, so players.get(0) is the first MediaPlayer
     * made in the current test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private SoundPlayerService service;
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // requestConfiguration is static; it is cleared here because
        // screenClosedBeforeHalfASecondStartsNoAds expects it to stay null.
        MobileAds.requestConfiguration = null;
        // The host's part: Robolectric plays no file until it knows the sound, and binds no service itself.
        for (int id : new int[] {R.raw.s1, R.raw.s2}) {
            // MediaInfo takes a duration of 1000 ms and a preparation delay of 0, so preparing
            // completes at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri(id)), new MediaInfo(1000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        SoundPlayerService created = Robolectric.buildService(SoundPlayerService.class).create().get();
        IBinder binder = created.onBind(new Intent(app, SoundPlayerService.class));
        service = ((SoundPlayerService.LocalBinder) binder).getService();
        // Robolectric's bindService then delivers this same binder to MainActivity's connection,
        // so the service field and the activity drive one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoundPlayerService.class), binder);
    }

    @After
    public void tearDown() {
        // noFill is static; if it were not reset, one no-fill test would make every later test's
        // AdMob loads fail.
        MobileAds.noFill = false;
    }

    private String uri(int id) {
        return "android.resource://" + app.getPackageName() + "/" + id;
    }

    private void assertPlays(int id, MediaPlayer player) {
        // Compares against a DataSource built from the same android.resource URI form, so a
        // different resource id fails the check.
        assertEquals(DataSource.toDataSource(uri(id)), ((ShadowMediaPlayer) Shadow.extract(player)).getDataSource());
        assertTrue(player.isPlaying());
    }

    private void hideAds(boolean hide) {
        // commit writes synchronously, so shouldHideAds sees the value as soon as launch starts
        // the activity.
        app.getSharedPreferences(MainActivity.PREFS_NAME, 0).edit().putBoolean(MainActivity.HIDE_ADS_KEY, hide).commit();
    }

    private void launch(boolean hide) throws Exception {
        hideAds(hide);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Uses whatever class the manifest marks as launcher; the cast to MainActivity below fails
        // if that is another activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible in turn.
        controller = Robolectric.buildActivity(launcher, intent).setup();
        activity = (MainActivity) controller.get();
    }

    private void startAds() {
        // Advances 500 ms of main-looper time, enough for the half-second ad start; idleFor also
        // runs the stubs' zero-delay posts queued along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String buttonWord() {
        return activity.adTriggerButton.getText().toString();
    }

    private void closeAd() {
        // The interstitial stubs show their ads as Dialogs, so the latest dialog is the ad just
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // Dialog delivers its dismiss listener through a posted message, so without this idle the
        // ad's close callback would not have run yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void servicePlaysTheChosenSoundAndStops() {
        service.play(1, false);
        assertPlays(R.raw.s2, players.get(0));
        // Index 5 is beyond the two sounds yet plays s1; each play creates a new player, hence
        // players.get(1).
        service.play(5, true);
        assertPlays(R.raw.s1, players.get(1));
        assertTrue(players.get(1).isLooping());
        service.stop();
        assertFalse(service.isPlaying());
    }

    @Test
    public void launchStartsTheAppAndItsScreen() throws Exception {
        launch(false);
        assertTrue(app instanceof MyApplication);
        // These identity checks show launch initialised Mobile Ads and the app-open helper with
        // the application itself, not the activity.
        assertSame(app, MobileAds.context);
        assertSame(app, AppOpenManager.application);
        assertEquals("Play", buttonWord());
        // Before the half-second delay no banner has been added yet.
        assertEquals(0, this.<ViewGroup>view(R.id.ad_container).getChildCount());
    }

    @Test
    public void buttonPlaysAndStopsTheFirstSound() throws Exception {
        launch(false);
        activity.adTriggerButton.performClick();
        assertEquals("Stop", buttonWord());
        assertPlays(R.raw.s1, players.get(0));
        activity.adTriggerButton.performClick();
        assertEquals("Play", buttonWord());
        assertFalse(service.isPlaying());
    }

    @Test
    public void adsStartHalfASecondAfterTheScreenOpens() throws Exception {
        // Taken before launch so the delay is measured from when the screen began opening.
        long opened = SystemClock.uptimeMillis();
        launch(false);
        // Idles to 1 ms short of the half second; for example, if launch used no clock time, this
        // idles 499 ms and no interstitial exists yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(opened + 499 - SystemClock.uptimeMillis()));
        assertNull(activity.interstitialAd);
        // The final millisecond starts the ads, and the same idle runs the stubs' posted load
        // answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(MobileAds.requestConfiguration.testDeviceIds.contains(app.getString(R.string.test_device_id_1)));
        assertTrue(AppLovinSdk.getInstance(app).initialized);
        AdView banner = (AdView) this.<ViewGroup>view(R.id.ad_container).getChildAt(0);
        // The stub's setAdSize sets width to the dp value times density, so this matches only if
        // the activity passes the screen width in dp.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, banner.getMaxWidth());
        assertEquals("Ad", banner.getText().toString());
        // AdMob filled, so the AppLovin banner is loaded, one child, but kept GONE.
        assertEquals(View.GONE, view(R.id.applovin_relativelayout).getVisibility());
        assertEquals(1, this.<ViewGroup>view(R.id.applovin_relativelayout).getChildCount());
        assertTrue(activity.interstitialAd.isLoaded());
        assertEquals(app.getResources().getInteger(R.integer.native_ads_count), activity.nativeAds.size());
        assertTrue(activity.appBrainInterstitial != null && activity.applovinInterstitialDialog != null);
    }

    @Test
    public void screenClosedBeforeHalfASecondStartsNoAds() throws Exception {
        launch(false);
        // Destroyed before the half second passes, so the pending ad start must not load anything
        // or set the request configuration.
        controller.pause().stop().destroy();
        startAds();
        assertNull(activity.interstitialAd);
        assertNull(MobileAds.requestConfiguration);
    }

    @Test
    public void failedBannerFallsBackToAppLovin() throws Exception {
        // Every AdMob load now fails while AppLovin's stub still fills, so the banner, AdMob
        // interstitial and native ads all fall away.
        MobileAds.noFill = true;
        launch(false);
        startAds();
        ViewGroup applovin = view(R.id.applovin_relativelayout);
        assertEquals(View.VISIBLE, applovin.getVisibility());
        assertEquals("Ad", ((TextView) applovin.getChildAt(0)).getText().toString());
        // The native loader reported failure, so no native ad was collected.
        assertTrue(activity.nativeAds.isEmpty());
    }

    @Test
    public void interstitialPausesTheSoundUntilClosed() throws Exception {
        launch(false);
        startAds();
        activity.adTriggerButton.performClick();
        // With true, the playing sound is paused while the ad shows and the button reads Play.
        assertTrue(activity.showInterstitial(true));
        assertFalse(service.isPlaying());
        assertEquals("Play", buttonWord());
        closeAd();
        // Closing the ad resumes the sound and the label follows it back to Stop.
        assertTrue(service.isPlaying());
        assertEquals("Stop", buttonWord());
        // Returns true again only because a new interstitial loaded after the close: show clears
        // the stub's loaded flag, and closeAd's idle ran the reload.
        assertTrue(activity.showInterstitial(false));
        closeAd();
        // With false, the sound the ad stopped stays stopped after closing.
        assertFalse(service.isPlaying());
    }

    @Test
    public void appLovinInterstitialStandsInForAdMob() throws Exception {
        MobileAds.noFill = true;
        launch(false);
        startAds();
        activity.adTriggerButton.performClick();
        // AdMob had no fill, so this true comes from the AppLovin interstitial.
        assertTrue(activity.showInterstitial(true));
        assertFalse(service.isPlaying());
        closeAd();
        assertTrue(service.isPlaying());
        // showAndRender clears loadedInterstitial, so readiness here means another AppLovin
        // interstitial was loaded after the close.
        assertTrue(activity.applovinInterstitialDialog.isAdReadyToDisplay());
    }

    @Test
    public void nativeAdsAreDrawnAndReloaded() throws Exception {
        launch(false);
        startAds();
        ViewGroup drawn = view(R.id.native_ads_container);
        assertEquals(activity.nativeAds.size(), drawn.getChildCount());
        // Headlines are drawn in list order, one TextView per ad, so child 1 holds ad 1's
        // headline.
        assertEquals(activity.nativeAds.get(1).getHeadline(), ((TextView) drawn.getChildAt(1)).getText().toString());
        activity.reloadNativeAds();
        // Checked before the looper runs, so the reload's own answers have not arrived; the old
        // headlines are already gone.
        assertEquals(0, drawn.getChildCount());
        assertEquals(View.GONE, this.<ViewGroup>view(R.id.ad_container).getChildAt(0).getVisibility());
    }

    @Test
    public void hiddenAdsLoadNothing() throws Exception {
        launch(true);
        startAds();
        // Hidden from the start, the banner slot is INVISIBLE, whereas hiding after launch makes
        // it GONE on resume.
        assertEquals(View.INVISIBLE, this.<ViewGroup>view(R.id.ad_container).getChildAt(0).getVisibility());
        assertTrue(activity.nativeAds.isEmpty());
        // No interstitial is offered while ads are hidden.
        assertFalse(activity.showInterstitial(true));
    }

    @Test
    public void adsHiddenLaterGoOnResume() throws Exception {
        MobileAds.noFill = true;
        launch(false);
        startAds();
        hideAds(true);
        // Interstitials stop at once because shouldHideAds reads the preference on each call; the
        // views change only on the resume below.
        assertFalse(activity.showInterstitial(true));
        controller.pause().resume();
        assertEquals(View.GONE, this.<ViewGroup>view(R.id.ad_container).getChildAt(0).getVisibility());
        assertEquals(View.GONE, view(R.id.applovin_relativelayout).getVisibility());
    }

    @Test
    public void nativeAdsArrivingAfterAdsAreHiddenAreDropped() throws Exception {
        launch(false);
        // Runs a single queued task, then hides ads before idle runs the rest, so any native ads
        // answered afterwards must not be kept.
        shadowOf(Looper.getMainLooper()).runOneTask();
        hideAds(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.nativeAds.isEmpty());
    }
}
