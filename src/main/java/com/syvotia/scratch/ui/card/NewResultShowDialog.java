/*
 * Shows the outcome of one scratched card over a dimmed full-screen window and lets the user
 * either claim it or drop it. onCreate reads the card id and amount from the intent and builds the
 * views in code. It then looks up the card (welfare) through the repository, asks for the result
 * banner if the card has one and starts the close countdown. A confirm click goes to reportReward,
 * whose success opens NewGotCoinTipDialog and finishes. A close click broadcasts a zero amount,
 * closes the static cardPresenter and finishes, and back is swallowed so only these two views
 * leave the screen.
 */
package com.syvotia.scratch.ui.card;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.scratch.BannerAds;
import com.syvotia.scratch.CardPresenter;
import com.syvotia.scratch.CachedScratchRepository;
import com.syvotia.scratch.DialogCountDownTimer;
import com.syvotia.scratch.R;
import com.syvotia.scratch.ResultBannerCallback;
import com.syvotia.scratch.ResultDialogDataCallback;
import com.syvotia.scratch.RewardReportListener;
import com.syvotia.scratch.ScratchActivity;
import com.syvotia.scratch.ScratchLog;
import com.syvotia.scratch.ScratchUtils;
import com.syvotia.scratch.analytics.ScratchAction;
import com.syvotia.scratch.bean.UploadResponseBean;
import com.syvotia.scratch.bean.Welfare;

/**
 * Full-screen activity showing the result of a scratched card ("reward_task" is the card id,
 * "reward_amount" the coins won). Confirming reports the reward; on success the got-coin screen
 * opens with the new balance. The close view appears once the countdown has run out, and closing
 * gives up the reward.
 */
public class NewResultShowDialog extends ScratchActivity implements View.OnClickListener {
    private static final String TAG = "NewResultShowDialog";
    /**
     * Seconds before the close view appears.
     */
    private static final long CLOSE_COUNTDOWN_MS = 3000;

    /**
     * Presenter of the card screen that opened this dialog; set by CardPresenter.
     */
    public static CardPresenter cardPresenter;

    /**
     * Read right after the repository lookup in onCreate. While it is null, no result banner is
     * requested and reportReward returns without reporting.
     */
    public Welfare welfare;
    public int rewardThreshold;
    /**
     * -1 when the intent has no reward_task. It is passed on unchanged to the got-coin screen.
     */
    public int rewardTask;
    /**
     * 0 when the extra is missing. It feeds the result text and is the amount sent on when the
     * server result is null.
     */
    public int rewardAmount;
    /**
     * Set before a report starts and cleared only on failure. Repeated confirm clicks therefore
     * send one report, and after a success it stays set until the activity finishes.
     */
    public boolean reporting = false;

    public ViewGroup bannerLayout;
    public TextView countdownText;
    public View closeView;
    public TextView confirmButton;
    /**
     * Created and started at the end of onCreate, and cancelled and dropped in onDestroy.
     */
    public DialogCountDownTimer countDownTimer;

    /**
     * Outcome of the reward report.
     */
    public interface ResultCallback extends RewardReportListener {
        /**
         * result may be null; the success path then sends rewardAmount and a remaining balance of
         * 0.
         */
        void onReportSuccess(UploadResponseBean result);

        /**
         * msg is only logged; the user is shown a fixed network error text instead.
         */
        void onReportFail(String msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes first,
        // ahead of super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // An alpha of 0xCC is 204 of 255, about 80% black over what lies behind. MATCH_PARENT on
        // both sides stretches the window over the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xCC000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Intent intent = getIntent();
        rewardTask = intent.getIntExtra("reward_task", -1);
        rewardAmount = intent.getIntExtra("reward_amount", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp converted to pixels: at density 2.0 this is 32 px. The confirm button uses half of
        // it, 16 px, for its top and bottom padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout topBar = new LinearLayout(this);
        topBar.setGravity(Gravity.END);
        countdownText = new TextView(this);
        countdownText.setTextColor(Color.WHITE);
        closeView = new TextView(this);
        ((TextView) closeView).setText("×");
        ((TextView) closeView).setTextColor(Color.WHITE);
        ((TextView) closeView).setTextSize(24);
        // Starts GONE even though its click listener is set below, so close clicks can only happen
        // after the view is made visible.
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(this);
        topBar.addView(countdownText);
        topBar.addView(closeView);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView resultText = new TextView(this);
        resultText.setTextColor(Color.WHITE);
        resultText.setTextSize(20);
        resultText.setGravity(Gravity.CENTER);
        // The amount and the reward unit are joined into one string before formatting. For
        // example, 50 becomes "50" followed by the unit, filled in as the single format argument.
        resultText.setText(getString(R.string.scratch_got_money_result_tip, rewardAmount + ScratchUtils.getRewardUnit(this)));
        root.addView(resultText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        confirmButton = new TextView(this);
        confirmButton.setText("领取");
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setTextSize(18);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(padding, padding / 2, padding, padding / 2);
        confirmButton.setBackgroundColor(Color.parseColor("#FFFF5612"));
        confirmButton.setOnClickListener(this);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        root.addView(confirmButton, buttonParams);

        bannerLayout = new LinearLayout(this);
        // The banner container starts GONE, so nothing takes space until it is shown.
        bannerLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerParams.topMargin = padding;
        root.addView(bannerLayout, bannerParams);

        setContentView(root);

        // The card is served from the repository's memory cache, so the callback runs right here.
        CachedScratchRepository repository = ScratchUtils.createRepository(this);
        repository.getWelfare(rewardTask, new ResultDialogDataCallback(this));
        // This check runs straight after the lookup, so a card that arrives later gets no result
        // banner. The banner is only requested when the card carries a result banner slot.
        if (welfare != null && welfare.mResultBannerAd != null) {
            BannerAds.InstanceHolder.instance.showBanner(this, welfare.mResultBannerAd.advPositionId, new ResultBannerCallback(this));
        }

        // The timer is handed this activity, the 3000 ms span and a 1000 ms interval. onDestroy
        // cancels it.
        countDownTimer = new DialogCountDownTimer(this, CLOSE_COUNTDOWN_MS, 1000);
        countDownTimer.start();
        ScratchAction.SCRATCH_RESULT_SHOW.anchor(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; clicks from any other view do nothing.
        if (v == confirmButton) {
            ScratchAction.SCRATCH_RESULT_BTN_CLICK.anchor(this);
            reportReward();
        } else if (v == closeView) {
            ScratchAction.SCRATCH_RESULT_CLOSE.anchor(this);
            // The card list learns that nothing was credited.
            Intent backIntent = new Intent();
            backIntent.setAction("scratch_update_to_scratch_broadcast");
            backIntent.putExtra("reward_amount", 0);
            sendBroadcast(backIntent);
            // cardPresenter may be null when no card screen set it; then only the broadcast and
            // finish run.
            if (cardPresenter != null) {
                cardPresenter.close();
            }
            finish();
        }
    }

    /**
     * Reports the card once. Success opens the got-coin screen with the card's interstitial and
     * coin banner slots; failure shows the message and lets the user try again.
     */
    public final void reportReward() {
        // Both a report already in flight and a missing card make the click a no-op, with no
        // message shown.
        if (reporting || welfare == null) {
            return;
        }
        // Set before the request, so a second click arriving before the answer is dropped.
        reporting = true;
        // false and 1 are passed through as given. The answer comes back through the
        // ResultCallback below, and each branch hops to the main thread before touching views or
        // state.
        ScratchUtils.createRepository(this).reportReward(this, welfare, false, 1, new ResultCallback() {
            @Override
            public void onReportSuccess(UploadResponseBean result) {
                ScratchLog.logInfo(TAG, "onReportSuccess");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The answer can arrive after the user left or the activity was destroyed.
                        // In that case the next screen is not started.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // Hands the static presenter on before the next screen starts, so the
                        // got-coin screen reports to the same card screen.
                        NewGotCoinTipDialog.rewardListener = cardPresenter;
                        Intent intent = new Intent(NewResultShowDialog.this, NewGotCoinTipDialog.class);
                        intent.putExtra("reward_task", rewardTask);
                        // Server values take precedence; with a null result, the local amount and
                        // a balance of 0 are sent instead.
                        intent.putExtra("reward_amount", result != null ? result.rewardAmount : rewardAmount);
                        intent.putExtra("coin_remain", result != null ? result.coinRemain : 0);
                        // When the card has no interstitial slot, position -1 and rate 0 are sent.
                        // A missing coin banner slot likewise sends -1.
                        intent.putExtra("ad_pos_id", welfare.mInteractionAd != null ? welfare.mInteractionAd.advPositionId : -1);
                        intent.putExtra("ad_pos_rate", welfare.mInteractionAd != null ? welfare.mInteractionAd.rate : 0);
                        intent.putExtra("ad_coin_banner", welfare.mCoinBannerAd != null ? welfare.mCoinBannerAd.advPositionId : -1);
                        startActivity(intent);
                        // Finishing right after the start replaces this screen with the got-coin
                        // screen.
                        finish();
                    }
                });
            }

            @Override
            public void onReportFail(final String msg) {
                ScratchLog.logWarning(TAG, "onReportFail " + msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the main thread so the next confirm click can try again.
                        reporting = false;
                        if (!isFinishing() && !isDestroyed()) {
                            ScratchUtils.showToast(NewResultShowDialog.this, getString(R.string.scratch_net_exception_text));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from reaching a destroyed activity, and nulling keeps a second
        // onDestroy from cancelling again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (bannerLayout != null) {
            // Drops the banner views so they no longer hang off this activity's layout.
            bannerLayout.removeAllViews();
        }
    }

    /**
     * Back is consumed; the dialog is left through the confirm button or the close view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is swallowed; every other key keeps its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
