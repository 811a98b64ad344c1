package com.syvotia.game.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvotia.game.R;
import com.syvotia.game.config.response.AcountResponseBean;

import app.game.GameManager;

public class HoverBoxHandler extends Handler {
    public final GameHoverBoxActivity activity;

    public HoverBoxHandler(GameHoverBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // MSG_SHOW_REWARD turns the action button into the OK button and hides the double button.
            case GameHoverBoxActivity.MSG_SHOW_REWARD:
                activity.actionButton.setText(activity.getString(R.string.game_box_ok_string));
                activity.doubleButton.setVisibility(View.GONE);
                break;
            case GameHoverBoxActivity.MSG_REFRESH:
                // MSG_REFRESH refreshes the total-coin text. If there is no account bean, the text is left
                // unchanged.
                AcountResponseBean accountBean = GameManager.getAccountBean();
                if (accountBean != null) {
                    int coinRemain = accountBean.getCoinRemain();
                    String price = accountBean.getPrice();
                    String target = String.format(activity.getString(R.string.game_box_total_coin_money), coinRemain + "", price);
                    activity.totalCoinView.setText(target);
                }
                break;
            case GameHoverBoxActivity.MSG_TIMER:
                activity.showRewardCoins(activity.rewardCoinNumber + "");
                // After the reward coins are shown, MSG_REFRESH is queued so the total also reflects them.
                activity.handler.sendEmptyMessage(GameHoverBoxActivity.MSG_REFRESH);
                break;
            default:
                break;
        }
    }
}
