/*
 * Holds a MediaPlayer created from a raw resource id. stopAndRelease stops the player if it is
 * playing, releases it and clears the field, so repeated calls and a failed create, which leaves
 * the field null, do nothing.
 */
package com.syvotia.scratch;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {
    public MediaPlayer mediaPlayer;

    public SoundPlayer(final Context context, final int resId) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(context, resId);
    }

    public void stopAndRelease() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
