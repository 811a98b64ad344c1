package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qihoo.sdk.report.QHStatAgent;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.config.ConfigManager;
import com.syvotia.game.activity.GameHoverBoxActivity;
import com.syvotia.game.activity.GameInsertAdActivity;
import com.syvotia.game.activity.GameTaskDialogActivity;
import com.syvotia.game.config.response.GameTaskInfo;
import com.syvotia.game.view.GameHoverBoxView;
import com.syvotia.game.view.OnMultiClickListener;
import com.syvotia.main.ui.MainActivity;
import com.syvotia.report.BReport;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.game.GameManager;
import app.game.config.GameReporter;
import app.game.util.DisplayUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Supplier;

/** Game centre (module 10), games, game tasks, treasure box and coins, from the app's start and the welfare tab's game task. */
@RunWith(StandInTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    /** Each test is a new app process (Robolectric keeps statics): no login, its own broadcasts, timers and balance. */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        // The singleton field is cleared first, so the getInstance call that follows builds a new
        // manager bound to this test's application. Receivers registered by an earlier test then
        // no longer get this test's broadcasts.
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()); // not with an earlier test's app that a singleton kept
        // The helper class is loaded by name and its instance is dropped, so the next use opens a
        // database for the current application.
        setStatic(Class.forName("com.syvotia.task.model.dao.TaskDbHelper"), "instance", null);
        // A null token with an account id of -1, together with a null accountBean below, is the
        // logged-out state that openGameCentre's sign-in starts from.
        setStatic(ConfigManager.class, "TOKEN", null);
        setStatic(ConfigManager.class, "ACCOUNT_ID", -1);
        // Request and click timestamps go back to 0, as in a fresh process, so intervals measured
        // against an earlier test's values don't hold this test back.
        GameReporter.lastAccountRequestTime = 0;
        // A remaining box time of 0 is why the first tap on the box in a test arrives with
        // isTimeEnd true.
        GameHoverBoxView.mRemainTime = 0;
        GameManager.accountBean = null;
        OnMultiClickListener.lastClickTime = 0;
    }

    /**
     * getDeclaredField finds only fields declared on cls itself, not inherited ones. setAccessible
     * opens private fields, and the null target means the field must be static; a static final
     * field would make set throw.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** App start, login (the tab's sign-in gives 100 coins), then the game centre that the welfare tab's game task opens. */
    static Activity openGameCentre() {
        Activity centre = openModule10(WelfareTest.welfareTab());
        // "Runner" only matches once its row is visible, so this waits until the game list has
        // loaded.
        waitFor(() -> find(centre, "Runner"));
        return centre;
    }

    /** The game centre (module 10, no tab in this product) from its welfare task's row. */
    static Activity openModule10(MainActivity main) {
        // startedScreens is static and outlives each test, so intents a previous screen or test
        // left unclaimed are dropped here before the centre opens.
        startedScreens.clear();
        return open(WelfareTest.taskPage(main, "玩游戏赚金币"));
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            // The activity class is taken from the intent's explicit component, so an implicit
            // intent (null component) fails here. setup() runs the lifecycle through resume and
            // makes the window visible.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Rethrown as an AssertionError so the test fails rather than declaring a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Real time passes too: the app's calls are asynchronous and its double-tap guards use the wall clock. */
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on a view that takes touches. */
    static void tap(View view) {
        // The 600 ms of real time let the app's wall-clock double-tap guard accept this tap after
        // the previous one.
        sleep(600);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same instant and the same point (5, 5) inside the view make the
        // view handle the pair as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Each round runs 100 ms of main-looper time and then checks the result. A non-null value
     * other than Boolean.FALSE ends the wait, so a Supplier<Boolean> works as a condition and any
     * other supplier works as "non-null". After 200 rounds (20 s of looper time plus about 4 s of
     * real sleeps) it throws an AssertionError, which aGamePlayedFor30SecondsOrLess relies on.
     */
    static <T> T waitFor(Supplier<T> result) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = result.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            sleep(20);
        }
        throw new AssertionError("not shown in time");
    }

    /**
     * Started intents taken from the application's queue but not yet claimed by started(); it is
     * cleared only in openModule10.
     */
    private static final List<Intent> startedScreens = new ArrayList<>();

    /** The next started activity of the given class (the app starts some at once, in either order). */
    static Intent started(Class<?> cls) {
        return waitFor(() -> {
            // The shadow's queue is drained on every round, because an intent read from it is gone
            // from the queue and would otherwise be lost.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                startedScreens.add(next);
            }
            for (Intent intent : startedScreens) {
                if (intent.getComponent().getClassName().equals(cls.getName())) {
                    // The claimed intent is removed so that a later call for the same class gets
                    // the next start. Returning right after the remove keeps the for-each from
                    // continuing over a modified list.
                    startedScreens.remove(intent);
                    return intent;
                }
            }
            return null;
        });
    }

    static View find(Activity activity, String text) {
        return find(activity.getWindow(), text);
    }

    static View find(Window window, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text containing the given string, ignoring case, and descends
        // only into visible children. find therefore returns null until a matching view is shown,
        // and returns the first match in tree order.
        window.getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    static String text(Activity activity, int id) {
        // This fails with a NullPointerException if the id is not in the activity's layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void gameCentreShowsTheGamesOnceTheGameSdkIsInitialised() {
        Activity centre = openGameCentre();
        assertNotNull(find(centre, "Puzzle"));
        // The loading view is gone once the games are listed.
        assertEquals(View.GONE, centre.findViewById(R.id.game_loading_view).getVisibility());
        assertEquals(centre.getString(R.string.game_main_task_look), text(centre, R.id.game_main_task_title));
    }

    @Test
    public void playingAGameEarnsTheStartRewardAndThePlayTimeRewardAfter30Seconds() throws ReflectiveOperationException {
        Field init = BReport.class.getDeclaredField("sIsInit");
        init.setAccessible(true);
        // With sIsInit false, the next BReport setup runs again.
        init.set(null, false); // a new process: the statistics are set up again and pass on what was held until then
        // The recorded list keeps earlier tests' entries, so only those from index from on are
        // checked below.
        int from = QHStatAgent.recorded().size();
        Activity centre = openGameCentre();
        find(centre, "Puzzle").performClick();
        // The game runs in a dialog over the centre, so its Exit button is searched in the
        // dialog's window.
        Dialog game = ShadowDialog.getLatestDialog();
        assertTrue(game.isShowing());

        Intent number = started(GameTaskDialogActivity.class);
        // Starting a game fires the number dialog (STATE_NUM) with a start reward of 10 coins.
        assertEquals(GameTaskDialogActivity.STATE_NUM, number.getIntExtra(GameTaskDialogActivity.KEY_STATE, 0));
        assertEquals(10, number.getIntExtra(GameTaskDialogActivity.KEY_COINS, 0));
        open(number);

        // 31 s of looper time puts the play just past the 30 s threshold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        find(game.getWindow(), "Exit").performClick();
        Activity exitAd = open(started(GameInsertAdActivity.class));
        // With no interstitial to show, the ad screen finishes during its own setup.
        assertTrue("no interstitial to show", exitAd.isFinishing());
        List<String> reported = QHStatAgent.recorded().subList(from, QHStatAgent.recorded().size());
        // Entries have the form "event <name> …", so the ad request and its failure are matched by
        // name prefix.
        assertTrue("the ad request and its failure are reported: " + reported, reported.stream().anyMatch(r -> r.startsWith("event Game_AdReq "))
                && reported.stream().anyMatch(r -> r.startsWith("event Game_AdReqFail ")));
        Intent time = started(GameTaskDialogActivity.class);
        assertEquals(GameTaskDialogActivity.STATE_TIME, time.getIntExtra(GameTaskDialogActivity.KEY_STATE, 0));
        assertEquals(30, time.getIntExtra(GameTaskDialogActivity.KEY_COINS, 0));
        // The play time is passed in the extra and has to exceed the 30 s threshold.
        assertTrue(time.getIntExtra(GameTaskDialogActivity.KEY_PLAY_GAME_TIME, 0) > 30);
    }

    @Test
    public void aGamePlayedFor30SecondsOrLessEarnsNoPlayTimeReward() {
        Activity centre = openGameCentre();
        find(centre, "Puzzle").performClick();
        Dialog game = ShadowDialog.getLatestDialog();
        started(GameTaskDialogActivity.class);

        // 20 s is short of the 30 s threshold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        find(game.getWindow(), "Exit").performClick();
        started(GameInsertAdActivity.class);
        // started() fails after its whole waiting time because no second task dialog comes, and
        // assertThrows counts that failure as the pass.
        assertThrows("no play-time reward", AssertionError.class, () -> started(GameTaskDialogActivity.class));
    }

    @Test
    public void withoutNetworkTheGameCentreOffersARetry() {
        MainActivity main = WelfareTest.welfareTab();
        ShadowConnectivityManager network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        // The connected network is kept so that it can be restored for the retry below.
        NetworkInfo connected = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        Activity centre = openModule10(main);
        View noNetwork = centre.findViewById(R.id.game_no_data_layout);
        waitFor(noNetwork::isShown);
        // The loading view stays visible under the no-network layout and is hidden only after the
        // retry succeeds.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.game_loading_view).getVisibility());

        network.setActiveNetworkInfo(connected);
        centre.findViewById(R.id.game_fresh_net_btn).performClick();
        waitFor(() -> find(centre, "Runner"));
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.game_loading_view).getVisibility());
    }

    @Test
    public void coinBarShowsTheBalanceAndMakeMoneyOpensTheWelfareTab() {
        Activity centre = openGameCentre();
        View bar = centre.findViewById(R.id.game_top_bar_coin);
        TextView coins = centre.findViewById(R.id.theme_coin_num_text);
        // 100 is the balance from the welfare tab's sign-in that openGameCentre goes through.
        waitFor(() -> bar.isShown() && "100".contentEquals(coins.getText()));

        find(centre, "Puzzle").performClick();
        // Playing adds the 10-coin start reward: 100 + 10 = 110.
        waitFor(() -> "110".contentEquals(coins.getText()));
        assertEquals(centre.getString(R.string.game_main_title_money, "0.01"), text(centre, R.id.theme_money_text));

        // Starts fired earlier are dropped, so the next one awaited comes from this click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        centre.findViewById(R.id.theme_do_monkey_money).performClick();
        Intent welfare = StandIn.waitForStartedActivity();
        // Module id 3 is the welfare module, named in the assertion message.
        assertEquals("the welfare module (its tab, or its screen while the tab is hidden)", 3, welfare.getIntExtra(ModuleNavigation.MODULE_ID, 0));
    }

    @Test
    public void treasureBoxGivesItsCoinsThenCountsDownAgain() {
        Activity centre = openGameCentre();
        GameHoverBoxView box = centre.findViewById(R.id.game_read_box_view);
        TextView boxText = centre.findViewById(R.id.box_time_view);
        // With no time remaining, the box offers its coins instead of a countdown.
        assertEquals(centre.getString(R.string.game_box_get_coin_open_box, DisplayUtils.getRewardUnit(centre)), boxText.getText().toString());

        tap(box);
        Intent opened = started(GameHoverBoxActivity.class);
        assertTrue(opened.getBooleanExtra("isTimeEnd", false));
        Activity reward = open(opened);
        TextView countdown = reward.findViewById(R.id.tv_three_countdown_time);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // The box pays 50 coins: the balance goes from 100 to 150.
        assertEquals("150", text(centre, R.id.theme_coin_num_text));
        // the money as the account config priced the 100 coins the game centre opened with
        assertEquals(reward.getString(R.string.game_box_total_coin_money, "150", "0.01"), text(reward, R.id.total_coin_num));

        // After 5 s of looper time the reward screen's short countdown has ended and its button
        // can be pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, countdown.getVisibility());
        // Real time passes so that the button's double-tap guard accepts the click.
        sleep(600);
        reward.findViewById(R.id.welfare_item_btn).performClick();
        assertEquals(reward.getString(R.string.game_box_watch_video_later), ShadowToast.getTextOfLatestToast());
        // The box restarts its 300 s countdown. After about 5 s it shows 295 s, that is 04 minutes
        // and 55 seconds, so the text starts with "04".
        assertTrue(boxText.getText().toString().startsWith("04"));
    }

    @Test
    public void theBoxCountdownShowsItsMinutesInAHalfHourTimeZone() {
        // With the zone's half-hour offset, the minutes would be shifted by 30 if the countdown
        // text depended on the zone; the text starting with "04" shows that it doesn't.
        inAHalfHourTimeZone(() -> {
            Activity centre = openGameCentre();
            TextView boxText = centre.findViewById(R.id.box_time_view);
            tap(centre.findViewById(R.id.game_read_box_view));
            open(started(GameHoverBoxActivity.class)); // the box pays and counts down its 300 s again
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(boxText.getText().toString(), boxText.getText().toString().startsWith("04"));
        });
    }

    /** Runs the steps with the device's zone at +05:30. */
    static void inAHalfHourTimeZone(Runnable steps) {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            steps.run();
        } finally {
            // The default zone belongs to the whole JVM, so it is restored in finally even when a
            // step fails; otherwise later tests would run at +05:30.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theBoxStaysClosedUntilItsCountdownEnds() {
        Activity centre = openGameCentre();
        GameHoverBoxView box = centre.findViewById(R.id.game_read_box_view);
        tap(box);
        // Opening the box pays it and restarts its countdown. The reward screen is closed at once.
        open(started(GameHoverBoxActivity.class)).finish();
        // Only 2 s pass, far short of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        tap(box);
        Intent early = started(GameHoverBoxActivity.class);
        // The default of true makes a missing extra fail the check.
        assertFalse(early.getBooleanExtra("isTimeEnd", true));
        Activity closed = open(early);
        assertEquals(closed.getString(R.string.game_box_get_coin_while_time_ok), ((TextView) closed.findViewById(R.id.hovel_box_disable_layout).findViewById(R.id.coin_number_tip)).getText().toString());
        // The balance stays at the 150 of the first opening, so a closed box pays nothing.
        assertEquals("150", text(centre, R.id.theme_coin_num_text));
    }

    @Test
    public void gameTasksInTheWelfareTabFollowPlayAndPayTheirReward() {
        Activity centre = openGameCentre();
        TextView row = centre.findViewById(R.id.game_main_task_title);
        assertEquals(centre.getString(R.string.game_main_task_look), row.getText().toString());
        // Earlier starts are dropped, so the wait sees the welfare screen this click opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        centre.findViewById(R.id.game_main_task_layout).performClick();
        Activity welfare = open(StandIn.waitForStartedActivity());

        // find returns a View; the task's button is known to be a TextView.
        TextView action = (TextView) waitFor(() -> find(welfare, welfare.getString(R.string.game_task_btn_start)));
        action.performClick();
        String receive = welfare.getString(R.string.game_task_btn_receive);
        waitFor(() -> receive.contentEquals(action.getText()));
        // The centre's task row follows the same task state as the welfare button.
        assertEquals(centre.getString(R.string.game_main_task_receive), row.getText().toString());

        sleep(1100);
        action.performClick();
        Intent reward = started(GameTaskDialogActivity.class);
        // The game started by the task first fires its start reward dialogs. started() removes
        // each one it returns, so the loop moves on to the next until a dialog of another state
        // comes.
        while (reward.getIntExtra(GameTaskDialogActivity.KEY_STATE, 0) == GameTaskDialogActivity.STATE_NUM) {
            reward = started(GameTaskDialogActivity.class); // past the game's start reward
        }
        assertEquals(GameTaskDialogActivity.STATE_TASK, reward.getIntExtra(GameTaskDialogActivity.KEY_STATE, 0));
        // The game task pays 40 coins.
        assertEquals(40, reward.<GameTaskInfo>getParcelableExtra(GameTaskDialogActivity.KEY_GAME_TASK).getCoin());
        assertEquals(welfare.getString(R.string.game_task_btn_received), action.getText().toString());
        // A received task's button stays disabled, so the reward can't be taken twice.
        assertFalse(action.isEnabled());
    }
}
