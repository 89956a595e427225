/*
 * Plays a clip by its key at a volume matching the device's current music-stream level, unless the
 * caller passes muted as true.
 */
package com.torleto.ludonight;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayer {

    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundIds;
    AudioManager audioManager;

    public SoundPlayer(SoundPool soundPool, HashMap<Integer, Integer> soundIds, AudioManager audioManager) {
        this.soundPool = soundPool;
        this.soundIds = soundIds;
        this.audioManager = audioManager;
    }

    public void playSound(int soundKey, int count, Boolean muted) {
        // muted is a boxed Boolean, so passing null throws NullPointerException here.
        if(muted) {
            return;
        } else {
            // For example, music volume 5 of 15 gives 0.33 for both channels.
            float volume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float relativeVolume = volume / maxVolume;
            if(this.soundPool != null) {
                // Only keys 1 to 6 are registered by SoundManager; any other key yields null, and
                // unboxing it throws NullPointerException. Priority 1, no loop and rate 1.0 play
                // the clip once at normal speed.
                int soundId = this.soundIds.get(soundKey);
                this.soundPool.play(soundId, relativeVolume, relativeVolume, 1, 0, 1.0F);
            }

        }
    }
}
