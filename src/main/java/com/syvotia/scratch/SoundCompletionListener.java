/*
 * Frees a SoundPlayer's MediaPlayer as soon as playback finishes, so a one-shot sound does not
 * keep holding the player.
 */
package com.syvotia.scratch;

import android.media.MediaPlayer;

public class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SoundPlayer player;

    public SoundCompletionListener(final SoundPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.stopAndRelease();
    }
}
