/*
 * Stops a running charge and shows the outcome on a dialog-styled screen. onCreate reads the
 * charge id, starts a spinner and sends a stop request whose callback is an inner object of
 * ChargeRecordPresent. The presenter's stopOrderView, set to StopResultHandler, swaps the spinner
 * for a success or failure image. Either result starts a 3-second timer whose message closes the
 * screen, and the back key is ignored throughout.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestStopOrderBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.ChargeRecordPresent;

/**
 * 订单结束页面
 */
public class StopOrderDialogActivity extends EvchargeBaseActivity {
    /**
     * Read from the charge_id extra. A missing extra leaves 0, which is still sent in the request.
     */
    public long chargeId = 0;

    public android.view.animation.Animation rotateAnimation = null;
    public ImageView progressBar;
    public ImageView cancelButton;
    public RelativeLayout stopingLayout;
    public TextView bottomText;
    public ImageView stateImage;
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 1100 is posted only by startFinishTimer.
            if(msg.what == 1100) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        Intent intent = getIntent();
        chargeId = intent.getLongExtra("charge_id", 0);


        super.onCreate(savedInstanceState);

        // Set before any request, so the caller gets 1007 even when the screen closes before a
        // result arrives.
        setResult(1007);

        setContentView(R.layout.evcharge_stop_order_dialog_layout);
        // Full width but only as tall as its content, so the window sits like a dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        stopingLayout = (RelativeLayout) findViewById(R.id.stoping_layout);
        stateImage = (ImageView) findViewById(R.id.state_img);
        stateImage.setVisibility(View.GONE);

        progressBar = (ImageView) findViewById(R.id.progress_bar);
        bottomText = (TextView)findViewById(R.id.bottom_view);
        cancelButton = (ImageView) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // A linear interpolator keeps the spin at constant speed, with no easing where the loop
        // restarts.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.evcharge_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        progressBar.startAnimation(rotateAnimation);



        ChargeRecordPresent presenter = new ChargeRecordPresent(this);
        // Must be assigned before the request is sent, because the response callback is an inner
        // object of this same presenter and reports through this field.
        presenter.stopOrderView = new StopResultHandler();
        long id = chargeId;
        RequestStopOrderBean bean = new RequestStopOrderBean();
        bean.setCharge_id(id);
        bean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().request(null, presenter.new StopOrderResponseCallback(), bean, presenter.context);
    }


    @Override
    public void onDestroy() {
        // 取消动画
        if(progressBar != null) {
            progressBar.clearAnimation();
        }
        // rotateAnimation is set in onCreate, so it is non-null here whenever onCreate finished.
        rotateAnimation.cancel();
        // 取消当前Activity在handler中的延迟消息
        if(handler != null) {
            // Removes a pending 1100 message, so finish is not called on a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }



    /**
     * Back does nothing, leaving only the cancel button or the 3-second timer to close the screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * 接收请求结果的回调。
     */
    public class StopResultHandler implements ChargeRecordPresent.StopOrderView {

        /**
         * Starts the close timer first, then shows the cancel button and replaces the spinner
         * layout with the success image and text.
         */
        public void onStopSuccess() {
            startFinishTimer();
            cancelButton.setVisibility(View.VISIBLE);
            stopingLayout.setVisibility(View.GONE);
            stateImage.setVisibility(View.VISIBLE);
            stateImage.setBackground(getResources().getDrawable(R.drawable.evcharge_stop_order_success));
            bottomText.setText(R.string.evcharge_stop_order_stop_success);
        }

        /**
         * errorMsg is not displayed. The failure path shows only the fixed fail image and string.
         */
        public void onStopFailed(String errorMsg) {
            startFinishTimer();
            cancelButton.setVisibility(View.VISIBLE);
            stopingLayout.setVisibility(View.GONE);
            stateImage.setVisibility(View.VISIBLE);
            stateImage.setBackground(getResources().getDrawable(R.drawable.evcharge_stop_order_fail));
            bottomText.setText(R.string.evcharge_stop_order_stop_fail);
        }
    }

    public final void startFinishTimer() {
        Message msg = new Message();
        msg.what = 1100;
        // 3000 ms after either result, the handler receives 1100 and calls finish. Each call
        // queues another message.
        handler.sendMessageDelayed(msg, 3000);
    }
}
