/*
 * Confirms the gender chosen in SexPopupWindow. With a network connection, it sends the value
 * through the dialog's sexController, stores it in UserInfoManager and in shared preferences,
 * restores full background alpha and dismisses. Without a connection it only dismisses, so nothing
 * is saved.
 */
package com.syvotia.evcharge.ui.view;

import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

public class SexConfirmClickListener implements android.view.View.OnClickListener {

    public final SexPopupWindow dialog;

    public SexConfirmClickListener(SexPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            this.dialog.dismiss();
            return;
        }
        this.dialog.sexController.sendUserInfo(null, this.dialog.sex);
        UserInfoManager.getInstance().setSex(this.dialog.sex);
        // Saved as the decimal string of the dialog's sex field.
        SharedPrefsHelper.getInstance(this.dialog.activity)
                .putString("evcharge_send_user_sex", String.valueOf(this.dialog.sex));
        this.dialog.setBackgroundAlpha(this.dialog.activity, 1.0f);
        this.dialog.dismiss();
    }
}
