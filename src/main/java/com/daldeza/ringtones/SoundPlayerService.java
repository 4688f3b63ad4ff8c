/*
 * Bound service that plays one raw sound at a time through a single MediaPlayer, which clients
 * reach through LocalBinder.getService. play limits the index against the sounds_array resource,
 * then playSound maps it to a raw resource named s1, s2 and so on, releasing any earlier player
 * first. stop and onDestroy release the player and set it to null, so isPlaying then reports
 * false.
 */
package com.daldeza.ringtones;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

public class SoundPlayerService extends Service {
    private final IBinder binder = new LocalBinder();
    private MediaPlayer mediaPlayer;
    private int soundsArrayResId = 0;

    public class LocalBinder extends Binder {
        public SoundPlayerService getService() {
            return SoundPlayerService.this;
        }
    }

    /**
     * Index 0 maps to raw resource s1 and index 4 to s5. The old player is released before a new
     * one is created, so only one is held. MediaPlayer.create can return null, so every later use
     * checks for it.
     */
    private void playSound(int soundIndex, boolean isLooping) {
        int soundResId = getResources().getIdentifier("s" + (soundIndex + 1), "raw", getPackageName());
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        this.mediaPlayer = MediaPlayer.create(getApplicationContext(), soundResId);
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setVolume(1.0f, 1.0f);
            this.mediaPlayer.setLooping(isLooping);
            this.mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer == null)
            return false;
        return this.mediaPlayer.isPlaying();
    }

    /**
     * An index at or past the length of sounds_array falls back to 0; with 10 entries, index 10
     * plays s1. Only the upper bound is checked.
     */
    public void play(int soundIndex, boolean isLooping) {
        this.soundsArrayResId = getResources().getIdentifier("sounds_array", "array",
                getPackageName());
        if (soundIndex >= getResources().getStringArray(this.soundsArrayResId).length) {
            soundIndex = 0;
        }
        playSound(soundIndex, isLooping);
        if (mediaPlayer != null)
            this.mediaPlayer.start();
    }

    public void stop() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void onDestroy() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    /**
     * START_STICKY asks the system to recreate the service after it has been killed.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
