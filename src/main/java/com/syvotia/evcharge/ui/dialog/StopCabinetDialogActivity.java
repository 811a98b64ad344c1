/*
 * Dialog-style activity that shows a device-closing notice with a five-second countdown on its OK
 * button, then closes. It opens the charge state screen when a charge id was supplied. onCreate
 * reads charge_id, sizes the window, creates a StopCabinetCountDownTimer, binds the OK button and
 * starts the timer. The timer's ticks write into okButton, and its finish calls closeAndNavigate.
 * Back presses are ignored.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.ChargeStateActivity;
import com.syvotia.evcharge.ui.EvchargeBaseActivity;
import com.syvotia.evcharge.view.DelayedStartTimer;

/**
 * 关闭设备状态提示弹窗。
 */
public class StopCabinetDialogActivity extends EvchargeBaseActivity {
    /**
     * Set to 0 when the charge_id extra is missing. 0 means the charge state screen is not opened.
     */
    public long chargeId;

    @Nullable
    public TextView okButton;
    @Nullable
    public DelayedStartTimer countDownTimer;

    public static DelayedStartTimer getCountDownTimer(StopCabinetDialogActivity activity) {
        return activity.countDownTimer;
    }

    /**
     * Result 4541 is set on both paths: here when chargeId is non-zero, and in onCreate when it is
     * zero. finish() runs either way.
     */
    public static void closeAndNavigate(StopCabinetDialogActivity activity) {
        if (activity.chargeId != 0L) {
            Intent intent = new Intent();
            intent.setClass(activity, ChargeStateActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The same charge id is passed on to ChargeStateActivity under "charge_id".
            intent.putExtra("charge_id", activity.chargeId);
            activity.startActivity(intent);
            activity.setResult(4541);
        }
        activity.finish();
    }

    public static TextView getOkButton(StopCabinetDialogActivity activity) {
        return activity.okButton;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        chargeId = intent.getLongExtra("charge_id", 0);
        if (chargeId == 0) {
            setResult(4541);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.evcharge_stop_cabinetdialog_layout);

        // The window fills the width and wraps its height to the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The timer runs 5000 ms in total with 1000 ms ticks. It is started only after okButton is
        // assigned, because onTick writes to that button.
        countDownTimer = new StopCabinetCountDownTimer(this,5000, 1000);

        okButton = findViewById(R.id.ok_click);
        okButton.setOnClickListener(new StopCabinetCancelListener(this));
        countDownTimer.startTimer(true);
    }

    /**
     * Back is ignored, so the countdown or the OK button's listener closes the screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
