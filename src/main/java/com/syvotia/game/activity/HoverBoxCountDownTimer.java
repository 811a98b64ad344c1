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
        GameHoverBoxActivity.getCountdownView(activity).setVisibility(View.GONE);
        GameHoverBoxActivity.getCloseLayout(activity).setVisibility(View.VISIBLE);
        GameHoverBoxActivity.getActionButton(activity).setEnabled(true); // 启用按钮
        // 设置按钮为可点击状态
        GameHoverBoxActivity.getActionButton(activity).setBackground(activity.getResources().getDrawable(R.drawable.game_task_btn_red));
        GameHoverBoxActivity.getActionButton(activity).setTextColor(activity.getResources().getColor(R.color.game_colorCommonWhite)); // 恢复文本颜色
        GameHoverBoxActivity.getCloseButton(activity).setVisibility(View.VISIBLE);
        GameHoverBoxActivity.getCloseLayout(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 2999 ms left shows 2.
        long secondsRemaining = millisUntilFinished / 1000;
        GameHoverBoxActivity.getCountdownView(activity).setText(secondsRemaining + "");
        GameHoverBoxActivity.getCountdownView(activity).setVisibility(View.VISIBLE);
    }
}
