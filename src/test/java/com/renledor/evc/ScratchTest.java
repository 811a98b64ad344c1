package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.LoginActivity;
import com.syvotia.main.ui.MainActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
        assertEquals(StandIn.pointAppAtServer() + "/scratch/img/cover101.png", first.icon);
        assertEquals(View.VISIBLE, tab.mDiamondLayout.getVisibility());
        assertEquals("0", tab.mDiamondTotalNumView.getText().toString());
        waitFor(() -> tab.mTextBannerView.mDatas != null);
        assertEquals(tab.mTextBannerView.mDatas.size(), tab.mTextBannerView.mViewFlipper.getChildCount());

        tab.mNextDescTextView.performClick();
        Dialog points = ShadowDialog.getLatestDialog();
        ListView list = points.findViewById(R.id.lv_content);
        assertEquals("a time point per task", 2, list.getAdapter().getCount());
        points.findViewById(R.id.bottom_btn).performClick();
        assertTrue(!points.isShowing());

        tab.mRootGroup.findViewById(R.id.tv_enter_board).performClick();
        Intent board = shadowOf(wrapper.get()).getNextStartedActivity();
        assertEquals(BulletinActivity.class.getName(), board.getComponent().getClassName());
        BulletinActivity bulletin = Robolectric.buildActivity(BulletinActivity.class, board).setup().get();
        idle(200);
        assertEquals(tab.mTextBannerView.mDatas.size(), bulletin.bulletinList.getAdapter().getItemCount());
    }

    @Test
    public void aScratchedCardIsReportedAndItsCoinsAdded() {
        ActivityController<BKWrapperActivity> wrapper = openScratch();
        ScratchFragment tab = find(wrapper.get().getSupportFragmentManager());
        RecyclerView cards = tab.mRecyclerView;
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(wrapper.get()).getNextStartedActivity();
        assertEquals(101, open.getIntExtra("wealfare_id", -1));
        assertNull("a second tap within 1500 ms is ignored", shadowOf(wrapper.get()).getNextStartedActivity());

        wrapper.pause().stop();
        ScratchActivty card = Robolectric.buildActivity(ScratchActivty.class, open).setup().get();
        idle(100);
        assertEquals(9, card.cardFragment.mGiftAdapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scratch(card.cardFragment.mScratchview);
        idle(100);
        Intent result = shadowOf(card).getNextStartedActivity();
        assertEquals(NewResultShowDialog.class.getName(), result.getComponent().getClassName());
        assertEquals(50, result.getIntExtra("reward_amount", 0));

        NewResultShowDialog dialog = Robolectric.buildActivity(NewResultShowDialog.class, result).setup().get();
        dialog.confirmButton.performClick();
        Intent got = waitForStarted(dialog);
        assertEquals(NewGotCoinTipDialog.class.getName(), got.getComponent().getClassName());
        assertEquals(50, got.getIntExtra("coin_remain", 0));

        NewGotCoinTipDialog tip = Robolectric.buildActivity(NewGotCoinTipDialog.class, got).setup().get();
        tip.findViewById(R.id.scratch_iknow_btn_layout).performClick();
        assertTrue(tip.isFinishing());
        assertTrue("the card screen closes", card.isFinishing());

        wrapper.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("the header counts up to the new balance", "50", tab.mDiamondTotalNumView.getText().toString());
    }

    @Test
    public void aCardWithAVideoFirstStaysClosedWhenNoVideoLoads() {
        ActivityController<BKWrapperActivity> wrapper = openScratch();
        ScratchFragment tab = find(wrapper.get().getSupportFragmentManager());
        tab.mLayoutManager.scrollToPosition(2);
        idle(10);
        tab.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent video = shadowOf(wrapper.get()).getNextStartedActivity();
        assertEquals(ScratchVideoActivity.class.getName(), video.getComponent().getClassName());

        ScratchVideoActivity page = Robolectric.buildActivity(ScratchVideoActivity.class, video).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
        assertEquals(0, shadowOf(page).getResultCode());
        assertEquals(page.getString(R.string.scratch_net_exception_text), ShadowToast.getTextOfLatestToast());
        tab.onActivityResult(1000, shadowOf(page).getResultCode(), null);
        assertNull("no card opens", shadowOf(wrapper.get()).getNextStartedActivity());
    }

    @Test
    public void theWelfareEntryAsksLoggedOutUsersToLogIn() {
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
        Intent next = StandIn.waitForStartedActivity();
        while (!BKWrapperActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = StandIn.waitForStartedActivity();
        }
        ActivityController<BKWrapperActivity> wrapper = Robolectric.buildActivity(BKWrapperActivity.class, next).setup();
        waitFor(() -> {
            ScratchFragment tab = find(wrapper.get().getSupportFragmentManager());
            return tab != null && tab.mAdapter != null && tab.mAdapter.getItemCount() == 3;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return wrapper;
    }

    /** One finger stroke in rows over the whole card. */
    private static void scratch(View cover) {
        long t = SystemClock.uptimeMillis();
        int w = cover.getWidth();
        int h = cover.getHeight();
        assertTrue(w > 0 && h > 0);
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= h; y += 15) {
            cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 15) % 2 == 0 ? w : 0, y, 0));
        }
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, h, 0));
    }

    private static Intent waitForStarted(Activity from) {
        for (int i = 0; i < 400; i++) {
            idle(1);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            SystemClock.sleep(50);
        }
        throw new AssertionError("nothing started");
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(1);
            SystemClock.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ScratchFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            ScratchFragment found = f instanceof ScratchFragment ? (ScratchFragment) f : find(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
