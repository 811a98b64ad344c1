/*
 * Posted work that asks the splash delegate to fetch an ad into its stored ad container.
 */
package com.syvotia.main.ui;

class FetchAdRunnable implements Runnable {

    final SplashActivityDelegate delegate;

    FetchAdRunnable(SplashActivityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        delegate.fetchAd(delegate.mAdContainer);
    }
}
