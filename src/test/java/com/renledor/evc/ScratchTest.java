/*
 * Runs the scratch-card module under Robolectric with native graphics, so the card's cover has a
 * real size and can be scratched with dispatched touch events. openScratch logs in, taps the home
 * tab's welfare entry and builds the wrapper activity, waiting until find locates the
 * ScratchFragment holding three cards. Tests then tap cards, build each started screen themselves
 * and read the fragment's fields. started, waitForStarted and waitFor mix main-looper idling with
 * real sleeps, because the app's HTTP calls answer on their own threads. ScratchApi's switches
 * (configHeld, rankingDown) are set per test and cleared in finally.
 */
package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.LoginActivity;
import com.syvotia.main.ui.MainActivity;
import com.syvotia.scratch.CachedScratchRepository;
import com.syvotia.scratch.RemoteScratchDataSource;
import com.syvotia.scratch.ScratchFragment;
import com.syvotia.scratch.bean.Welfare;
import com.syvotia.scratch.ui.Bulletin.BulletinActivity;
import com.syvotia.scratch.ui.ScratchActivty;
import com.syvotia.scratch.ui.ScratchVideoActivity;
import com.syvotia.scratch.ui.card.NewGotCoinTipDialog;
import com.syvotia.scratch.ui.card.NewResultShowDialog;
import com.syvotia.wrapper.ui.BKWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import standin.server.ScratchApi;

/** Scratch cards, reached from the home tab's welfare entry (module 4 opens in its wrapper screen). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(StandInTestRunner.class)
public class ScratchTest {
    @Test
    public void theTabShowsCardsCoinsWinnersTimePointsAndTheRanking() {
        ActivityController<BKWrapperActivity> wrapper = openScratch();
        ScratchFragment tab = find(wrapper.get().getSupportFragmentManager());

        assertEquals("the novel tip card 119 is left out", 3, tab.mAdapter.getItemCount());
        Welfare first = tab.mAdapter.welfares.get(0);
        assertEquals(101, first.getId());
        // Icon paths are resolved against the server address the app was pointed at.
        assertEquals(StandIn.pointAppAtServer() + "/scratch/img/cover101.png", first.icon);
        assertEquals(View.VISIBLE, tab.mDiamondLayout.getVisibility());
        // The account starts with a balance of 0.
        assertEquals("0", tab.mDiamondTotalNumView.getText().toString());
        waitFor(() -> tab.mTextBannerView.mDatas != null);
        assertTrue("the stand-in's ranking, not the fallback", tab.mTextBannerView.mDatas.get(0).getName().startsWith("用户"));
        // The flipper holds one child per ranking entry.
        assertEquals(tab.mTextBannerView.mDatas.size(), tab.mTextBannerView.mViewFlipper.getChildCount());

        tab.mNextDescTextView.performClick();
        // ShadowDialog returns the dialog the tap just showed.
        Dialog points = ShadowDialog.getLatestDialog();
        ListView list = points.findViewById(R.id.lv_content);
        assertEquals("a time point per task", 2, list.getAdapter().getCount());
        points.findViewById(R.id.bottom_btn).performClick();
        // The bottom button closes the dialog.
        assertFalse(points.isShowing());

        tab.mRootGroup.findViewById(R.id.tv_enter_board).performClick();
        Intent board = waitForStarted(BulletinActivity.class);
        BulletinActivity bulletin = Robolectric.buildActivity(BulletinActivity.class, board).setup().get();
        // Idling 200 times lets the bulletin load its list.
        idle(200);
        // The bulletin lists the same entries as the ticker.
        assertEquals(tab.mTextBannerView.mDatas.size(), bulletin.bulletinList.getAdapter().getItemCount());
    }

    @Test
    public void aScratchedCardIsReportedAndItsCoinsAdded() {
        ActivityController<BKWrapperActivity> wrapper = openScratch();
        ScratchFragment tab = find(wrapper.get().getSupportFragmentManager());
        RecyclerView cards = tab.mRecyclerView;
        // Wall-clock time of the tap. The 1500 ms guard runs from here, and sleepUntil waits it
        // out below.
        long tapped = System.currentTimeMillis();
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A second tap on the same card, inside the guard.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        List<Intent> opened = started(ScratchActivty.class);
        assertEquals("a second tap within 1500 ms is ignored", 1, opened.size());
        Intent open = opened.get(0);
        // The card screen receives the card id under the extra "wealfare_id".
        assertEquals(101, open.getIntExtra("wealfare_id", -1));

        // Stopping the wrapper matches leaving it for the card screen. Resuming it later starts
        // the refresh and the next card.
        wrapper.pause().stop();
        ScratchActivty card = Robolectric.buildActivity(ScratchActivty.class, open).setup().get();
        idle(100);
        // Nine gifts lie under the cover.
        assertEquals(9, card.cardFragment.mGiftAdapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scratch(card.cardFragment.mScratchview);
        idle(100);
        Intent result = waitForStarted(NewResultShowDialog.class);
        // The result screen gets a reward of 50.
        assertEquals(50, result.getIntExtra("reward_amount", 0));

        NewResultShowDialog dialog = Robolectric.buildActivity(NewResultShowDialog.class, result).setup().get();
        dialog.confirmButton.performClick();
        Intent got = waitForStarted(NewGotCoinTipDialog.class);
        // coin_remain carries the new balance: 0 plus 50.
        assertEquals(50, got.getIntExtra("coin_remain", 0));

        NewGotCoinTipDialog tip = Robolectric.buildActivity(NewGotCoinTipDialog.class, got).setup().get();
        tip.findViewById(R.id.scratch_iknow_btn_layout).performClick();
        assertTrue(tip.isFinishing());
        assertTrue("the card screen closes", card.isFinishing());

        // Two clocks race here. The list's 1500 ms double-tap guard reads the wall clock (Robolectric fakes
        // System.currentTimeMillis only in android classes), so the auto-open, posted on the fake clock, must come 1.5 s of
        // real time after the tap, as it does for a person. And the resume's 50 ms post drops the scratched card by its
        // index, while the resume's config refresh (without that card) answers in real time, before the test's idling
        // brings the fake clock to 50 ms (the next card would go instead): the refresh is held open until the list has
        // moved, as a phone's round trip is.
        sleepUntil(tapped + 1500);
        // Holds the config answer until it is counted down in finally, so the list moves before
        // the refresh replaces it.
        ScratchApi.configHeld = new CountDownLatch(1);
        try {
            wrapper.restart().start().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Card 102, the next one after 101, opens without a tap.
            assertEquals("the next card opens by itself", 102, started(ScratchActivty.class).get(0).getIntExtra("wealfare_id", -1));
        } finally {
            // Counted down in finally so the held request is released even if the assertion fails,
            // then cleared so later tests are not held.
            ScratchApi.configHeld.countDown();
            ScratchApi.configHeld = null;
        }
        // Three seconds let the header's count-up reach the new balance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("the header counts up to the new balance", "50", tab.mDiamondTotalNumView.getText().toString());
    }

    @Test
    public void aSecondCardTappedTooSoonStaysInTheList() {
        ActivityController<BKWrapperActivity> wrapper = openScratch();
        ScratchFragment tab = find(wrapper.get().getSupportFragmentManager());
        tab.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapped right after the first card, inside the 1500 ms guard.
        tab.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        List<Intent> opened = started(ScratchActivty.class);
        assertEquals("a second tap within 1500 ms is ignored", 1, opened.size());
        assertEquals(101, opened.get(0).getIntExtra("wealfare_id", -1));

        wrapper.pause().stop();
        // Set before the resume, so the list that the tests check has been changed only by the
        // resume's removal.
        ScratchApi.configHeld = new CountDownLatch(1); // the resume's refresh must not replace the list first
        try {
            wrapper.restart().start().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<Integer> ids = new ArrayList<>();
            for (Welfare card : tab.mAdapter.welfares) {
                ids.add(card.getId());
            }
            // The list goes from 101, 102, 201 to 102, 201: only the card that actually opened is
            // dropped.
            assertEquals("the opened card goes, the one tapped too soon stays", Arrays.asList(102, 201), ids);
        } finally {
            ScratchApi.configHeld.countDown();
            ScratchApi.configHeld = null;
        }
    }

    @Test
    public void theTickerShowsItsOwnWinnersWhenTheRankingFails() {
        // A new process: the winners, kept once loaded, are asked for again.
        RemoteScratchDataSource.instance = null;
        CachedScratchRepository.instance = null;
        // The ranking request fails, so the ticker falls back to its own winners. The finally
        // block turns this off.
        ScratchApi.rankingDown = true;
        try {
            ScratchFragment tab = find(openScratch().get().getSupportFragmentManager());
            waitFor(() -> tab.mTextBannerView.mDatas != null);
            // The fallback's first winner shows as a masked mobile number.
            assertEquals("130****0001", tab.mTextBannerView.mDatas.get(0).getName());
            // Two fallback winners, one flipper child each.
            assertEquals(2, tab.mTextBannerView.mViewFlipper.getChildCount());
        } finally {
            ScratchApi.rankingDown = false;
        }
    }

    @Test
    public void aCardWithAVideoFirstStaysClosedWhenNoVideoLoads() {
        ActivityController<BKWrapperActivity> wrapper = openScratch();
        ScratchFragment tab = find(wrapper.get().getSupportFragmentManager());
        // Scrolls so the third card's view holder is bound before it is tapped.
        tab.mLayoutManager.scrollToPosition(2);
        idle(10);
        tab.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // This card starts the video screen before the card itself.
        Intent video = waitForStarted(ScratchVideoActivity.class);

        ScratchVideoActivity page = Robolectric.buildActivity(ScratchVideoActivity.class, video).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
        // Result code 0 is RESULT_CANCELED, because no video loaded.
        assertEquals(0, shadowOf(page).getResultCode());
        assertEquals(page.getString(R.string.scratch_net_exception_text), ShadowToast.getTextOfLatestToast());
        // The fragment's result handler is called by hand with request code 1000 and the page's
        // result, as the framework would deliver it.
        tab.onActivityResult(1000, shadowOf(page).getResultCode(), null);
        assertTrue("no card opens", started(ScratchActivty.class).isEmpty());
    }

    @Test
    public void earnMoreLeadsToTheWelfareTasksAndRefreshBringsTheCardsBackAfterTheNetworkDropped() {
        ActivityController<BKWrapperActivity> wrapper = openScratch();
        ScratchFragment tab = find(wrapper.get().getSupportFragmentManager());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab.mEarnMoreBtn.performClick();
        Intent welfare = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The earn-more button opens module 3 through ModuleNavigation.
        assertEquals(3, welfare.getIntExtra(ModuleNavigation.MODULE_ID, -1));

        // The network drops: the check after the system's broadcast shows the no-network page.
        android.net.ConnectivityManager network = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored below.
        android.net.NetworkInfo up = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // The broadcast makes the app's connectivity receiver run its check, which now finds no
        // active network.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Two seconds let the check and the switch to the no-network page finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, tab.mRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, tab.mFreshNetBtn.getVisibility());
        // It is back, and the person taps refresh.
        shadowOf(network).setActiveNetworkInfo(up);
        tab.mFreshNetBtn.performClick();
        // The refresh reloads the three cards and shows the list again.
        waitFor(() -> tab.mRecyclerView.getVisibility() == View.VISIBLE && tab.mAdapter.getItemCount() == 3);
    }

    @Test
    public void theWelfareEntryAsksLoggedOutUsersToLogIn() {
        // Cleared so the app starts with no signed-in user.
        UserInfoManager.instance = null;
        MainActivity main = AppStartTest.startToMain();
        main.findViewById(R.id.evcharge_main_welfare).performClick();
        assertEquals(LoginActivity.class.getName(), SignIn.startedLogin(main).getComponent().getClassName());
    }

    /** Logged in, the home tab's welfare entry opens module 4, a hidden tab, in its wrapper screen. */
    private static ActivityController<BKWrapperActivity> openScratch() {
        MainActivity main = SignIn.loggedInMain();
        AppStartTest.tab(main, "首页").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.evcharge_main_welfare).performClick();
        Intent next = waitForStarted(BKWrapperActivity.class);
        ActivityController<BKWrapperActivity> wrapper = Robolectric.buildActivity(BKWrapperActivity.class, next).setup();
        // Waits until the fragment exists and its adapter holds the three cards that the tests
        // count on.
        waitFor(() -> {
            ScratchFragment tab = find(wrapper.get().getSupportFragmentManager());
            return tab != null && tab.mAdapter != null && tab.mAdapter.getItemCount() == 3;
        });
        // A further 100 ms lets the list lay out, so view holders exist for the tests' taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return wrapper;
    }

    /** One finger stroke in rows over the whole card. */
    private static void scratch(View cover) {
        // Every event carries the same timestamp.
        long t = SystemClock.uptimeMillis();
        int w = cover.getWidth();
        int h = cover.getHeight();
        // A zero-size cover could not be scratched, so the test stops here if layout did not run.
        assertTrue(w > 0 && h > 0);
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Rows 15 px apart, going to the right and left edges in turn: y/15 even goes to x=w, odd
        // to x=0. For h of 45 the path runs w, 0, w, 0.
        for (int y = 0; y <= h; y += 15) {
            cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 15) % 2 == 0 ? w : 0, y, 0));
        }
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, h, 0));
    }

    /** The screens of this kind started since the last look (others the app starts meanwhile are passed over). */
    private static List<Intent> started(Class<?> screen) {
        // Idles once first, so activities started by pending main-thread work are already
        // recorded.
        idle(1);
        List<Intent> found = new ArrayList<>();
        // Drains the whole queue: intents of other kinds are used up here and will not be seen by
        // later lookups.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                found.add(next);
            }
        }
        return found;
    }

    private static Intent waitForStarted(Class<?> screen) {
        List<Intent> found = new ArrayList<>();
        // Up to 800 rounds of 50 ms on SystemClock plus 25 ms of real pause, about 60 s, before
        // failing.
        for (int i = 0; i < 800 && found.isEmpty(); i++) {
            found.addAll(started(screen));
            // Both waits drop to 0 once a match is found, so the loop ends without another delay.
            SystemClock.sleep(found.isEmpty() ? 50 : 0);
            ChargeTest.pause(found.isEmpty() ? 25 : 0); // and real time, for the app's HTTP threads
        }
        assertFalse(screen.getSimpleName() + " started", found.isEmpty());
        return found.get(0);
    }

    private static void waitFor(BooleanSupplier done) {
        // Same budget as waitForStarted: 800 rounds, each idling the looper and then waiting 50 ms
        // plus 25 ms.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            idle(1);
            SystemClock.sleep(50);
            ChargeTest.pause(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void sleepUntil(long wallClock) {
        try {
            // Math.max keeps the wait at zero when the moment has already passed.
            Thread.sleep(Math.max(0, wallClock - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ScratchFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Searches child fragment managers depth first and returns the first ScratchFragment
            // found, or null when there is none.
            ScratchFragment found = f instanceof ScratchFragment ? (ScratchFragment) f : find(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
