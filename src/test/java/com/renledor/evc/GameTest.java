package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.game.activity.GameInsertAdActivity;
import com.syvotia.game.activity.GameTaskDialogActivity;
import com.syvotia.game.view.GameHoverBoxView;
import com.syvotia.game.view.OnMultiClickListener;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import app.game.GameManager;
import app.game.config.GameReporter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Game centre (module 10), games, game tasks, treasure box and coins, from the app's start. */
@RunWith(StandInTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    /** Each test is a new app process (Robolectric keeps statics): its own broadcasts, timers and balance. */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        GameReporter.lastAccountRequestTime = 0;
        GameHoverBoxView.mRemainTime = 0;
        GameManager.accountBean = null;
        OnMultiClickListener.lastClickTime = 0;
    }

    /** The game centre as the app opens a hidden tab's module: module 10 in its wrapper screen. */
    static Activity openGameCentre() {
        AppStartTest.startToMain();
        Activity centre = openModule10();
        waitFor(() -> find(centre.getWindow().getDecorView(), "Runner"));
        return centre;
    }

    static Activity openModule10() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        startedScreens.clear();
        ModuleNavigation.getInstance().openModule(10);
        return open(StandIn.waitForStartedActivity());
    }

    static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T> T waitFor(Supplier<T> result) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = result.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("not shown in time");
    }

    private static final List<Intent> startedScreens = new ArrayList<>();

    /** The next started activity of the given class (the app starts some at once, in either order). */
    static Intent started(Class<?> cls) {
        return waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                startedScreens.add(next);
            }
            for (Intent intent : startedScreens) {
                if (intent.getComponent().getClassName().equals(cls.getName())) {
                    startedScreens.remove(intent);
                    return intent;
                }
            }
            return null;
        });
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void gameCentreShowsTheGamesOnceTheGameSdkIsInitialised() {
        Activity centre = openGameCentre();
        View window = centre.getWindow().getDecorView();
        assertNotNull(find(window, "Puzzle"));
        assertEquals(View.GONE, centre.findViewById(R.id.game_loading_view).getVisibility());
        assertEquals("no coin bar without login", View.GONE, centre.findViewById(R.id.game_top_bar_coin).getVisibility());
        assertEquals(centre.getString(R.string.game_main_task_look), ((TextView) centre.findViewById(R.id.game_main_task_title)).getText().toString());
    }

    @Test
    public void playingAGameEarnsTheStartRewardAndThePlayTimeRewardAfter30Seconds() {
        Activity centre = openGameCentre();
        find(centre.getWindow().getDecorView(), "Puzzle").performClick();
        Dialog game = ShadowDialog.getLatestDialog();
        assertTrue(game.isShowing());

        Intent number = started(GameTaskDialogActivity.class);
        assertEquals(GameTaskDialogActivity.STATE_NUM, number.getIntExtra(GameTaskDialogActivity.KEY_STATE, 0));
        assertEquals(10, number.getIntExtra(GameTaskDialogActivity.KEY_COINS, 0));
        open(number);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        find(game.getWindow().getDecorView(), "Exit").performClick();
        Activity exitAd = open(started(GameInsertAdActivity.class));
        assertTrue("no interstitial to show", exitAd.isFinishing());
        Intent time = started(GameTaskDialogActivity.class);
        assertEquals(GameTaskDialogActivity.STATE_TIME, time.getIntExtra(GameTaskDialogActivity.KEY_STATE, 0));
        assertEquals(30, time.getIntExtra(GameTaskDialogActivity.KEY_COINS, 0));
        assertTrue(time.getIntExtra(GameTaskDialogActivity.KEY_PLAY_GAME_TIME, 0) > 30);
    }

    @Test
    public void aGamePlayedFor30SecondsOrLessEarnsNoPlayTimeReward() {
        Activity centre = openGameCentre();
        find(centre.getWindow().getDecorView(), "Puzzle").performClick();
        Dialog game = ShadowDialog.getLatestDialog();
        started(GameTaskDialogActivity.class);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        find(game.getWindow().getDecorView(), "Exit").performClick();
        started(GameInsertAdActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(startedScreens.isEmpty());
    }

    @Test
    public void withoutNetworkTheGameCentreOffersARetry() {
        AppStartTest.startToMain();
        ShadowConnectivityManager network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        NetworkInfo connected = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        Activity centre = openModule10();
        View noNetwork = centre.findViewById(R.id.game_no_data_layout);
        waitFor(noNetwork::isShown);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.game_loading_view).getVisibility());

        network.setActiveNetworkInfo(connected);
        centre.findViewById(R.id.game_fresh_net_btn).performClick();
        waitFor(() -> find(centre.getWindow().getDecorView(), "Runner"));
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.game_loading_view).getVisibility());
    }
}
