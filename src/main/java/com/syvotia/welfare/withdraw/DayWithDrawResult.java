/*
 * Shows the outcome of a daily withdrawal task once the reward video flow is done. onCreate reads
 * a status code, an amount string and a progress string from the launching Intent. It picks a
 * title and styled amount text for that status, then fills the ad container with a banner from
 * BannerAdManager. Both buttons report back to InteractionAdManager before the screen closes. The
 * action button reports a cash choice only for status 1. The banner container is emptied again
 * when the activity is destroyed, and the shared ad cache is cleared then.
 */
package com.syvotia.welfare.withdraw;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.utils.ViewUtil;
import com.syvotia.welfare.R;
import com.syvotia.welfare.DisplayUtils;
import com.syvotia.welfare.analytics.Action;
import com.syvotia.welfare.StringBuilderUtils;
import com.syvotia.welfare.WelfareAdCacheRequest;
import com.syvotia.welfare.BannerAdManager;
import com.syvotia.welfare.InteractionAdManager;
import com.fighter.loader.listener.AdCallBack;
import com.fighter.loader.listener.BannerPositionAdCallBack;

/**
 * 提现结果
 */
public class DayWithDrawResult extends Activity {

    public static final String TAG = "DayWithDrawResult";
    public static final String STATUS_KEY = "status";
    public static final String MONEY_KEY = "money";
    public static final String PROGRESS_KEY = "progress";
    /**
     * Status codes expected under STATUS_KEY; each one selects a single branch of the text setup
     * in onCreate.
     */
    public static int STATUS_HAS_FINISHED = 3;
    public static int STATUS_NOT_FINISHED = 0;
    public static int STATUS_CASH = 1;
    public static int STATUS_RECEIVE = 2;
    public long startTime = 0L;
    public LinearLayout adContainer;
    public TextView actionButton;
    public TextView coinNumberTip;
    public TextView coinNumber;
    public TextView coinReceiverTip;
    public View closeLayout;
    /**
     * Filled from the Intent and stays -1 when the extra is absent. -1 matches no status branch,
     * so the layout's own texts remain and only the receiver tip is styled.
     */
    public int status;
    public String money;
    public String progress;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_daywith_result_layout);
        DisplayUtils.setTransparentStatusBar(DayWithDrawResult.this, false, true);

        if (getIntent() != null) {
            status = getIntent().getIntExtra(STATUS_KEY, -1);
            money = getIntent().getStringExtra(MONEY_KEY);
            progress = getIntent().getStringExtra(PROGRESS_KEY);
        }

        adContainer = findViewById(R.id.native_ad_container);

        actionButton = findViewById(R.id.welfare_item_btn);
        coinNumberTip = findViewById(R.id.coin_number_tip);
        coinNumber = findViewById(R.id.coin_number);
        coinReceiverTip = findViewById(R.id.coin_receiver_tip);
        closeLayout = findViewById(R.id.close_layout_content);

        startTime = System.currentTimeMillis();
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ViewUtil reports as fast repeats are dropped, so the manager is not
                // notified twice for one close.
                if (ViewUtil.isFastDoubleClick()) {
                    return;
                }
                // The manager is notified first; onBackPressed then finishes this activity through
                // the default back handling.
                InteractionAdManager.getInstance(DayWithDrawResult.this).onResultClosed();
                onBackPressed();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtil.isFastDoubleClick()) {
                    return;
                }
                // Only status 1 (cash) reports a cash choice; every other status, including the
                // missing-extra value -1, counts as a plain close. Either way the screen finishes
                // afterwards.
                if (STATUS_CASH == getStatus(DayWithDrawResult.this)) {
                    InteractionAdManager.getInstance(DayWithDrawResult.this).onCashSelected();

                }else{
                    InteractionAdManager.getInstance(DayWithDrawResult.this).onResultClosed();
                }
                finish();
            }
        });


        // The time string is inserted into the tip template and then searched for again, so the
        // color lands exactly on the inserted part; all three ranges use the same 14sp size.
        Spannable coinReceiverTipSpan = buildCoinSpan(String.format(getString(R.string.welfare_coin_receiver_tip), getString(R.string.welfare_coin_receiver_tip_time)),
                getString(R.string.welfare_coin_receiver_tip_time), getString(R.string.welfare_formate_text_select_color_one));
        coinReceiverTip.setText(coinReceiverTipSpan);

        // Status 0 fills the template with the amount and the progress, but only the amount is
        // enlarged and colored.
        if (status == STATUS_NOT_FINISHED) {
            coinNumberTip.setText(getString(R.string.welfare_main_day_withdraw_nofinish_title));
            Spannable spannable = buildHighlightSpan(String.format(getString(R.string.welfare_main_day_withdraw_nofinish), StringBuilderUtils.appendBoth(new StringBuilder(), money, "")
                    , progress), StringBuilderUtils.appendBoth(new StringBuilder(), money, ""), getString(R.string.welfare_formate_text_select_color_one));
            coinNumber.setText(spannable);

        } else if (STATUS_CASH == status) {
            // Status 1 colors the amount with a fixed red instead of the theme color string,
            // relabels the button for cashing out, and records the task-complete analytics event.
            coinNumberTip.setText(getString(R.string.welfare_main_day_withdraw_finish_title));
            Spannable spannable = buildHighlightSpan(String.format(getString(R.string.welfare_main_day_withdraw_cash), StringBuilderUtils.appendBoth(new StringBuilder(), money, "")),
                    StringBuilderUtils.appendBoth(new StringBuilder(), money, ""), "#FFFF4B60");
            coinNumber.setText(spannable);
            actionButton.setText(getString(R.string.welfare_main_day_withdraw_go_cash));
            Action.WELFARE_DAY_WITHDRAW_TASK_COMPLETE.anchor(this);
        } else if (STATUS_HAS_FINISHED == status) {
            coinNumber.setText(getResources().getString(R.string.welfare_main_day_withdraw_has_finish));
            coinNumberTip.setVisibility(View.GONE);
        } else if (STATUS_RECEIVE == status) {
            coinNumberTip.setText(getString(R.string.welfare_main_day_withdraw_finish_title));
            Spannable spannable = buildHighlightSpan(String.format(getString(R.string.welfare_main_day_withdraw_receive), StringBuilderUtils.appendBoth(new StringBuilder(), money, "")),
                    StringBuilderUtils.appendBoth(new StringBuilder(), money, ""), getString(R.string.welfare_formate_text_select_color_one));
            coinNumber.setText(spannable);
            coinReceiverTip.setVisibility(View.INVISIBLE);
        }

        // The banner arrives through a callback, so the container may be filled after onCreate has
        // returned.
        loadBannerAd();
    }

    public static int getStatus(DayWithDrawResult dayWithDrawResult) {
        return dayWithDrawResult.status;
    }


    private void loadBannerAd() {
        // On close the container is hidden and emptied; on load it is made visible and given the
        // new banner view.
        BannerAdManager.getInstance().showBannerPosition(DayWithDrawResult.this, WithDrawManager.ad_banner_day_withdraw, new WelfareAdCacheRequest.LoadCallback<AdCallBack>() {
            @Override
            public void onClosed() {
                getAdContainer(DayWithDrawResult.this).setVisibility(View.GONE);
                if (getAdContainer(DayWithDrawResult.this) != null && getAdContainer(DayWithDrawResult.this).getChildCount() > 0) {
                    getAdContainer(DayWithDrawResult.this).removeAllViews();
                }
            }

            @Override
            public void onLoaded(AdCallBack mCallBack) {
                getAdContainer(DayWithDrawResult.this).setVisibility(View.VISIBLE);
                // Any earlier banner is removed first, so repeated loads do not stack banner views
                // in the container.
                if (getAdContainer(DayWithDrawResult.this).getChildCount() > 0) {
                    getAdContainer(DayWithDrawResult.this).removeAllViews();
                }
                if (mCallBack instanceof BannerPositionAdCallBack) {
                    BannerPositionAdCallBack bannerAd = (BannerPositionAdCallBack) mCallBack;
                    // 设置负反馈Activity关联当前Activity
                    bannerAd.setDislikeContext(DayWithDrawResult.this);
                    // 获取BannerView
                    View bannerView = bannerAd.getExpressAdView();
                    if (bannerView != null) {
                        // 将BannerView添加到广告容器中
                        getAdContainer(DayWithDrawResult.this).addView(bannerView);
                    }

                    // Right after a banner is placed, another load is requested for the same
                    // position.
                    BannerAdManager.getInstance().requestBannerPosition(DayWithDrawResult.this, WithDrawManager.ad_banner_day_withdraw);

                }
            }
        });
    }

    public static LinearLayout getAdContainer(DayWithDrawResult dayWithDrawResult) {
        return dayWithDrawResult.adContainer;
    }

    /**
     * Splits totalText into three ranges around the first occurrence of contenttext: 16sp dark
     * grey before it, 24sp in the given color for the match, 16sp dark grey after it. Example:
     * "Get 5.00 now" with "5.00" gives start 4, match 4 to 8, tail 8 to 12. If the match is
     * absent, indexOf gives -1, the first setSpan throws, and the text comes back unstyled. A
     * color that Color.parseColor rejects stops styling at that point, keeping the spans already
     * set.
     */
    private Spannable buildHighlightSpan(String totalText, String contenttext, String color) {
        Spannable spannable = new SpannableString(totalText);
        try {
            int totalLen = totalText.length();
            int start = totalText.indexOf(contenttext);
            // Size spans use INCLUSIVE_INCLUSIVE and color spans EXCLUSIVE_EXCLUSIVE; the flags
            // only matter if text is later inserted at a span edge.
            spannable.setSpan(new AbsoluteSizeSpan(16, true), 0, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(24, true), start, start + contenttext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(16, true), start + contenttext.length(), totalLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + contenttext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), start + contenttext.length(), totalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ignored) {
        }
        return spannable;
    }

    /**
     * Same three-range split and failure handling as buildHighlightSpan, but every range is 14sp,
     * so only the color marks the matched text.
     */
    private Spannable buildCoinSpan(String totalText, String contenttext, String color) {
        Spannable spannable = new SpannableString(totalText);
        try {
            int totalLen = totalText.length();
            int start = totalText.indexOf(contenttext);
            spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(14, true), start, start + contenttext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(14, true), start + contenttext.length(), totalLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + contenttext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), start + contenttext.length(), totalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spannable;
    }

    /**
     * The banner view is detached from this activity's layout after the shared cache is cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BannerAdManager.getInstance().clearAdCache();
        if (adContainer != null && adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
    }

}
