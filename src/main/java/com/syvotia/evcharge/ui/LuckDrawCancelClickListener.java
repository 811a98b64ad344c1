/*
 * Cancel button of the lucky draw record dialog. It closes that dialog and still requests the
 * lottery, so cancelling does not skip the draw.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class LuckDrawCancelClickListener implements View.OnClickListener {
    public final LuckDrawActivity activity;

    public LuckDrawCancelClickListener(LuckDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LuckDrawActivity.recordDialogOf(this.activity).dismiss();
        LuckDrawActivity.requestLotteryFor(this.activity);
    }
}
