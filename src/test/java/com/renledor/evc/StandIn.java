package com.renledor.evc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.syvotia.config.constant.ConfigData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** Starts the stand-in server once and points the app's test-server settings at it. */
public final class StandIn {
    private static StandInServer server;

    public static synchronized String pointAppAtServer() {
        if (server == null) {
            try {
                server = StandInServer.start(ConfigData.AES_KEY);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowSystemProperties.override("debug.bricks.test.server", "true");
        ShadowSystemProperties.override("debug.bricks.server.url", server.baseUrl());
        ShadowSystemProperties.override("debug.evcharge.server.url", server.baseUrl() + "/");
        return server.baseUrl();
    }

    /** ARouter keeps the Application of its first init; each test's app start gets its own. */
    public static void rebindRouter() throws ReflectiveOperationException {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        if (context.get(null) != null) {
            context.set(null, RuntimeEnvironment.getApplication());
        }
    }

    /** Runs the main looper until the condition holds or 20 s of real time pass; returns the condition. */
    public static boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** Runs the main looper until an activity is started (the app's calls to the server are asynchronous). */
    public static Intent waitForStartedActivity() {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            SystemClock.sleep(50);
        }
        return null;
    }
}
