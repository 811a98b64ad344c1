/*
 * Continues the reward flow after a login started by CardPresenter.startRewardDialog. On failure
 * it only tells the view; on success it tells the view and opens NewResultShowDialog with the same
 * reward task id and amount extras that startRewardDialog uses for a user who is already logged
 * in.
 */
package com.syvotia.scratch;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.scratch.ui.card.NewResultShowDialog;

public class CardLoginCallback implements LoginProxy.ILoginInCallBack {
    public final CardPresenter presenter;
    public final FragmentActivity activity;

    public CardLoginCallback(CardPresenter carouselPresenter, FragmentActivity activity) {
        this.presenter = carouselPresenter;
        this.activity = activity;
    }

    @Override
    public void failed(String msg, int errCode) {
        this.presenter.view.loginFail();
    }

    @Override
    public void success() {
        String TAG = "CardPresenter";
        ScratchLog.logChunked(TAG, "login success");
        presenter.view.loginSuccess();
        int amount = presenter.getRewardAmount();
        Intent intent = new Intent(this.activity, NewResultShowDialog.class);
        intent.putExtra("reward_task", this.presenter.welfare.getId());
        intent.putExtra("reward_amount", amount);
        this.activity.startActivity(intent);
    }
}
