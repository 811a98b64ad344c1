/*
 * Tests the video feed module page opened from the welfare tab's video task: which solution
 * fragment it shows for the server's strategy, the retry page when no solution is usable,
 * watch-time reporting, and the two red envelopes. Robolectric keeps static state between tests,
 * so the Before method clears the module's init record, the chosen solution and both initializer
 * flags, and the After method puts the server back on solution 798. openFeed builds the page, feed
 * waits for the feed fragment and its solution, find searches nested fragment managers, and
 * waitUntil spins the main looper in real time without moving its clock. Time in the feed is
 * advanced with idleFor, so countdowns and reports follow the looper's clock.
 */
package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syvotia.common.redenvelope.ShakeRedEnvelope;
import com.syvotia.common.redenvelope.TimeTrialRedEnvelope;
import com.syvotia.common.redenvelope.ui.RedEnvelopeClickedActivity;
import com.syvotia.config.ConfigManager;
import com.syvotia.main.application.ModuleInitDispatch;
import com.syvotia.wrapper.ui.BKWrapperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import bricks.videofeed.AbnormalFragment;
import bricks.videofeed.AdConfigRegistry;
import bricks.videofeed.ByteDanceInitializer;
import bricks.videofeed.ContentHost;
import bricks.videofeed.DouyinFeedFragment;
import bricks.videofeed.KuaishouInitializer;
import bricks.videofeed.VideoFeedFragment;
import standin.server.VideoFeedApi;

/**
 * The video feed (module 6, no tab in this product): the welfare tab's video task opens it as a module
 * page (ModuleNavigation.openModule(6) -> BKWrapperActivity); its content solution comes from the
 * server's strategy.
 */
@RunWith(StandInTestRunner.class)
public class VideoFeedTest {

    /** Robolectric keeps the app's statics between tests: the feed module starts as in a new process. */
    @Before
    public void newProcessForTheFeedModule() {
        // Dropping module 6 from the dispatcher's set makes the page run the module's init again.
        ModuleInitDispatch.getInitModules().remove(Integer.valueOf(6));
        // A solution id of 0 means the page has no solution left from an earlier test and must use
        // the one the server serves now.
        AdConfigRegistry.getInstance().solutionId = 0;
        ByteDanceInitializer.initialized = false;
        KuaishouInitializer.initialized = false;
    }

    @After
    public void serverServesTheDrawFeedAgain() {
        VideoFeedApi.solution = 798;
    }

    @Test
    public void feedPlaysTheDrawFeedAndReportsWatchTime() {
        ActivityController<BKWrapperActivity> page = openFeed();
        VideoFeedFragment feed = feed(page);
        assertTrue(feed.solutionFeed instanceof DouyinFeedFragment);
        assertEquals("no banner: the ad SDK has no ad", View.GONE,
                feed.getView().findViewById(R.id.bricks_vdofd_main_page_bottom_banner_ad).getVisibility());

        // Reads the account's total before playing, advances the looper clock 5 seconds, then
        // pauses; the report must add exactly 5 seconds.
        int account = ConfigManager.getAccountId(page.get());
        long before = VideoFeedApi.watchedSeconds(account);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        page.pause();
        waitUntil(() -> VideoFeedApi.watchedSeconds(account) == before + 5);
    }

    @Test
    public void kuaishouSolutionShowsTheContentPage() {
        VideoFeedApi.solution = 751;
        // With solution 751 the feed fragment holds a ContentHost.
        assertTrue(feed(openFeed()).solutionFeed instanceof ContentHost);
    }

    @Test
    public void noUsableSolutionShowsRetryWhichLoadsTheFeedOnceServed() {
        // Solution 0 is served, so the page shows an AbnormalFragment; the server switches to 798
        // before retry is pressed, and the retried load gets the feed.
        VideoFeedApi.solution = 0;
        ActivityController<BKWrapperActivity> page = openFeed();
        waitUntil(() -> find(page.get().getSupportFragmentManager(), AbnormalFragment.class) != null);
        VideoFeedApi.solution = 798;
        find(page.get().getSupportFragmentManager(), AbnormalFragment.class).getView()
                .findViewById(R.id.vdofd_config_failed).performClick();
        assertTrue(feed(page).solutionFeed instanceof DouyinFeedFragment);
    }

    @Test
    public void theWrongSolutionPageIsNotReplacedByTheTimeout() {
        VideoFeedApi.solution = 0;
        FragmentManager fm = openFeed().get().getSupportFragmentManager();
        waitUntil(() -> find(fm, AbnormalFragment.class) != null);
        // The abnormal page for an unusable solution carries Type 1 in its arguments.
        assertEquals(1, find(fm, AbnormalFragment.class).getArguments().getInt("Type"));
        // Advances the looper past 11 seconds, so any pending timeout has run, and the page must
        // still be Type 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("still the solution page, not the config-failed one", 1,
                find(fm, AbnormalFragment.class).getArguments().getInt("Type"));
    }

    @Test
    public void timeTrialEnvelopeCountsDownWhileTheFeedPlaysAndReportsItsReward() {
        ActivityController<BKWrapperActivity> page = openFeed();
        VideoFeedFragment feed = feed(page);
        TimeTrialRedEnvelope envelope = feed.timeTrialEnvelope;
        // The envelope's second child is its countdown bar.
        ProgressBar bar = (ProgressBar) envelope.getChildAt(1);
        assertEquals(View.VISIBLE, envelope.getVisibility());

        // Three seconds of play leave the bar partly filled; it must not move over ten paused
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.pause();
        int progress = bar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("paused with the feed", progress, bar.getProgress());
        assertTrue(progress > 0 && progress < 100);

        page.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three more seconds after resume fill the bar to 100, so the full countdown is at most
        // six seconds of play.
        assertEquals(100, bar.getProgress());
        int account = ConfigManager.getAccountId(page.get());
        int coins = VideoFeedApi.envelopeCoins(account);
        envelope.performClick();
        // Clicking the full envelope credits 20 coins to the account on the server.
        waitUntil(() -> VideoFeedApi.envelopeCoins(account) == coins + 20);
    }

    @Test
    public void shakeEnvelopeShakesForALoggedInUserOpensItsCoinsOnceADay() {
        ActivityController<BKWrapperActivity> page = openFeed();
        ShakeRedEnvelope shake = feed(page).shakeEnvelope;
        page.pause().resume(); // the feed plays again (the shake of its first play is over by now)
        // Runs up to ten single looper tasks until the envelope becomes visible, so the check
        // catches it within its shake.
        for (int i = 0; i < 10 && shake.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // frame by frame: a shake lasts 1.2 s
        }
        assertEquals("it shakes while the feed plays", View.VISIBLE, shake.getVisibility());

        int account = ConfigManager.getAccountId(page.get());
        int coins = VideoFeedApi.envelopeCoins(account);
        shake.performClick();
        Intent opened = shadowOf(page.get()).getNextStartedActivity();
        // The click may start other screens first; the loop skips them until it reaches the
        // envelope's opened screen.
        while (!RedEnvelopeClickedActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(page.get()).getNextStartedActivity();
        }
        Robolectric.buildActivity(RedEnvelopeClickedActivity.class, opened).setup();
        waitUntil(() -> VideoFeedApi.envelopeCoins(account) > coins);
        // The coins credited are one of 5, 8 or 12.
        assertTrue(Arrays.asList(5, 8, 12).contains(VideoFeedApi.envelopeCoins(account) - coins));

        page.pause().resume();
        // Once opened that day, a new play gives the envelope no animation and keeps it hidden.
        assertNull("opened today: it shakes no more", shake.getAnimation());
        assertEquals(View.GONE, shake.getVisibility());
    }

    /** App start, login, the welfare tab and its video task's row. */
    private static ActivityController<BKWrapperActivity> openFeed() {
        // The welfare test helpers log in, open the welfare tab and return the intent the video
        // task's row starts, which the page is built from.
        return Robolectric.buildActivity(BKWrapperActivity.class, WelfareTest.taskPage(WelfareTest.welfareTab(), "刷视频赚金币")).setup();
    }

    private static VideoFeedFragment feed(ActivityController<BKWrapperActivity> page) {
        FragmentManager fm = page.get().getSupportFragmentManager();
        // Waits until a resumed feed fragment exists and has picked its solution fragment, which
        // depends on the asynchronous strategy call.
        waitUntil(() -> find(fm, VideoFeedFragment.class) != null && find(fm, VideoFeedFragment.class).solutionFeed != null);
        return find(fm, VideoFeedFragment.class);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // Depth first: a fragment matches only when resumed, yet the children of a fragment
            // that does not match are searched in turn.
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the app's calls to the server are asynchronous); the clock is not moved. */
    private static void waitUntil(BooleanSupplier condition) {
        // A 20-second real-time deadline, checked before each pass; idling does not move the
        // looper's clock, so this waits only for the asynchronous server calls.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
