/*
 * Finishes NewGotCoinTipDialog once its interstitial ad is done: records a confirm action,
 * broadcasts the reward amount, remaining coins and ad position data under the
 * scratch_update_to_scratch_broadcast action, then closes the dialog.
 */
package com.syvotia.scratch;

import android.content.Intent;

import com.syvotia.scratch.analytics.ScratchAction;
import com.syvotia.scratch.ui.card.NewGotCoinTipDialog;

public class GotCoinCloseCallback implements InteractionAds.CloseCallback {
    public final NewGotCoinTipDialog dialog;

    public GotCoinCloseCallback(NewGotCoinTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        ScratchLog.logWarning("NewGotCoinTipDialog", "close inter ad");
        // Skipped when the dialog is already finishing or destroyed, since InteractionAds can call
        // onClose after the ad is clicked or closed, later than the dialog's own lifetime.
        if (!this.dialog.isDestroyed() && !this.dialog.isFinishing()) {
            ScratchAction.SCRATCH_REWARD_RESULT_CONFIRM.anchor(this.dialog);
            Intent intent = new Intent();
            intent.setAction("scratch_update_to_scratch_broadcast");
            intent.putExtra("reward_amount", this.dialog.rewardAmount);
            intent.putExtra("coin_remain", this.dialog.coinRemain);
            intent.putExtra("ad_pos_id", this.dialog.adPosId);
            intent.putExtra("ad_pos_rate", this.dialog.adPosRate);
            this.dialog.sendBroadcast(intent);
            this.dialog.closeDialog();
        }
    }
}
