/*
 * Shows a verification dialog whose title depends on the login type and, when the user confirms,
 * hands off to VerifyResultHandler to start that login. verifying shows the same dialog class in
 * loading mode and returns it so the caller can dismiss it.
 */
package com.syvotia.wrapper.agent;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.Keep;

import com.syvotia.base.R;
import com.syvotia.wrapper.dialog.VerifyDialog;

@Keep
public class VerifyHandler {
    public static final int TYPE_USER_LOGIN = 0;
    public static final int TYPE_PAY_ACCOUNT_LOGIN = 1;

    public static void verify(Activity activity, int type) {
        VerifyDialog dialog = new VerifyDialog(activity, R.style.BaseDialogFullTheme);

        String title;
        //微信登录
        if (type == TYPE_PAY_ACCOUNT_LOGIN) {
            title = activity.getResources().getString(R.string.base_verify_dialog_wx_title);
        } else if (type == TYPE_USER_LOGIN) {
            title = activity.getResources().getString(R.string.base_verify_dialog_title);
        } else {
            // Any other type returns before show, so no dialog appears and no callback is set.
            return;
        }

        dialog.showWithTitle(title);
        dialog.setCallback(new VerifyResultHandler(type, activity));
    }

    public static Dialog verifying(Activity activity, int type) {
        VerifyDialog dialog = new VerifyDialog(activity, R.style.BaseDialogFullTheme);
        return dialog.showLoading();
    }
}
