/*
 * Drives one scratch card: builds its nine gift tiles from a Welfare and, after scratching, opens
 * the reward dialog, sending the user through login first when needed. welfare must be assigned
 * before any reward is read, since getRewardAmount, startRewardDialog and CardLoginCallback all
 * dereference it. setupGridAdapter posts a DelayedRewardTask that records the activity in
 * currentActivity; the task then opens the dialog from that activity, and close finishes it.
 */
package com.syvotia.scratch;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.scratch.adapter.GiftGridAdapter;
import com.syvotia.scratch.bean.Gift;
import com.syvotia.scratch.bean.Welfare;
import com.syvotia.scratch.ui.ScratchActivty;
import com.syvotia.scratch.ui.card.NewResultShowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CardPresenter implements ScratchPresenter {

    public Welfare welfare;

    public FragmentActivity currentActivity;
    public ScratchCardView view;
    public Activity activity;
    public CachedScratchRepository helper;
    /**
     * Only one big-award icon exists, so the random pick in generateGifts always lands on it.
     */
    public int[] bigAwardIcons = new int [] {R.drawable.scratch_ic_baoxiang};
    /**
     * Eighteen normal icons; up to eight are drawn from them per card, without repeats.
     */
    public int [] normalIcons = new int [] {R.drawable.scratch_ic_normal0, R.drawable.scratch_ic_normal1, R.drawable.scratch_ic_normal2,
            R.drawable.scratch_ic_normal3, R.drawable.scratch_ic_normal4, R.drawable.scratch_ic_normal5,
            R.drawable.scratch_ic_normal6, R.drawable.scratch_ic_normal7, R.drawable.scratch_ic_normal8,
            R.drawable.scratch_ic_normal9, R.drawable.scratch_ic_normal10, R.drawable.scratch_ic_normal11,
            R.drawable.scratch_ic_normal12, R.drawable.scratch_ic_normal13, R.drawable.scratch_ic_normal14,
            R.drawable.scratch_ic_normal15, R.drawable.scratch_ic_normal16, R.drawable.scratch_ic_normal17 };
    private static final String TAG = "CardPresenter";

    public CardPresenter(Activity activity, ScratchCardView view, ScratchActivty.ScratchActivityListener pendingLoader) {
        this.activity = activity;
        this.helper = ScratchUtils.createRepository(this.activity);
        this.view = view;
        this.view.setPresenter(this);
        // Puts this presenter in a static field of the dialog so the dialog can reach it; a newer
        // presenter replaces it.
        NewResultShowDialog.cardPresenter = this;
    }

    /**
     * Builds nine gifts and returns the prize icon: scratchType 1 gives three big-award tiles, any
     * other type one coin-amount tile, and the rest are distinct normal icons. For type 1 the
     * chosen big-award icon is returned, otherwise R.drawable.scratch_ic_baoxiang.
     */
    public final int generateGifts(Welfare welfare) {
        List<Gift> gifts = new ArrayList<>(9);
        int type = welfare.scratchType;
        Random random = new Random();
        int count = 9;
        int resIcon = 0;
        int size = bigAwardIcons.length;
        if (type == 1) {
            int level = 1; // 暂时只有一个选择
            ScratchLog.logWarning(TAG, "level " + level);
            int index = random.nextInt(size);
            resIcon = bigAwardIcons[index];
            for (int i = 0; i < 3; i++) {
                Gift gift = new Gift();
                String gUrl = "";
                if (!TextUtils.isEmpty(gUrl)) {
                    gift.setRemoteResIcon(gUrl);
                } else {
                    gift.setResIcon(resIcon);
                }
                gift.setBigAwardIcon(true);
                gifts.add(gift);
            }
        } else {
            Gift gift1 = new Gift();
            gift1.setType(Gift.TYPE_AMOUNT);
            gift1.setResIcon(R.drawable.scratch_ic_coin_rain);
            // The amount tile carries the welfare's coin value, the same value getRewardAmount
            // returns.
            gift1.setAcount(welfare.getCoin());
            gifts.add(gift1);
            resIcon = R.drawable.scratch_ic_baoxiang;
        }

        // E.g. type 1 leaves 9 - 3 = 6 tiles to fill, other types 9 - 1 = 8.
        int remain = count - gifts.size();
        if (remain > 0) {
            size = normalIcons.length;
            List<Integer> iconPool = new ArrayList<>(size);
            // Pool of indexes into normalIcons; removing each pick keeps icons distinct, e.g.
            // after six picks twelve of eighteen remain.
            for (int i = 0; i < size; i++) iconPool.add(i);
            String [] scratchImgsStr = null;
            if (welfare.scratchImgs != null) {
                ScratchLog.logWarning(TAG, "split " + welfare.scratchImgs);
                if (!welfare.scratchImgs.isEmpty()) {
                    // A null or empty scratchImgs leaves every normal tile on its local icon.
                    scratchImgsStr = welfare.scratchImgs.split(",");
                }
            }
            for (int i = 0; i < remain; i++) {
                int index = random.nextInt(size);
                int idx = iconPool.get(index);
                Gift gift1;
                gift1 = new Gift();
                gift1.setResIcon(normalIcons[idx]);
                // The i-th comma-separated entry, when present, gives this tile a remote icon made
                // by prefixing ScratchManager's userId; the local icon stays set as well.
                if (scratchImgsStr != null && scratchImgsStr.length > i) {
                    String gUrl = ScratchManager.ScratchManagerHolder.instance.userId + scratchImgsStr[i];
                    gift1.setRemoteResIcon(gUrl);
                }
                iconPool.remove(index);
                // nextInt must use the shrunken pool size, or a later pick could index past the
                // end.
                size = iconPool.size();
                gifts.add(gift1);
            }
        }
        if (view != null) {
            // Shuffling scatters the prize tiles among the normal ones before the view shows them.
            Collections.shuffle(gifts);
            view.onGiftLoaded(gifts);
        } else {
            ScratchLog.logError(TAG, "exception scratch view is null");
        }

        return resIcon;
    }

    /**
     * Flags the adapter to animate the big award, refreshes it and then opens the reward dialog. A
     * null adapter does nothing at all.
     */
    public void setupGridAdapter(FragmentActivity activity, GiftGridAdapter adapter, Handler innerHandler,
                                 boolean finished) {
        if (adapter != null) {
            DelayedRewardTask task = new DelayedRewardTask(activity, finished);
            ScratchTag listener = new ScratchTag() {

                @Override
                public void onEnd() {
                }

            };
            adapter.animateBigAward = true;
            adapter.listener = listener;
            adapter.notifyDataSetChanged();
            // Posted rather than run directly, so the dialog opens on a later turn of the
            // handler's looper, after this refresh call has returned.
            innerHandler.post(task);
        }

    }

    public class DelayedRewardTask implements Runnable
    {
        public boolean finished;

        public DelayedRewardTask(FragmentActivity activity, boolean finished)
        {
            // Stores the activity on the presenter, where run and close pick it up.
            CardPresenter.this.currentActivity = activity;
            this.finished = finished;
            this.finished = false;
        }

        @Override
        public void run()
        {
            CardPresenter.this.startRewardDialog(CardPresenter.this.currentActivity);
        }
    }

    @Override
    public void onComplete() {

    }

    public void onDestroy() {

    }


    public void showCoinAnim(int coin) {
        ScratchLog.logInfo("CardPresenter", "showCoinAnim " + coin);
        ScratchCardView coinAnimView = this.view;
        if (coinAnimView != null) {
            int initCoin = coin;
            // A non-positive coin falls back to the welfare's reward, e.g. 0 animates the value of
            // getRewardAmount().
            if (coin <= 0) {
                initCoin = getRewardAmount();
            }
            coinAnimView.onCoinAddedAnim(initCoin);
        }
    }
    public void close() {
        ScratchLog.logInfo(TAG, "i am closed :" + currentActivity);
        // currentActivity stays null until a DelayedRewardTask is created, so close does nothing
        // before then.
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }
    public final void startRewardDialog(FragmentActivity activity) {
        // Logged-in users get the dialog at once; others go to login, and CardLoginCallback opens
        // the same dialog with the same extras on success.
        if (LoginProxy.hasLogin(activity)) {
            int rewardAmount = getRewardAmount();
            Intent intent = new Intent(activity, NewResultShowDialog.class);
            intent.putExtra("reward_task", welfare.getId());
            intent.putExtra("reward_amount", rewardAmount);

            activity.startActivity(intent);
        } else {
            LoginProxy.login(activity, new CardLoginCallback(this, activity));
        }
    }

    /**
     * Returns the current welfare's coin amount; welfare must already be set.
     */
    public final int getRewardAmount()
    {
        Welfare welfareToCheck = welfare.scratchType == 1 ? welfare : welfare;
        return welfareToCheck.getCoin();
    }


}
