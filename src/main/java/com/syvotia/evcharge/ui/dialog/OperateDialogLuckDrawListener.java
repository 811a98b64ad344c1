/*
 * Click handler on an OperateDialog that opens LuckDrawActivity and then dismisses the dialog.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.syvotia.evcharge.ui.LuckDrawActivity;
import com.syvotia.evcharge.utils.FastClickGuard;

public class OperateDialogLuckDrawListener implements View.OnClickListener {
    @NonNull
    public final OperateDialog dialog;

    public OperateDialogLuckDrawListener(@NonNull OperateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When FastClickGuard reports a fast click, the click is ignored with no launch and no
        // dismiss.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        // getActivity() supplies the Intent's context, so the dialog must still be attached when
        // clicked. Dismissal follows the launch.
        intent.setClass(dialog.getActivity(), LuckDrawActivity.class);
        dialog.startActivity(intent);
        dialog.dismiss();
    }
}
