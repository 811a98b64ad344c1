package com.renledor.evc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.shortcut.ScanShortcutManager;
import com.syvotia.evcharge.ui.LoginActivity;
import com.syvotia.evcharge.utils.FastClickGuard;
import com.syvotia.main.application.ModuleInitDispatch;
import com.syvotia.main.ui.MainActivity;
import com.syvotia.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.server.EvchargeApi;

/** Logs in the way a person does: app start, the user tab opens the login screen, phone + SMS code. */
public final class SignIn {
    private static final AtomicInteger accounts = new AtomicInteger();

    /** App start -> 我的 -> code login as a new account -> back on MainActivity, logged in. */
    public static MainActivity loggedInMain() {
        return loggedInMain(String.format("1390000%04d", accounts.incrementAndGet()));
    }

    public static MainActivity loggedInMain(String mobile) {
        return loggedInController(mobile).get();
    }

    /** As loggedInMain, with the main screen's controller (to pause and resume it around other screens). */
    public static ActivityController<MainActivity> loggedInController(String mobile) {
        freshProcess();
        ActivityController<MainActivity> main = AppStartTest.startMain();
        AppStartTest.tab(main.get(), "我的").performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, startedLogin(main.get())).setup().get();
        submit(login, mobile, sendCode(login, mobile), true);
        main.newIntent(StandIn.waitForStartedActivity());
        // The module account login that follows shows the welfare tab.
        until(() -> UserInfoManager.getInstance().isBxTabVisible());
        return main;
    }

    /** A new app process holds no user (Robolectric keeps the statics of earlier tests' apps). */
    static void freshProcess() {
        UserInfoManager.instance = null;
        ScanShortcutManager.instance = null;
        // The module's onInit runs once per JVM (ModuleInitDispatch): the scan tab gets this process's manager, as onInit gives it.
        ScanShortcutManager.getInstance(RuntimeEnvironment.getApplication()).registerScanShortcut();
        ChargeDataRepository.instance = null;
        // Nor a tap: the clock restarts near 0 each test, and FastClickGuard would drop taps within 500 ms of an earlier test's.
        try {
            Field lastClick = FastClickGuard.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, -500L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app started again (a new process over the same storage): Application, splash, main screen. */
    static MainActivity restartedMain() {
        freshProcess();
        try {
            Field preInit = ModuleInitDispatch.class.getDeclaredField("sPreInit");
            preInit.setAccessible(true);
            preInit.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StandIn.waitForStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until the condition holds (the app's requests are asynchronous). */
    static boolean until(BooleanSupplier condition) {
        StandIn.waitUntil(condition);
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The login screen the user tab (or a login gate) started. */
    static Intent startedLogin(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("no login screen started");
    }

    /** Types the phone, taps "send code" and returns the code the stand-in server sent by "SMS". */
    static String sendCode(LoginActivity login, String mobile) {
        ((EditText) login.findViewById(R.id.evcharge_login_input_phone)).setText(mobile);
        login.findViewById(R.id.evcharge_login_send_validate).performClick();
        until(() -> EvchargeApi.current().codeFor(mobile) != null);
        return EvchargeApi.current().codeFor(mobile);
    }

    static void submit(LoginActivity login, String mobile, String code, boolean agree) {
        ((EditText) login.findViewById(R.id.evcharge_login_input_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.evcharge_login_input_validate)).setText(code);
        if (agree != LoginActivity.isAgreeChecked(login)) {
            login.findViewById(R.id.evcharge_login_agree_image).performClick();
        }
        login.findViewById(R.id.evcharge_login_login_button).performClick();
    }
}
