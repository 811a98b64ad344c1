/*
 * Full-screen activity styled as a result dialog that shows how many coins were just won, with a
 * spinning sun image behind the text and a banner ad request. Its inputs come from the launching
 * intent's extras. The confirm button either shows an interstitial ad or broadcasts the reward
 * figures back and closes. The static rewardListener is shared with whoever launches it:
 * closeDialog asks it for a coin animation, and onDestroy tells it to close unless rewardSent is
 * set, then clears it. The back key is swallowed, so the confirm button is the only way out.
 */
package com.syvotia.scratch.ui.card;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.scratch.BannerAds;
import com.syvotia.scratch.CardPresenter;
import com.syvotia.scratch.GotCoinBannerCallback;
import com.syvotia.scratch.GotCoinCloseCallback;
import com.syvotia.scratch.InteractionAds;
import com.syvotia.scratch.R;
import com.syvotia.scratch.ScratchActivity;
import com.syvotia.scratch.ScratchLog;
import com.syvotia.scratch.ScratchPresenter;
import com.syvotia.scratch.ScratchUtils;
import com.syvotia.scratch.analytics.ScratchAction;

public class NewGotCoinTipDialog extends ScratchActivity implements View.OnClickListener {
    /**
     * Static, so it outlives any single instance, and onDestroy nulls it, so it must be set again
     * before each launch. It is cast to CardPresenter on use, so any other ScratchPresenter would
     * throw ClassCastException.
     */
    public static ScratchPresenter rewardListener;
    public TextView iknowButton;
    public ImageView rotateSunView;
    public TextView coinInfoText;
    public int rewardAmount;
    public int coinRemain;
    public int adCoinBanner;
    public int adPosId;
    public int adPosRate;
    public LinearLayout adLayout;
    public boolean rewardSent = false;

    @Override
    public void onClick(View view) {
        ScratchLog.logInfo("NewGotCoinTipDialog", "onClick == " + view.getId());
        int id = view.getId();
        if (id == R.id.scratch_iknow_btn_layout) {
            // Only an id of exactly -1 skips the ad. A missing ad_pos_id extra reads as 0 in
            // onCreate, which takes the ad path.
            if (adPosId != -1) {// 如果广告不为-1，展示插屏广告
                InteractionAds.showInteractionAd(this, adPosId + "", new GotCoinCloseCallback(this));
            } else {
                // No-ad path: the reward figures are broadcast under the same extra keys this
                // activity was launched with, and then the dialog closes.
                ScratchAction.SCRATCH_REWARD_RESULT_CONFIRM.anchor(this);
                Intent intent = new Intent();
                intent.setAction("scratch_update_to_scratch_broadcast");
                intent.putExtra("reward_amount", rewardAmount);
                intent.putExtra("coin_remain", coinRemain);
                intent.putExtra("ad_pos_id", adPosId);
                intent.putExtra("ad_pos_rate", adPosRate);
                sendBroadcast(intent);
                closeDialog();
            }
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //去掉标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The feature request above must come before any content is set, so it stays ahead of
        // super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        //设置背景色
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(R.layout.scratch_layout_coin_got);

        coinInfoText = findViewById(R.id.scratch_coin_info);
        iknowButton = findViewById(R.id.scratch_iknow_btn_layout);
        iknowButton.setOnClickListener(this);
        rotateSunView = findViewById(R.id.scratch_rotate_sun);
        startRotateAnimation();

        Intent intent = getIntent();
        intent.getIntExtra("reward_task", -1);
        // With no reward_amount extra, rewardAmount is -1, and closeDialog then skips the coin
        // animation because it requires a value above 0.
        rewardAmount = intent.getIntExtra("reward_amount", -1);
        coinRemain = intent.getIntExtra("coin_remain", 0);
        adPosId = intent.getIntExtra("ad_pos_id", 0);
        adPosRate = intent.getIntExtra("ad_pos_rate", 0);
        adCoinBanner = intent.getIntExtra("ad_coin_banner", -1);

        // Example: a rewardAmount of 50 puts the digits "50" into the text, and the span below
        // colors the first "50" found in the formatted string.
        String text = String.format(getString(R.string.scratch_got_money_result_tip), rewardAmount + ScratchUtils.getRewardUnit(NewGotCoinTipDialog.this));
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FFFFF788"));
        String numText = String.valueOf(rewardAmount);
        if (!TextUtils.isEmpty(numText)) {
            try {
                // indexOf returns -1 when the digits are absent, which makes setSpan throw. The
                // catch then leaves the text uncolored.
                int numPos = text.indexOf(numText);
                builder.setSpan(redSpan, numPos, numPos + numText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Throwable throwable) {
                // 文本中找不到金额数字时不着色
            }
        }

        coinInfoText.setText(builder);
        adLayout = findViewById(R.id.ad_layout);
        // The ad container starts hidden, and the banner request below hands this activity to
        // GotCoinBannerCallback.
        adLayout.setVisibility(View.GONE);
        ScratchLog.logVerbose("NewGotCoinTipDialog", "onCreateView ... ");
        ScratchAction.SCRATCH_REWARD_RESULT_SHOW.anchor(this);
        BannerAds.InstanceHolder.instance.showBanner(this, adCoinBanner, new GotCoinBannerCallback(this));
    }

    public CountDownTimer countDownTimer;


    public final void closeDialog() {
        // finish only schedules destruction, so onDestroy has not yet cleared rewardListener when
        // it is checked below.
        finish();
        ScratchLog.logInfo("NewGotCoinTipDialog", rewardListener + " <-closeDlg->" + rewardAmount);
        if (rewardListener != null && rewardAmount > 0) {
            ((CardPresenter) rewardListener).showCoinAnim(rewardAmount);
        }
    }

    public void startRotateAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scratch_rotate);
        rotateSunView.startAnimation(animation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        if (adLayout != null) {
            // Drops any ad views added to the container before the reference is released.
            adLayout.removeAllViews();
            adLayout = null;
        }

        ScratchLog.logInfo("NewGotCoinTipDialog", "onDestroy ");
        if (rewardListener != null) {
            // Unless rewardSent was set, the presenter is told to close. The static is then
            // cleared either way, so a later dialog does not reuse it.
            if (!this.rewardSent) {
                ((CardPresenter) rewardListener).close();
            }

            rewardListener = null;
        }

        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back, so the dialog cannot be dismissed that way. Other keys
            // get the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
