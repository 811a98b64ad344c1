/*
 * Click handler that asks ARouter to navigate to the "/welfare/withdraw" route and then dismisses
 * the guide welfare dialog.
 */
package com.syvotia.evcharge.ui.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;

public class GuideWelfareWithdrawListener implements View.OnClickListener {
    @NonNull
    public final GuideWelfareDialog dialog;

    public GuideWelfareWithdrawListener(@NonNull GuideWelfareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ARouter.getInstance()
                .build("/welfare/withdraw")
                .navigation();

        // The dismiss happens after the navigation request is made, not before.
        dialog.dismiss();
    }
}
