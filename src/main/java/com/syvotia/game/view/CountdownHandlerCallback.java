package com.syvotia.game.view;

import android.os.Handler;
import android.os.Message;

/**
 * Ticks the countdown bar: one step per refresh period while started, then tells the listener
 * when the bar is full.
 */
public class CountdownHandlerCallback implements Handler.Callback {
    public final CountdownProgressBar bar;

    public CountdownHandlerCallback(CountdownProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != CountdownProgressBar.MESSAGE_REFRESH_ID || !bar.isStart()) {
            return false;
        }
        int progress = bar.getProgress() + 1;
        bar.setProgress(progress);
        if (progress >= bar.getMax()) {
            bar.stop();
            if (bar.getOnCountdownFinishListener() != null) {
                bar.getOnCountdownFinishListener().onCountdownFinish();
            }
        } else {
            bar.scheduleTimer();
        }
        return true;
    }
}
