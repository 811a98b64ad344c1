/*
 * Handles an expired-token error by showing a dialog titled with the token-expired message. The
 * dialog has a cancel button with no click action and a login button that navigates to the
 * "/user/Login" route through ARouter. The supplied runnable runs when the dialog is dismissed,
 * and the callback argument is not read here.
 */
package com.syvotia.config.exception;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.base.R;
import com.syvotia.base.dialog.BaseDialog;
import com.syvotia.base.utils.BUtils;

public class TokenExpire extends ExceptionHandler {

    @Override
    public void handler(final Activity activity, final BUtils.Callback callback, Runnable runnable) {
        Resources resources = activity.getResources();
        BaseDialog.Builder builder = new BaseDialog.Builder();
        builder.setTitle(resources.getString(R.string.base_exception_token_expire))
                .setCancelButton(resources.getString(R.string.base_cancel_txt),null)
                .setOkButton(resources.getString(R.string.base_login_txt), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/user/Login").navigation();
                    }
                });

        Dialog dialog = builder.build(activity);
        // Tying the runnable to dismissal holds the caller's follow-up work until the dialog
        // closes. A null runnable is skipped, so callers may pass none.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        dialog.show();
    }


}
