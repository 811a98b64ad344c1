/*
 * Handles taps on welfare items. Every tap first posts a task that records mDiamondMoneyIcon's
 * window position. An item that cannot be activated opens the welfare list dialog on the UI
 * thread. An activatable item of type 2 may first play a reward video, chosen by its ad config's
 * rate. Every other case opens the scratch page at once.
 */
package com.syvotia.scratch;

import android.content.Intent;
import android.view.View;

import com.syvotia.scratch.bean.AdConfigBean;
import com.syvotia.scratch.ui.ScratchVideoActivity;

import java.util.Random;

public class ScratchItemClickListener implements WelfareAdapter.WelfareItemListener {
    public final ScratchFragment fragment;

    public void onItemClickListener(View view, final int welfarePos, final int welfareId, final AdConfigBean adConfigBean, int itemPosition, boolean isCanActi) {
        ScratchLog.logChunked("ScratchFragment", "onItemClickListener " + isCanActi);
        this.fragment.mDiamondMoneyIcon.post(new WindowLocationUpdater(this.fragment));
        if (isCanActi) {
            if (welfareId == 2) {
                // Without an ad config, a type-2 item skips the video entirely.
                if (adConfigBean == null) {
                    ScratchLog.logWarning("ScratchFragment", "onItemClickListener AdConfigBean NULL");
                    this.fragment.startScratchActivity(welfarePos, welfareId, itemPosition);
                    return;
                }
                boolean showVideo = false;
                // rate acts as a percentage: 100 or more always shows the video, and 0 or below
                // never does. For example, rate 30 shows it when nextInt(100) returns 0 to 29,
                // which is 30 of 100 values.
                if (adConfigBean.rate >= 100) {
                    showVideo = true;
                } else if (adConfigBean.rate > 0) {
                    int randomValue = (new Random()).nextInt(100);
                    showVideo = randomValue < adConfigBean.rate;
                }

                if (showVideo) {
                    // The item's values are kept on the fragment because the scratch page is not
                    // opened here; the video page is started for a result under request code 1000.
                    this.fragment.mLastWelfareId = welfarePos;
                    this.fragment.mLastWelfareType = welfareId;
                    this.fragment.mLastWelfarePos = itemPosition;
                    ScratchFragment fragment = this.fragment;
                    fragment.isResumedFlag = isCanActi;
                    Intent intent = new Intent(this.fragment.getActivity(), ScratchVideoActivity.class);
                    intent.putExtra("adconfig", adConfigBean);
                    this.fragment.startActivityForResult(intent, 1000);
                } else {
                    this.fragment.startScratchActivity(welfarePos, welfareId, itemPosition);
                }
            } else {
                this.fragment.startScratchActivity(welfarePos, welfareId, itemPosition);
            }
        } else if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    ScratchItemClickListener.this.fragment.showWelfareListDialog();
                }
            });
        }
    }

    public ScratchItemClickListener(ScratchFragment fragment) {
        this.fragment = fragment;
    }
}
