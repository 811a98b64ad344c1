/*
 * Shows a stop-charging password as four single-character views, taking the charge id, password
 * and phone number from the launching intent. onCreate starts a 3-second countdown timer and
 * creates a StopCabinetPresent whose callback is chargeListener. The call button opens a reusable
 * call dialog built in showCallDialog. The static accessors let the helper listener, timer and
 * handler classes read and write the activity's fields, and the back key is ignored.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.presenter.StopCabinetPresent;
import com.syvotia.evcharge.ui.EvchargeBaseActivity;
import com.syvotia.evcharge.ui.MySampleDialog;
import com.syvotia.evcharge.view.DelayedStartTimer;

public class PasswordDialogActivity extends EvchargeBaseActivity {
    public TextView okView;
    public TextView firstNumView;
    public TextView secondNumView;
    public TextView thirdNumView;
    public TextView forthNumView;
    public ImageView callView;

    public MySampleDialog callDialog;
    public StopCabinetPresent presenter;
    public DelayedStartTimer countDownTimer;
    public String password;
    public String phone;
    public long chargeId;
    /**
     * Created together with the activity object. onCreate hands it to the presenter as its
     * callback.
     */
    public StopCabinetPresent.StopCabinetListener chargeListener = new PasswordResultListener(this);
    public String TAG = "PasswordDialogActivity";

    public static String getPhone(PasswordDialogActivity activity) {
        return activity.phone;
    }

    public static TextView getOkView(PasswordDialogActivity activity) {
        return activity.okView;
    }

    public static StopCabinetPresent getPresenter(PasswordDialogActivity activity) {
        return activity.presenter;
    }

    public static StopCabinetPresent.StopCabinetListener getChargeListener(PasswordDialogActivity activity) {
        return activity.chargeListener;
    }

    public static long getChargeId(PasswordDialogActivity activity) {
        return activity.chargeId;
    }

    public static String getTag(PasswordDialogActivity activity) {
        return activity.TAG;
    }

    public static MySampleDialog getCallDialog(PasswordDialogActivity activity) {
        return activity.callDialog;
    }

    public static StopCabinetPresent setPresenter(PasswordDialogActivity activity, StopCabinetPresent presenter) {
        activity.presenter = presenter;
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so the caller receives 4541 however the activity finishes,
        // unless a later setResult replaces it.
        setResult(4541);
        Intent intent = getIntent();
        // Defaults to 0 when the intent has no "charge_id".
        chargeId = intent.getLongExtra("charge_id", 0);
        password = intent.getStringExtra("intent_extra_chargestate_pwd");
        phone = intent.getStringExtra("intent_extra_chargestate_phone");
        setContentView(R.layout.evcharge_password_dialog_layout);

        // The window fills the width and wraps its content vertically.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 3 * 1000 ms in total with 1000 ms steps.
        countDownTimer = new PasswordCountDownTimer(this,3 * 1000, 1000);
        callView = findViewById(R.id.call);
        callView.setOnClickListener(new PasswordDialogSubmitListener(this));
        okView = findViewById(R.id.ok_click);
        firstNumView = findViewById(R.id.first_num);
        secondNumView = findViewById(R.id.second_num);
        thirdNumView = findViewById(R.id.third_num);
        forthNumView = findViewById(R.id.forth_num);
        // A non-null password needs at least four characters: each substring takes one character,
        // so "1234" fills the views with 1, 2, 3 and 4. Characters beyond the fourth are not
        // shown, and a shorter string throws StringIndexOutOfBoundsException.
        if (null != password) {
            firstNumView.setText(password.substring(0, 1));
            secondNumView.setText(password.substring(1, 2));
            thirdNumView.setText(password.substring(2, 3));
            forthNumView.setText(password.substring(3, 4));
        }
        countDownTimer.startTimer(true);

        presenter = new StopCabinetPresent(this);
        // The callback is attached right after construction, before the presenter is used
        // elsewhere.
        presenter.callback = chargeListener;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending callback and message, so nothing reaches the
            // activity after it is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * The field initializer runs when the object is constructed, before onCreate, regardless of
     * where it sits in the class.
     */
    public Handler handler = new PasswordDialogHandler(this);

    /**
     * The call dialog and its cancel button are built only once and then reused. The ok button and
     * hotline text are replaced on each call, so they always use the phone passed in.
     */
    public static void showCallDialog(PasswordDialogActivity activity, String phone) {
        if (activity.callDialog == null) {
            activity.callDialog = new MySampleDialog(activity);
            activity.callDialog.setCustomLayoutRes(R.layout.evcharge_call_dialog_content);
            activity.callDialog.setTopPadding(30);
            activity.callDialog.setCancelButton(R.string.evcharge_dialog_cancel, new PasswordDialogDismissListener(activity));
        }

        activity.callDialog.setOkButton(R.string.evcharge_call_sure, new DialPhoneListener(activity, phone));
        // The phone number fills the format argument of evcharge_call_hotline.
        activity.callDialog.setDynamicText(activity.getResources().getString(R.string.evcharge_call_hotline, phone));
        activity.callDialog.show(activity.getSupportFragmentManager(), "dialog_call");
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
