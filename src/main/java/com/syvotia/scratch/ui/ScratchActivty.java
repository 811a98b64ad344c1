package com.syvotia.scratch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.syvotia.scratch.CardPresenter;
import com.syvotia.scratch.ScratchActivity;
import com.syvotia.scratch.ScratchLog;
import com.syvotia.scratch.ui.card.CardfaceFragment;

/**
 * Screen of one scratch card. It hosts a CardfaceFragment driven by a CardPresenter and passes the
 * "wealfare_id", "total_coin" and "open_same_card" extras on to the fragment. The fragment reports
 * whether the screen may be left through setCanBack, setTimeOut and setLoginFailed.
 */
public class ScratchActivty extends ScratchActivity implements CardfaceFragment.CoinAddedListener {
    private static final String TAG = "ScratchActivty";

    public volatile boolean canBack = true;
    public volatile boolean timeOut = false;
    public volatile boolean loginFailed = false;

    public CardfaceFragment cardFragment;
    public CardPresenter presenter;

    /**
     * Handle the card fragment keeps on the screen that hosts it.
     */
    public interface ScratchWork {
    }

    public static class ScratchWorkImpl implements ScratchWork {
        public final ScratchActivty scratchActivity;

        public ScratchWorkImpl(ScratchActivty scratchActivity) {
            this.scratchActivity = scratchActivity;
        }
    }

    /**
     * Type of the pending loader a CardPresenter may be given.
     */
    public interface ScratchActivityListener {
    }

    public static void setCanBack(ScratchActivty activity, boolean canBack) {
        activity.canBack = canBack;
    }

    public static void setTimeOut(ScratchActivty activity, boolean timeOut) {
        activity.timeOut = timeOut;
    }

    public static void setLoginFailed(ScratchActivty activity, boolean loginFailed) {
        activity.loginFailed = loginFailed;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The card fragment is built anew on every creation, so saved fragments are not restored.
        super.onCreate(null);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);

        Intent intent = getIntent();
        Bundle args = new Bundle();
        args.putInt("wealfare_id", intent.getIntExtra("wealfare_id", -1));
        args.putInt("total_coin", intent.getIntExtra("total_coin", 0));
        args.putBoolean("open_same_card", intent.getBooleanExtra("open_same_card", false));
        ScratchLog.logInfo(TAG, "onCreate args = " + args);

        cardFragment = new CardfaceFragment(false, new ScratchWorkImpl(this));
        cardFragment.setArguments(args);
        // The presenter hands itself to the fragment, which loads its card once its view exists.
        // CardPresenter takes no pending loader from this screen.
        presenter = new CardPresenter(this, cardFragment, null);
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), cardFragment)
                .commit();
    }

    /**
     * Back goes through the card: while it may not be left, the card only shows its tip.
     */
    @Override
    public void onBackPressed() {
        if (cardFragment == null) {
            super.onBackPressed();
            return;
        }
        if (canBack) {
            cardFragment.backStack();
        } else {
            cardFragment.onBackPressed();
        }
    }

    /**
     * The reward of this card has been credited; the card list shows the coin animation, so the
     * card screen closes.
     */
    @Override
    public void onCoinAddedAnim(int coinAdded) {
        ScratchLog.logInfo(TAG, "onCoinAddedAnim " + coinAdded);
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }
}
