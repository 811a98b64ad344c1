/*
 * Checks that the splash reappears on a warm start only after a long enough absence. MainActivity
 * is stopped and restarted twice, once after 10 s and once after 31 s, with the main looper's
 * clock moved on in between. After each return the application's queue of started activities is
 * read.
 */
package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syvotia.main.ui.MainActivity;
import com.syvotia.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Warm start. The lifecycle callbacks measure the time in the background with
 * System.currentTimeMillis(); their package is instrumented so that it reads Robolectric's clock,
 * which the test moves on instead of waiting.
 */
@RunWith(StandInTestRunner.class)
@Config(instrumentedPackages = "com.syvotia.main.application")
public class WarmStartTest {

    @Test
    public void returningToTheMainScreenAfterTheIntervalOpensTheSplash() {
        ActivityController<MainActivity> main = AppStartTest.startMain();
        // The queue is emptied so that screens started by the launch itself are not taken for the
        // splash.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        main.pause().stop();
        // idleFor moves Robolectric's clock, which the instrumented callbacks read, so the 10 s
        // pass at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("back within 30 s: no splash", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        main.pause().stop();
        // 31 s is past the 30 s interval, so this return must start the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash is told that this is a warm start through the boolean extra "hotStart".
        assertTrue(splash.getBooleanExtra("hotStart", false));
    }
}
