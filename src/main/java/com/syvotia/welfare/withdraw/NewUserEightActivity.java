/*
 * Runs the new-user video reward screen: a progress panel counts watched reward videos toward a
 * cash amount, and an exit panel asks for confirmation before leaving. onCreate reads the video
 * config from WithDrawManager, binds the views and fills them from that config, then registers
 * with InteractionAdManager. Each result the manager pushes arrives in onVideoResultChanged, which
 * stores it and redraws the panel through updateFromResult. The main button launches
 * NewUserRewardVideoActivity until the result status is 1, then opens WithDrawActivity. The close
 * button swaps in the exit panel, whose confirm goes to NewUserActivity and whose cancel swaps
 * back.
 */
package com.syvotia.welfare.withdraw;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvotia.base.utils.ToastUtils;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;
import com.syvotia.welfare.R;
import com.syvotia.welfare.WelfareBaseActivity;
import com.syvotia.welfare.DisplayUtils;
import com.syvotia.welfare.analytics.Action;
import com.syvotia.welfare.analytics.Attribute;
import com.syvotia.welfare.WelfareUtils;
import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.withdraw.data.bean.NovelWelfareVideoConfig;
import com.syvotia.welfare.withdraw.data.bean.NovelWelfareVideoResult;
import com.syvotia.welfare.InteractionAdManager;

import java.util.HashMap;
import java.util.Map;

public class NewUserEightActivity extends WelfareBaseActivity implements View.OnClickListener, InteractionAdManager.VideoResultListener {

    public static final String TAG = "NewUserCoinActivity";

    /**
     * Read once in onCreate; when it is null, mLimit stays 0, mFormatCoin stays null and
     * updateProgressViews leaves the views as laid out.
     */
    public NovelWelfareVideoConfig mNovelWelfareVideoConfig; //视频配置
    /**
     * Latest result pushed through onVideoResultChanged; while it is null the button always starts
     * another video and the exit extra has_see_video is false.
     */
    public NovelWelfareVideoResult mNovelWelfareVideoResult; //视频信息

    /**
     * Loaded once by startScanningAnimation and reused on every later start.
     */
    public Animation mRotateAnimation; // 按钮扫光动画

    public ImageView mRotateSun; //旋转的阳光
    public ImageView mTitle; //标题

    //进度布局
    public View mProgressLayout; //整体进度布局
    public TextView mVideoTitle; //看视频进度布局标题
    public TextView mVideoSubTitle; //看视频进度布局副标题

    public TextView mProgressTitle; //进度标题
    public ProgressBar mProgressBar;
    public TextView mVideoBtn; //观看视频按钮
    public ImageView mClose; //退出按钮

    //退出布局
    public View mExitLayout; //整体退出布局
    public TextView mExitTitle; //退出布局标题
    public TextView mExitCancel; //退出取消
    public TextView mExitConfirm; //退出确定

    /**
     * Number of videos needed, taken from the config; it stays 0 without a config, and the bar
     * then shows the fixed value 8.
     */
    public int mLimit; //进度最大值
    /**
     * Config money text followed by the welfare_money string; it is the highlighted part of
     * several titles, so each formatted text must contain it exactly.
     */
    public String mFormatCoin; //格式化的金额


    /**
     * 设置字体样式
     *
     * @param fulltext           原文
     * @param firstsubtext       新字体
     * @param largeMode          大号
     * @param firstlarge         原字体大小
     * @param firstlargt         新字体大小
     * @param firstcolor         原字体颜色
     * @param firstvariablecolor 新字体颜色
     * @return 返回设置的字体
     */
    public static Spannable styleHighlightText(String fulltext, String firstsubtext, boolean largeMode, int firstlarge, int firstlargt, String firstcolor, String firstvariablecolor) {
        // Splits the text at the first occurrence of firstsubtext into before, match and after,
        // and gives each range an AbsoluteSizeSpan in dip and a ForegroundColorSpan. Example: "3
        // of 3" with subtext "3" styles only index 0, the first 3, in the variable colour.
        Spannable spa = new SpannableString(fulltext);
        try {
            int oneStar = fulltext.length();
            // indexOf gives -1 when firstsubtext is absent, so the first setSpan gets an end
            // before its start and throws; a null subtext throws here. The empty catch then
            // returns the text with whatever spans were already set.
            int start0 = fulltext.indexOf(firstsubtext);
            // Only large mode gives the match the size firstlargt; otherwise all three ranges get
            // firstlarge and the size is uniform.
            if (largeMode) {
                spa.setSpan(new AbsoluteSizeSpan(firstlarge, true), 0, start0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spa.setSpan(new AbsoluteSizeSpan(firstlargt, true), start0, start0 + firstsubtext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spa.setSpan(new AbsoluteSizeSpan(firstlarge, true), start0 + firstsubtext.length(), oneStar, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {//控制字体大小
                spa.setSpan(new AbsoluteSizeSpan(firstlarge, true), 0, start0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spa.setSpan(new AbsoluteSizeSpan(firstlarge, true), start0, start0 + firstsubtext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spa.setSpan(new AbsoluteSizeSpan(firstlarge, true), start0 + firstsubtext.length(), fulltext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            //控制字体颜色
            spa.setSpan(new ForegroundColorSpan(Color.parseColor(firstcolor)), 0, start0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Color.parseColor throws on a string it cannot read, which also ends in the catch
            // with the earlier spans kept.
            spa.setSpan(new ForegroundColorSpan(Color.parseColor(firstvariablecolor)), start0, start0 + firstsubtext.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spa.setSpan(new ForegroundColorSpan(Color.parseColor(firstcolor)), start0 + firstsubtext.length(), fulltext.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spa;
    }

    /**
     * 设置双处字体样式
     *
     * @param fulltext            原文
     * @param firstsubtext        第一处新字体
     * @param secondsubtext       第二处新字体
     * @param largeMode           大号
     * @param firstlarge          原字体大小
     * @param firstlargt          新字体大小
     * @param firstcolor          原字体颜色
     * @param firstvariablecolor  新字体颜色
     * @return 返回设置的字体
     */
    public static Spannable styleDoubleHighlightText(String fulltext, String firstsubtext, String secondsubtext, boolean largeMode, int firstlarge, int firstlargt, String firstcolor, String firstvariablecolor) {
        // Sizes are set as in styleHighlightText, around the first match only; colours alternate
        // over five ranges: plain, first match, plain, second match, plain.
        Spannable spa = new SpannableString(fulltext);
        try {
            int oneStar = fulltext.length();
            int start0 = fulltext.indexOf(firstsubtext);
            // The second match must start after the end of the first one, or the middle colour
            // range has its start after its end. setSpan then throws, the trace is printed, and
            // the spans set before that point remain.
            int start1 = fulltext.indexOf(secondsubtext);
            if (largeMode) {
                spa.setSpan(new AbsoluteSizeSpan(firstlarge, true), 0, start0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spa.setSpan(new AbsoluteSizeSpan(firstlargt, true), start0, start0 + firstsubtext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spa.setSpan(new AbsoluteSizeSpan(firstlarge, true), start0 + firstsubtext.length(), oneStar, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {//控制字体大小
                spa.setSpan(new AbsoluteSizeSpan(firstlarge, true), 0, start0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spa.setSpan(new AbsoluteSizeSpan(firstlarge, true), start0, start0 + firstsubtext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spa.setSpan(new AbsoluteSizeSpan(firstlarge, true), start0 + firstsubtext.length(), fulltext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            //控制字体颜色
            spa.setSpan(new ForegroundColorSpan(Color.parseColor(firstcolor)), 0, start0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spa.setSpan(new ForegroundColorSpan(Color.parseColor(firstvariablecolor)), start0, start0 + firstsubtext.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spa.setSpan(new ForegroundColorSpan(Color.parseColor(firstcolor)), start0 + firstsubtext.length(), start1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spa.setSpan(new ForegroundColorSpan(Color.parseColor(firstvariablecolor)), start1, start1 + secondsubtext.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spa.setSpan(new ForegroundColorSpan(Color.parseColor(firstcolor)), start1 + secondsubtext.length(), fulltext.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spa;
    }

    /**
     * Stopping the animations here clears both the button scan and the sun rotation, since the
     * progress panel that holds them is hidden.
     */
    private void showExitLayout() {
        if (null != mProgressLayout) {
            mProgressLayout.setVisibility(View.GONE);
            stopAnimations();
        }
        if (null != mClose) {
            mClose.setVisibility(View.GONE);
        }
        if (null != mTitle) {
            // INVISIBLE rather than GONE keeps the space of the title image in the layout.
            mTitle.setVisibility(View.INVISIBLE);
        }
        if (null != mExitLayout) {
            mExitLayout.setVisibility(View.VISIBLE);
            // The exit title is rebuilt on each show with mFormatCoin highlighted.
            String fullText = String.format(getString(R.string.welfare_new_user_video_exit_title), mFormatCoin);
            mExitTitle.setText(styleHighlightText(fullText, mFormatCoin,
                    false, 18, 18,
                    getString(R.string.welfare_formate_text_default_color_two),
                    getString(R.string.welfare_formate_text_select_color_one)));
        }
    }

    /**
     * Reverses showExitLayout and redraws from the last result; with no result yet, the texts set
     * by updateProgressViews stay. Of the stopped animations, only the sun rotation can come back
     * here, through updateFromResult when the status is 1.
     */
    private void showProgressLayout() {
        if (null != mProgressLayout) {
            mProgressLayout.setVisibility(View.VISIBLE);
            mClose.setVisibility(View.VISIBLE);
        }
        if (null != mTitle) {
            mTitle.setVisibility(View.VISIBLE);
        }
        if (null != mExitLayout) {
            mExitLayout.setVisibility(View.GONE);
        }
        updateFromResult();
    }

    /**
     * Fills the panel from the config before any result arrives. The count comes from the config's
     * progress, but title, subtitle and button always take the first-watch texts whatever that
     * count is. Nothing is drawn when the config is null.
     */
    private void updateProgressViews() {
        if (null != mNovelWelfareVideoConfig) {
            mRotateSun.setVisibility(View.INVISIBLE);
            //观看进度
            int progress = mNovelWelfareVideoConfig.getProgress();
            // progress + "" is the same text the format inserts, which lets styleHighlightText
            // find it to colour it.
            String progressText = String.format(getString(R.string.welfare_withdraw_cash_fail_num), progress + "", mLimit + "");
            mProgressTitle.setText(styleHighlightText(progressText, progress + "", false,
                    12, 12,
                    getString(R.string.welfare_formate_text_default_color_one),
                    getString(R.string.welfare_formate_text_select_color_one)));
            // Zero progress or a zero limit still draws 8 so the bar is not empty. Otherwise the
            // value is a truncated percentage, e.g. 3 of 10 gives 30.
            int progValue;
            if (progress == 0 || mLimit == 0) {
                progValue = 8;
            } else {
                progValue = (progress * 100 / mLimit);
            }
            mProgressBar.setProgress(progValue);

            //第一次观看
            String fullText = String.format(getString(R.string.welfare_new_user_video_first), mFormatCoin);
            mVideoTitle.setText(styleHighlightText(fullText, mFormatCoin,
                    false, 18, 18,
                    getString(R.string.welfare_formate_text_default_color_two),
                    getString(R.string.welfare_formate_text_select_color_one)));

            fullText = String.format(getString(R.string.welfare_new_user_video_sub_first), mLimit);
            mVideoSubTitle.setText(styleHighlightText(fullText, mLimit + "",
                    false, 14, 14,
                    getString(R.string.welfare_formate_text_default_color_one),
                    getString(R.string.welfare_formate_text_select_color_one)));
            mVideoBtn.setText(R.string.welfare_new_user_video_see_start);
        }
    }

    /**
     * Must run after setContentView and after the config fields are set, because it ends by
     * starting the button scan and calling updateProgressViews, which read mLimit and mFormatCoin.
     */
    private void bindViews() {
        mRotateSun = (ImageView) findViewById(R.id.rotate_sun);
        // The sun starts still; rotation begins only when a result with status 1 is drawn.
        mRotateSun.clearAnimation();
        mTitle = (ImageView) findViewById(R.id.title);

        mClose = (ImageView) findViewById(R.id.welfare_newuser_dialog_close);
        mClose.setOnClickListener(this);

        mProgressLayout = findViewById(R.id.welfare_newuser_video_progress_layout);
        mVideoTitle = (TextView) findViewById(R.id.welfare_newuser_video_title);
        mVideoSubTitle = (TextView) findViewById(R.id.welfare_newuser_video_subtitle);
        mVideoBtn = (TextView) findViewById(R.id.welfare_newuser_video_btn);
        mVideoBtn.setOnClickListener(this);

        mProgressTitle = (TextView) findViewById(R.id.progress_title);
        mProgressBar = (ProgressBar) findViewById(R.id.welfare_newuser_video_progress);

        mExitLayout = findViewById(R.id.welfare_newuser_video_exit_layout);
        mExitTitle = (TextView) findViewById(R.id.welfare_newuser_video_exit_title);
        mExitCancel = (TextView) findViewById(R.id.welfare_newuser_video_exit_cancel);
        mExitConfirm = (TextView) findViewById(R.id.welfare_newuser_video_exit_ok);
        mExitCancel.setOnClickListener(this);
        mExitConfirm.setOnClickListener(this);

        startScanningAnimation();
        updateProgressViews();
    }

    /**
     * 去新手页面
     */
    private void goToNewUserActivity() {
        // finish() follows startActivity, so this screen is removed once the new-user screen
        // opens.
        Intent intent = new Intent(NewUserEightActivity.this, NewUserActivity.class);
        //是否观看
        intent.putExtra("has_see_video", (null != mNovelWelfareVideoResult && 0 != mNovelWelfareVideoResult.getProgress()));
        if (null != mNovelWelfareVideoConfig) {
            // Sent as a string and omitted entirely when there is no config.
            intent.putExtra("REWARDCOIN", mNovelWelfareVideoConfig.getCoin() + "");
        }
        startActivity(intent);
        finish();
    }

    /**
     * 开启激励视频
     */
    private void startRewardVideo() {
        // A value of -1 from getWithDrawNewUserVideoAd stops the launch and only shows the
        // try-later toast.
        if (-1 == WithDrawManager
                .getWithDrawNewUserVideoAd()) {
            ToastUtils.show(this, getString(R.string.welfare_watch_video_later));
        } else {
            //展示激励视频
            Map<String, Object> mMap = new HashMap<String, Object>();
            mMap.put("appId", AppSpec.getAppId());
            mMap.put("accountId", ConfigManager.getAccountId(this));
            mMap.put("moduleId", 5);
            mMap.put("moduleStrategyId", WithDrawManager.getModuleStrategyId());
            mMap.put("taskStrategyId", WithDrawManager.getTaskStrategyId());
            // HashMap.toString gives the "{key=value, ...}" text in hash order;
            // NewUserRewardVideoActivity passes this string unchanged to
            // HttpSyncRequest.reportNewUserVideo.
            String json = mMap.toString();
            Intent rewardVideoIntent = new Intent(this, NewUserRewardVideoActivity.class);
            rewardVideoIntent.putExtra(NewUserRewardVideoActivity.EXTRA_USER_BEAN, json);
            // This screen is not finished, so it stays below the video screen and receives the
            // outcome through onVideoResultChanged.
            startActivity(rewardVideoIntent);
        }
    }

    /**
     * 去提现页面
     */
    private void goToWithDrawActivity() {
        Intent intent = new Intent(NewUserEightActivity.this, WithDrawActivity.class);
        // The withdraw screen is opened with isShowGuide true, and this screen then finishes.
        intent.putExtra("isShowGuide", true);
        startActivity(intent);
        finish();
    }

    /**
     * Redraws the progress and texts from the latest result, with mLimit as the target. Status 1
     * switches to the finished state: withdraw texts, a rotating sun, the close button hidden and
     * the success event sent. Any other status shows the first-watch texts at progress 0 and the
     * continue texts otherwise. Nothing changes while no result is held.
     */
    private void updateFromResult() {
        String finishText = mFormatCoin;
        if (null != mNovelWelfareVideoResult) {
            int status = mNovelWelfareVideoResult.getStatus();
            int progress = mNovelWelfareVideoResult.getProgress();
            int limit = mLimit;
            String progressText = String.format(getString(R.string.welfare_withdraw_cash_fail_num), mNovelWelfareVideoResult.getProgress() + "", limit + "");
            mProgressTitle.setText(styleHighlightText(progressText, progress + "", false,
                    12, 12,
                    getString(R.string.welfare_formate_text_default_color_one),
                    getString(R.string.welfare_formate_text_select_color_one)));
            // The bar value comes from the result: with limit 8, progress 5 gives 5*100/8 = 62
            // after integer division; a zero limit or zero progress shows 8.
            int progValue;
            if (limit != 0) {
                if (progress == 0) {
                    progValue = 8;
                } else {
                    progValue = (progress * 100 / limit);
                }
                mProgressBar.setProgress(progValue);
            } else {
                mProgressBar.setProgress(8);
            }

            // Status 1 is the same value onClick checks to send the button to withdrawal instead
            // of another video.
            if (1 == status) {
                //提现
                String fullText = String.format(getString(R.string.welfare_new_user_video_finish), finishText);
                mVideoTitle.setText(styleHighlightText(fullText, finishText,
                        false, 18, 18,
                        getString(R.string.welfare_formate_text_default_color_two),
                        getString(R.string.welfare_formate_text_select_color_one)));

                fullText = String.format(getString(R.string.welfare_new_user_video_sub_three), DisplayUtils.getRewardUnit(this));
                mVideoSubTitle.setText(fullText);
                mVideoBtn.setText(R.string.welfare_new_user_video_see_finish);
                //滚动阳光
                startSunRotation();
                mRotateSun.setVisibility(View.VISIBLE);
                // Hiding close removes the route to the exit panel, so the button, now leading to
                // withdrawal, is the way out, because back presses are ignored.
                mClose.setVisibility(View.GONE);
                // Sent each time a status-1 result is drawn.
                Action.NEW_USER_VIDEO_SUCCESS_SHOW.anchor(NewUserEightActivity.this);
            } else {
                mRotateSun.setVisibility(View.INVISIBLE);
                mClose.setVisibility(View.VISIBLE);
                if (progress == 0) {
                    //第一次观看
                    String fullText = String.format(getString(R.string.welfare_new_user_video_first), finishText);
                    mVideoTitle.setText(styleHighlightText(fullText, finishText,
                            false, 18, 18,
                            getString(R.string.welfare_formate_text_default_color_two),
                            getString(R.string.welfare_formate_text_select_color_one)));
                    fullText = String.format(getString(R.string.welfare_new_user_video_sub_first), limit);
                    mVideoSubTitle.setText(styleHighlightText(fullText, limit + "",
                            false, 14, 14,
                            getString(R.string.welfare_formate_text_default_color_one),
                            getString(R.string.welfare_formate_text_select_color_one)));
                    mVideoBtn.setText(R.string.welfare_new_user_video_see_start);
                } else {
                    //继续观看
                    String fullText = String.format(getString(R.string.welfare_new_user_video_second), progress);
                    mVideoTitle.setText(styleHighlightText(fullText, progress + "",
                            false, 18, 18,
                            getString(R.string.welfare_formate_text_default_color_two),
                            getString(R.string.welfare_formate_text_select_color_one)));
                    // The remaining count is limit - progress; with limit 8 and progress 5 the
                    // subtitle highlights "3" and then the money text, which must come after it in
                    // the format string for styleDoubleHighlightText.
                    fullText = String.format(getString(R.string.welfare_new_user_video_sub_second), (limit - progress), finishText);
                    mVideoSubTitle.setText(styleDoubleHighlightText(fullText, (limit - progress) + "", finishText,
                            false, 14, 14,
                            getString(R.string.welfare_formate_text_default_color_one),
                            getString(R.string.welfare_formate_text_select_color_one)));
                    mVideoBtn.setText(R.string.welfare_new_user_video_see_middle);
                }
            }
        }
    }

    @Override
    public void onVideoResultChanged(NovelWelfareVideoResult result) {
        // A null result is stored as well, and updateFromResult then leaves the views unchanged.
        mNovelWelfareVideoResult = result;
        if (null != mNovelWelfareVideoResult) {
            WelfareLog.logDebugWithTag(TAG, "mNovelWelfareVideoResult = " + mNovelWelfareVideoResult.toString());
        }
        updateFromResult();
    }

    public void clearSunAnimation() {
        if (null != mRotateSun) {
            mRotateSun.clearAnimation();
        }
    }

    /**
     * startScanningAnimation and startSunRotation are what start these two animations again.
     */
    public void stopAnimations() {
        if (null != mVideoBtn) {
            mVideoBtn.clearAnimation();
        }
        clearSunAnimation();
    }

    public void startSunRotation() {
        if (null != mRotateSun) {
            // A fresh animation is loaded on each call, unlike the cached button scan.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.welfare_rotate);
            mRotateSun.startAnimation(animation);
        }
    }

    public void startScanningAnimation() {
        // mVideoBtn must already be bound, since it is used without a null check.
        if (null == mRotateAnimation) {
            mRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.welfare_anim_scanning);
        }
        mVideoBtn.startAnimation(mRotateAnimation);
    }

    /**
     * Back is swallowed, so this screen is left only through withdrawal or the exit panel's
     * confirm.
     */
    @Override
    public void onBackPressed() {
        //禁止回退按钮
    }

    @Override
    public void onClick(View v) {
        // Only the main button and the close button set an event, and it is anchored after the
        // navigation call; exit confirm and cancel send none.
        Action action = null;
        int id = v.getId();
        if (R.id.welfare_newuser_video_btn == id) {
            //去观看视频或提现
            if (null != mNovelWelfareVideoResult && 1 == mNovelWelfareVideoResult.getStatus()) {
                goToWithDrawActivity();
                action = Action.NEW_USER_WITHDRAW_CLICK.put(Attribute.TYPE.with("eight_withdraw"));
            } else {
                startRewardVideo();
                action = Action.NEW_USER_VIDEO_SEE;
            }
        } else if (R.id.welfare_newuser_dialog_close == id) {
            //退出页面
            showExitLayout();
            action = Action.NEW_USER_VIDEO_CLOSE;
        } else if (R.id.welfare_newuser_video_exit_ok == id) {
            //去新手页面
            goToNewUserActivity();
        } else if (R.id.welfare_newuser_video_exit_cancel == id) {
            //取消退出
            showProgressLayout();
        }
        if (null != action) {
            action.anchor(this);
        }
    }

    /**
     * Order matters: the config is read before bindViews, whose updateProgressViews draws mLimit
     * and mFormatCoin, and the listener added last is removed again in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_newuser_video_layout);
        DisplayUtils.setTransparentStatusBar(this, false, true);
        mNovelWelfareVideoConfig = WithDrawManager.getNovelWelfareVideoConfig();
        if (null != mNovelWelfareVideoConfig) {
            // The config money is passed to WelfareUtils.formatRatio with 100, and the
            // welfare_money string is appended.
            mFormatCoin = WelfareUtils.formatRatio(mNovelWelfareVideoConfig.getMoney(), 100) + getString(R.string.welfare_money);
            mLimit = mNovelWelfareVideoConfig.getLimit();
            WelfareLog.logDebugWithTag(TAG, "mNovelWelfareVideoConfig = " + mNovelWelfareVideoConfig.toString());
        }
        bindViews();
        Action.NEW_USER_VIDEO_SHOW.anchor(this);
        InteractionAdManager.getInstance(this).addVideoResultListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        InteractionAdManager.getInstance(this).removeVideoResultListener(this);
    }
}
