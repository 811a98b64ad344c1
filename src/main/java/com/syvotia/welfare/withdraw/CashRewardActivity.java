/*
 * Shows a reward prompt. On creation it inflates the layout and wires two dismiss controls. It
 * renders the cash amount from the launching Intent and a receive-time tip as styled text, then
 * asks BannerAdManager for a banner. Both dismiss controls share one click timestamp, set
 * RESULT_OK and close through onBackPressed. The banner callbacks swap the ad view inside
 * mNativeAdContainer, and onDestroy clears the manager's ad cache and empties the container.
 */
package com.syvotia.welfare.withdraw;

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

import com.syvotia.welfare.BannerAdManager;
import com.syvotia.welfare.DisplayUtils;
import com.syvotia.welfare.R;
import com.syvotia.welfare.StringBuilderUtils;
import com.syvotia.welfare.WelfareAdCacheRequest;
import com.syvotia.welfare.WelfareBaseActivity;
import com.fighter.loader.listener.AdCallBack;
import com.fighter.loader.listener.BannerPositionAdCallBack;

/**
 * 领取现金提示窗
 */
public class CashRewardActivity extends WelfareBaseActivity {

    public static final String LOG_TAG = "CoinRewardActivity";
    public View mCloseLayout;
    public TextView mItemButton;
    public TextView mCoinNumberTip;
    public TextView mCoinReceiverTip;
    /**
     * Shared by both click listeners and seeded in onCreate. A tap within 500 ms of the screen
     * opening, or of a tap on the other control, is dropped.
     */
    public long mLastClickTime = 0;
    public LinearLayout mNativeAdContainer;

    /**
     * Splits text into three runs around the first occurrence of coinNumber: 16 dip before it, 24
     * dip for the number and 16 dip after. The number takes color and the rest is dark gray. For
     * example, "Got 5.0 cash" with "5.0" gives index 4, a number span of 4..7 and a tail of 7..12.
     * If coinNumber is absent, indexOf returns -1 and the first setSpan throws. The catch swallows
     * that and the text comes back plain. An unparsable color likewise stops styling at that step.
     */
    private Spannable buildHighlightedText(String text, String coinNumber, String color) {
        Spannable spannable = new SpannableString(text);
        try {
            int length = text.length();
            int index = text.indexOf(coinNumber);

            spannable.setSpan(new AbsoluteSizeSpan(16, true), 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            spannable.setSpan(new AbsoluteSizeSpan(24, true), index, index + coinNumber.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            spannable.setSpan(new AbsoluteSizeSpan(16, true), index + coinNumber.length(), length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index + coinNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), index + coinNumber.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }

        return spannable;
    }

    /**
     * Uses the same three-run split as buildHighlightedText, but every run is 14 dip, so only the
     * colour of the matched part stands out.
     */
    private Spannable buildTipText(String text, String coinNumber, String color) {
        Spannable spannable = new SpannableString(text);
        try {
            int length = text.length();
            int index = text.indexOf(coinNumber);

            spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            spannable.setSpan(new AbsoluteSizeSpan(14, true), index, index + coinNumber.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            spannable.setSpan(new AbsoluteSizeSpan(14, true), index + coinNumber.length(), length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index + coinNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), index + coinNumber.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }

        return spannable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_cash_reward_layout);
        DisplayUtils.setTransparentStatusBar(this, false, true);

        mNativeAdContainer = findViewById(R.id.native_ad_container);

        mItemButton = findViewById(R.id.welfare_item_btn);
        mCoinNumberTip = findViewById(R.id.coin_number_tip);
        mCoinReceiverTip = findViewById(R.id.coin_receiver_tip);

        mCloseLayout = findViewById(R.id.close_layout_content);

        // Seeding with the creation time makes the 500 ms guard also cover taps that land right as
        // the screen opens.
        mLastClickTime = System.currentTimeMillis();
        mCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curr = System.currentTimeMillis();
                // Example: taps at t and t+300 ms mean the second returns here, while a tap at
                // t+600 ms passes and resets the timestamp.
                if (curr - mLastClickTime < 500) {
                    return;
                }

                mLastClickTime = System.currentTimeMillis();

                // The result is set before onBackPressed finishes the activity, so the caller
                // receives RESULT_OK on either dismiss path.
                setResult(RESULT_OK);
                onBackPressed();
            }
        });

        mItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long curr = System.currentTimeMillis();
                if (curr - mLastClickTime < 500) {
                    return;
                }

                mLastClickTime = System.currentTimeMillis();

                setResult(RESULT_OK);
                onBackPressed();
            }
        });

        // If reading the extra throws, the exception is logged and coinNumber stays "".
        String coinNumber = "";
        try {
            coinNumber = getIntent().getStringExtra("cashNumber");
        } catch (Exception e) {
            StringBuilderUtils.logException(e, StringBuilderUtils.newBuilder("get coinNumber error is "), LOG_TAG);
        }

        // The same value is formatted into the template and then searched for. If the template
        // text already contains those characters earlier, that earlier occurrence is the one
        // highlighted.
        String text = String.format(getString(R.string.welfare_get_numbers_cash), "" + coinNumber);
        String showText = text;
        String showCoinNumber = "" + coinNumber;
        String color = getString(R.string.welfare_formate_text_select_color_one);
        Spannable spannable = buildHighlightedText(showText, showCoinNumber, color);
        mCoinNumberTip.setText(spannable);

        text = String.format(getString(R.string.welfare_coin_receiver_tip), getString(R.string.welfare_coin_receiver_tip_time));
        showText = text;
        // The time string is both the format argument and the highlight target of buildTipText.
        showCoinNumber = getString(R.string.welfare_coin_receiver_tip_time);
        color = getString(R.string.welfare_formate_text_select_color_one);
        spannable = buildTipText(showText, showCoinNumber, color);
        mCoinReceiverTip.setText(spannable);

        loadBannerAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Uses the position id from WithDrawManager.ad_banner_cash_dialog both for this display and
     * for the follow-up request after a load.
     */
    private void loadBannerAd() {
        int adId = WithDrawManager.ad_banner_cash_dialog;

        BannerAdManager.getInstance().showBannerPosition(this, adId, new WelfareAdCacheRequest.LoadCallback<AdCallBack>() {
            @Override
            public void onClosed() {
                // The container is hidden first and then emptied, so a closed ad leaves no blank
                // gap.
                mNativeAdContainer.setVisibility(View.GONE);
                if (mNativeAdContainer != null && mNativeAdContainer.getChildCount() > 0) {
                    mNativeAdContainer.removeAllViews();
                }
            }

            @Override
            public void onLoaded(AdCallBack adCallBack) {
                mNativeAdContainer.setVisibility(View.VISIBLE);
                // Old children are removed before adding, so at most one ad view sits in the
                // container.
                if (mNativeAdContainer.getChildCount() > 0) {
                    mNativeAdContainer.removeAllViews();
                }
                // Only BannerPositionAdCallBack results are displayed. Any other result leaves the
                // container visible but empty.
                if (adCallBack != null && (adCallBack instanceof BannerPositionAdCallBack)) {
                    BannerPositionAdCallBack bannerPositionAdCallBack = (BannerPositionAdCallBack) adCallBack;
                    bannerPositionAdCallBack.setDislikeContext(CashRewardActivity.this);
                    View adView = ((BannerPositionAdCallBack) adCallBack).getExpressAdView();
                    if (adView != null) {
                        mNativeAdContainer.addView(adView);
                    }
                    // After showing a banner, it requests the next one for the same position.
                    BannerAdManager.getInstance().requestBannerPosition(CashRewardActivity.this, WithDrawManager.ad_banner_cash_dialog);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the banner manager's cache when this screen goes away, then drops any ad view
        // still attached.
        BannerAdManager.getInstance().clearAdCache();
        if (mNativeAdContainer != null && mNativeAdContainer.getChildCount() > 0) {
            mNativeAdContainer.removeAllViews();
        }
    }
}
