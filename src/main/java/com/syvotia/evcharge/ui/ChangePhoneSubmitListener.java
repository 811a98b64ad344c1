/*
 * Checks the entered phone number on click and, only when every check passes, asks the
 * change-phone activity to send a verification code. Each failed check ends the click early, most
 * with a short toast.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class ChangePhoneSubmitListener implements View.OnClickListener {
    public final ChangePhoneActivity activity;

    public ChangePhoneSubmitListener(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Blank input is ignored without any message.
        if (EvchargeUtils.isBlankOrNull(ChangePhoneActivity.getPhoneEdit(activity).getText().toString())) {
            return;
        }
        // Submitting the number that is already saved shows the already-bound toast instead of
        // requesting a code.
        if (ChangePhoneActivity.getSavedPhone(activity).equals(ChangePhoneActivity.getPhoneEdit(activity).getText().toString())) {
            Toast.makeText(activity, R.string.evcharge_phone_has_bind, Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("qwert", "phonedata = " + ChangePhoneActivity.getPhoneEdit(activity).getText().toString());
        // Network availability is checked against the HTTP library's context before any request is
        // attempted.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(activity, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both the pattern check and an exact length of 11 characters must hold; a 10-digit entry,
        // for example, falls through to the error toast.
        if (ChangePhoneActivity.isValidPhone(ChangePhoneActivity.getPhoneEdit(activity).getText().toString())
                && ChangePhoneActivity.getPhoneEdit(activity).length() == 11) {
            ChangePhoneActivity.sendValidateCode(activity);
        } else {
            Toast.makeText(activity, R.string.evcharge_user_phone_send_error, Toast.LENGTH_SHORT).show();
        }
    }
}
