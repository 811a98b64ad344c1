/*
 * Shows a progress screen while a stop-order request for one charge id runs, then swaps in a
 * success or failure state and closes itself. onCreate reads charge_id and starts a spinning
 * animation on the progress image. It then sends a RequestStopOrderBean carrying that id and the
 * user's token through HttpDataFetcher, together with a ChargeRecordPresent. The inner
 * StopOrderResultCallback, set as the presenter's stopOrderView, hides the progress layout and
 * shows the state image, message and cancel button. Both outcomes call scheduleFinish, which posts
 * code 1100 to StopOrderHandler so the screen finishes 3000 ms later.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.presenter.ChargeRecordPresent;
import com.syvotia.evcharge.http.request.RequestStopOrderBean;
import com.syvotia.evcharge.ui.EvchargeBaseActivity;

public class StopOrderDialogActivity extends EvchargeBaseActivity {
    /**
     * Taken from the "charge_id" extra, defaulting to 0. It is sent in the request and returned to
     * the caller on success.
     */
    public long chargeId;
    @Nullable
    public Animation rotateAnimation;
    @Nullable
    public RelativeLayout stopingLayout;
    @Nullable
    public ImageView stateImage;
    @Nullable
    public TextView bottomView;
    @Nullable
    public ImageView cancelButton;
    @Nullable
    public ImageView progressBar;

    public StopOrderDialogActivity() {
        this.rotateAnimation = null;
    }

    public static long getChargeId(StopOrderDialogActivity activity) {
        return activity.chargeId;
    }

    /**
     * Static bridge used by the inner callback to reach scheduleFinish.
     */
    public static void delayFinish(StopOrderDialogActivity activity) {
        activity.scheduleFinish();
    }

    public static ImageView getCancelButton(StopOrderDialogActivity activity) {
        return activity.cancelButton;
    }

    public static RelativeLayout getStopingLayout(StopOrderDialogActivity activity) {
        return activity.stopingLayout;
    }

    public static ImageView getStateImage(StopOrderDialogActivity activity) {
        return activity.stateImage;
    }

    public static TextView getBottomView(StopOrderDialogActivity activity) {
        return activity.bottomView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        // Read before super.onCreate so the id is available for the request at the end of
        // onCreate.
        this.chargeId = intent.getLongExtra("charge_id", 0L);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.evcharge_stop_order_dialog_layout);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so the window spans the width
        // and wraps its height.
        this.getWindow().setLayout(-1, -2);
        this.stopingLayout = this.findViewById(R.id.stoping_layout);
        this.stateImage = this.findViewById(R.id.state_img);
        // The state image stays hidden until a result arrives.
        this.stateImage.setVisibility(View.GONE);
        this.progressBar = this.findViewById(R.id.progress_bar);
        this.bottomView = this.findViewById(R.id.bottom_view);
        this.cancelButton = this.findViewById(R.id.cancel_btn);
        this.cancelButton.setOnClickListener(new StopOrderCloseListener(this));
        // The rotate animation is loaded and given a LinearInterpolator so the spinner turns at a
        // constant speed with no easing.
        this.rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.evcharge_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        this.rotateAnimation.setInterpolator(lin);
        this.progressBar.startAnimation(this.rotateAnimation);
        ChargeRecordPresent present = new ChargeRecordPresent(this);
        // The result view is attached before the request is sent, so it is in place before any
        // response.
        present.stopOrderView = new StopOrderResultCallback(null);
        long chargeId = this.chargeId;
        RequestStopOrderBean model = new RequestStopOrderBean();
        model.setCharge_id(chargeId);
        model.setToken(com.syvotia.evcharge.manager.UserInfoManager.getInstance().getToken());
        // The presenter's disposables and context go with the request. StopOrderResponseCallback
        // is an inner class of ChargeRecordPresent, hence the present.new form.
        com.syvotia.evcharge.http.HttpDataFetcher.getInstance().request(present.disposables, present.new StopOrderResponseCallback(), model, present.context);
    }

    /**
     * Back is ignored while the stop is in progress or its result is shown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // The animation is stopped and any pending 1100 message is removed before super.onDestroy.
        // This keeps StopOrderHandler from finishing an activity that is already destroyed.
        if(this.progressBar != null) {
            this.progressBar.clearAnimation();
        }
        this.rotateAnimation.cancel();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Code 1100 must match the check in StopOrderHandler. The activity finishes about 3000 ms
     * after this call.
     */
    public final void scheduleFinish() {
        Message msg = new Message();
        msg.what = 1100;
        this.handler.sendMessageDelayed(msg, 3000);
    }

    /**
     * Created when the instance is constructed, before onCreate, so scheduleFinish can post to it.
     * Its placement after the methods does not delay that.
     */
    @NonNull
    public Handler handler = new StopOrderHandler(this);

    /**
     * Result view that switches the screen from progress to outcome. Both methods hide
     * stopingLayout and show the state image, message and cancel button.
     */
    public class StopOrderResultCallback implements ChargeRecordPresent.StopOrderView {
        public StopOrderResultCallback(@Nullable StopOrderCloseListener listener) {
        }

        /**
         * Shows the fixed failure drawable and string and sets no activity result on this path.
         */
        public void onStopFail(String errorReason) {
            StopOrderDialogActivity.delayFinish(StopOrderDialogActivity.this);
            StopOrderDialogActivity.getCancelButton(StopOrderDialogActivity.this).setVisibility(View.VISIBLE);
            StopOrderDialogActivity.getStopingLayout(StopOrderDialogActivity.this).setVisibility(View.GONE);
            StopOrderDialogActivity.getStateImage(StopOrderDialogActivity.this).setVisibility(View.VISIBLE);
            StopOrderDialogActivity.getStateImage(StopOrderDialogActivity.this).setBackground(StopOrderDialogActivity.this.getResources().getDrawable(R.drawable.evcharge_stop_order_fail));
            StopOrderDialogActivity.getBottomView(StopOrderDialogActivity.this).setText(R.string.evcharge_stop_order_stop_fail);
        }

        public void onStopSuccess() {
            Intent data = new Intent();
            data.putExtra("chargeId", StopOrderDialogActivity.getChargeId(StopOrderDialogActivity.this));
            // Result 1007 carries the charge id under "chargeId". It is set before the delayed
            // finish, so it is delivered when the activity closes 3000 ms later.
            StopOrderDialogActivity.this.setResult(1007, data);
            StopOrderDialogActivity.delayFinish(StopOrderDialogActivity.this);
            StopOrderDialogActivity.getCancelButton(StopOrderDialogActivity.this).setVisibility(View.VISIBLE);
            StopOrderDialogActivity.getStopingLayout(StopOrderDialogActivity.this).setVisibility(View.GONE);
            StopOrderDialogActivity.getStateImage(StopOrderDialogActivity.this).setVisibility(View.VISIBLE);
            StopOrderDialogActivity.getStateImage(StopOrderDialogActivity.this).setBackground(StopOrderDialogActivity.this.getResources().getDrawable(R.drawable.evcharge_stop_order_success));
            StopOrderDialogActivity.getBottomView(StopOrderDialogActivity.this).setText(R.string.evcharge_stop_order_stop_success);
        }
    }
}
