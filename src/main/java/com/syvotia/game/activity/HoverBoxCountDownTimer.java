/*
 * Counts down on the hover box before its controls unlock. Each tick shows the remaining whole
 * seconds. When time is up, the number is hidden and the action button and the close controls
 * become usable.
 */
package com.syvotia.game.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.syvotia.game.R;

public class HoverBoxCountDownTimer extends CountDownTimer {
    public final GameHoverBoxActivity activity;

    public HoverBoxCountDownTimer(GameHoverBoxActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // 隐藏计时器显示
        activity.countdownView.setVisibility(View.GONE);
        activity.closeLayout.setVisibility(View.VISIBLE);
        // Enabled here together with a red background and white text, so it looks like an active
        // button.
        activity.actionButton.setEnabled(true); // 启用按钮
        // 设置按钮为可点击状态
        activity.actionButton.setBackground(activity.getResources().getDrawable(R.drawable.game_task_btn_red));
        activity.actionButton.setTextColor(activity.getResources().getColor(R.color.game_colorCommonWhite)); // 恢复文本颜色
        activity.closeButton.setVisibility(View.VISIBLE);
        activity.closeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4500 ms left shows 4.
        long secondsRemaining = millisUntilFinished / 1000;
        activity.countdownView.setText(secondsRemaining + "");
        activity.countdownView.setVisibility(View.VISIBLE);
    }
}
