package com.syvotia.game.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.config.response.ReportCallBack;

/**
 * Box claim result: on success the reward screen opens for the finished countdown and the box
 * countdown restarts; a failure is only logged.
 */
public class RewardRequestCallback implements ReportCallBack {
    public final GameHoverBoxView view;
    public final Intent intent;
    public final Context context;
    public final Activity activity;

    public RewardRequestCallback(GameHoverBoxView view, Intent intent, Context context, Activity activity) {
        this.view = view;
        this.intent = intent;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int coins) {
        intent.putExtra("isTimeEnd", true);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//增加标记位
        }
        context.startActivity(intent);
        view.reset();
    }

    @Override
    public void onFail(String msg) {
        BLog.d(GameHoverBoxView.TAG, "reportGameBox onFail: msg=" + msg);
    }
}
