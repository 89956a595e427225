/*
 * loadSounds creates a SoundPool, starts loading six raw clips and publishes a SoundPlayer in a
 * static field that other classes call. Each call replaces the previous pool and player.
 */
package com.torleto.ludonight;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {

    public static boolean soundsLoaded = false;
    public static SoundPlayer soundPlayer;

    public static void loadSounds(Context context) {
        // At most 2 sounds play at once on the music stream; the last argument is the quality
        // value.
        SoundPool pool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
        // Maps keys 1 to 6 used by callers to the sample ids that SoundPool returns; loading is
        // asynchronous, so a key can be played before its sample is ready.
        HashMap<Integer, Integer> soundIds = new HashMap<>();
        AudioManager audioManager =(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // The listener is set before any load call so no completion is missed; it sets
        // soundsLoaded when the first sample finishes.
        pool.setOnLoadCompleteListener(new SoundLoadListener());
        soundIds.put(1, pool.load(context, R.raw.tic_1, 1));
        soundIds.put(2, pool.load(context, R.raw.toc_1, 1));
        soundIds.put(3, pool.load(context, R.raw.drop_1, 1));
        soundIds.put(4, pool.load(context, R.raw.ladup, 1));
        soundIds.put(5, pool.load(context, R.raw.success_1, 1));
        soundIds.put(6, pool.load(context, R.raw.btn_click, 1));
        soundPlayer= new SoundPlayer(pool, soundIds, audioManager);
    }
}
