/*
 * Runnable that starts the lucky-draw activity's marquee view flipping each time it is run.
 */
package com.syvotia.evcharge.ui;

public class LuckDrawFlipRunnable implements Runnable {
    public final LuckDrawActivity activity;

    public LuckDrawFlipRunnable(LuckDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LuckDrawActivity.marqueeViewOf(activity).startFlipping();
    }
}
