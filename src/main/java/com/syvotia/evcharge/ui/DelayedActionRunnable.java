/*
 * Runnable that, when run, asks the listener's activity to set up its ad views.
 */
package com.syvotia.evcharge.ui;

/**
 * 延迟加载广告视图
 */
public class DelayedActionRunnable implements Runnable {
    public final EvchargeBannerAdListener listener;

    public DelayedActionRunnable(EvchargeBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.setupAdViews();
    }
}
