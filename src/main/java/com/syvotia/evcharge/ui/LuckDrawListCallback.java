/*
 * Receives the rotating notice strings from LuckyDrawPresenter. A non-empty list is stored on the
 * activity, wrapped in a fresh MarqueeItemAdapter and shown in the marquee, which starts flipping;
 * a null or empty list hides the notice view instead.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.presenter.LuckyDrawPresenter;
import com.syvotia.evcharge.ui.view.MarqueeItemAdapter;

import java.util.List;

public class LuckDrawListCallback implements LuckyDrawPresenter.RotationView {
    public final LuckDrawActivity activity;

    public LuckDrawListCallback(LuckDrawActivity activity) {
        this.activity = activity;
    }

    public void onRotationLoaded(List<String> items) {
        if (items != null) {
            if (items.size() > 0) {
                LuckDrawActivity.setNoticeList(activity, items);
                LuckDrawActivity.noticeViewOf(activity).setVisibility(View.VISIBLE);
                // A new adapter is built on each callback, so a repeated load replaces the shown
                // items rather than adding to them. The adapter is filled from the list stored on
                // the activity just above.
                LuckDrawActivity.setNoticeAdapter(activity, new MarqueeItemAdapter(LuckDrawActivity.contextOf(activity)));
                LuckDrawActivity.noticeAdapterOf(activity).setData(LuckDrawActivity.noticeListOf(activity));
                LuckDrawActivity.marqueeViewOf(activity).setMarqueeFactory(LuckDrawActivity.noticeAdapterOf(activity));
                LuckDrawActivity.marqueeViewOf(activity).startFlipping();
            } else {
                LuckDrawActivity.noticeViewOf(activity).setVisibility(View.GONE);
            }
        } else {
            LuckDrawActivity.noticeViewOf(activity).setVisibility(View.GONE);
        }
    }
}
