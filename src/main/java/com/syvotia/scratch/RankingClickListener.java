/*
 * Reports the ranking click to analytics, then resets mRemoveItemPos to -1 and opens
 * BulletinActivity from the fragment.
 */
package com.syvotia.scratch;

import android.content.Intent;
import android.view.View;

import com.syvotia.scratch.analytics.ScratchAction;
import com.syvotia.scratch.ui.Bulletin.BulletinActivity;

/**
 * 点击排行榜，打开 BulletinActivity 页面
 */
public class RankingClickListener implements View.OnClickListener {
    public final ScratchFragment fragment;

    public void onClick(View v) {
        ScratchAction.SCRATCH_RANKING_CLICK.anchor( this.fragment.getContext());
        // Any exception while starting the page is caught and printed, so a failed start does not
        // crash the click; the analytics call above sits outside this guard.
        try {
            this.fragment.mRemoveItemPos = -1;
            Intent intent = new Intent();
            intent.setClass(this.fragment.getContext(), BulletinActivity.class);
            this.fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RankingClickListener(ScratchFragment fragment) {
        this.fragment = fragment;
    }
}
