/*
 * Handles the birthday popup's OK button. With a network, it saves the picked date through
 * saveBirthday, sends it through the popup's helper, passes it to UserInfoManager, stores it under
 * a preference key, and closes the popup. Offline, it only closes the popup.
 */
package com.syvotia.evcharge.ui.view;

import android.view.View;

import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class ConfirmClickListener implements View.OnClickListener {

    public final BirthdayPopupWindow dialog;

    public ConfirmClickListener(BirthdayPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            dialog.dismiss();
            return;
        }
        // This is the yyyyMMdd string, e.g. "19700716"; this call also persists the three wheel
        // parts.
        String age = BirthdayPopupWindow.getBirthdayText(dialog);
        BirthdayPopupWindow.getPickerHelper(dialog).sendUserInfo(age, -1);

        UserInfoManager instance = UserInfoManager.getInstance();
        instance.setAreaCode(age);

        SharedPrefsHelper.getInstance(BirthdayPopupWindow.getActivity(dialog)).putString("evcharge_send_user_birthdat", age);

        dialog.dismiss();
    }
}
