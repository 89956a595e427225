/*
 * Sets the shared loaded flag whenever SoundPool reports that a sample finished loading, ignoring
 * the status code.
 */
package com.torleto.ludonight;

import android.media.SoundPool;

final class SoundLoadListener implements android.media.SoundPool.OnLoadCompleteListener {
    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        SoundManager.soundsLoaded = true;
    }
}
