package com.syvotia.main.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by the splash delegate for its own lifetime. The splash page's resume and pause reach
 * the delegate directly; when an ad's landing page closes over the clicked splash, the splash
 * resumes and the delegate moves on, so the other activities need nothing here.
 */
class SplashLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final SplashActivityDelegate delegate;

    SplashLifecycleCallbacks(SplashActivityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
