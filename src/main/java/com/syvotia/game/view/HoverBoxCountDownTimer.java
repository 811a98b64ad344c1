package com.syvotia.game.view;

import android.os.CountDownTimer;

import com.syvotia.game.R;

import app.game.util.DisplayUtils;

/**
 * Box countdown: shows the time left each second and keeps the shared remaining seconds; at the
 * end the box offers to open.
 */
public class HoverBoxCountDownTimer extends CountDownTimer {
    public final GameHoverBoxView view;

    public HoverBoxCountDownTimer(GameHoverBoxView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        GameHoverBoxView.mRemainTime = millisUntilFinished / 1000;
        view.mTimeView.setText(GameHoverBoxView.getNowTime(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        GameHoverBoxView.mRemainTime = 0;
        view.mTimeView.setText(view.getContext().getString(R.string.game_box_get_coin_open_box, DisplayUtils.getRewardUnit(view.getContext())));
    }
}
