/*
 * Receives lottery-code results from LuckyDrawPresenter for LuckDrawActivity. On success it stores
 * the remaining count and shows it with the number sized apart. It then sets the video-requested
 * flag, which makes LuckDrawMoneyRecordClickListener ignore clicks, and spins the wheel to the hit
 * item. On failure it reports an empty draw result, then shows either the limit dialog or a toast.
 */
package com.syvotia.evcharge.ui;

import android.text.SpannableString;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.bean.LotteryCodeBean;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.presenter.LuckyDrawPresenter;

public class LuckDrawLotteryCodeView implements LuckyDrawPresenter.LotteryCodeView {
    public final LuckDrawActivity activity;

    public LuckDrawLotteryCodeView(LuckDrawActivity luckDrawActivity) {
        activity = luckDrawActivity;
    }

    public void onLotteryCodeLoaded(LotteryCodeBean lotteryCodeBean) {
        // A null bean is ignored, so no text update and no spin follow.
        if (lotteryCodeBean != null) {
            Log.d("LuckDrawActivity","lotteryCodeBean = "+ lotteryCodeBean.getRemaining_count());
            LuckDrawActivity.setLotteryLimit(activity, lotteryCodeBean.getRemaining_count());
            SpannableString s = EvchargeUtils.createSizedText(LuckDrawActivity.contextOf(activity).getString(R.string.evcharge_luck_draw_count, LuckDrawActivity.lotteryLimitOf(activity)),
                    String.valueOf(LuckDrawActivity.lotteryLimitOf(activity)));
            LuckDrawActivity.luckCountTextOf(activity).setText(s);
            Log.d("LuckDrawActivity", "Hit_item_id = " + lotteryCodeBean.getHit_item_id());
            LuckDrawActivity.setVideoRequested(activity, true);
            // Hit item ids are shifted down by one before spinning, e.g. id 3 spins to position 2.
            LuckDrawActivity.luckDrawViewOf(activity).startSpin(lotteryCodeBean.getHit_item_id() - 1);
        }
    }

    public void onLotteryCodeFailed(String errorCode, String errorMsg) {
        Log.e("LuckDrawActivity", "getLotteryCodeFail");
        BReportClient.BReportHolder.INSTANCE.reportDrawResult(LuckDrawActivity.contextOf(activity), "", "");
        // Error code "42" opens the limit dialog. Any other code toasts the server message, or a
        // default text when that message is null. errorCode must not be null.
        if (errorCode.equals("42")){
            LuckDrawActivity.showLimitDialogFor(activity);
        } else {
            if (errorMsg == null) {
                Toast.makeText(LuckDrawActivity.contextOf(activity), activity.getString(R.string.evcharge_luck_start_draw_error), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LuckDrawActivity.contextOf(activity), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
