/*
 * Shows a full-screen, non-cancelable dialog explaining a failed cash withdrawal and pointing the
 * user to a task module. A WithDrawBean is parsed from the JSON argument in onCreate, or set
 * directly with setWithDrawBean. After the views are bound, bindWithDrawData fills the tip, task
 * progress, button text and module icons, and loadBannerAd fills the ad container. Both buttons
 * dismiss and report a module id to the host activity. onDestroy clears the listener, the shared
 * banner ad cache and the ad views.
 */
package com.syvotia.welfare;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvotia.welfare.analytics.Action;
import com.syvotia.welfare.analytics.Attribute;
import com.syvotia.welfare.withdraw.WithDrawManager;
import com.syvotia.welfare.withdraw.data.bean.WithDrawBean;
import com.fighter.loader.listener.AdCallBack;
import com.fighter.loader.listener.BannerPositionAdCallBack;
import com.google.gson.Gson;

/**
 * 提现失败提示弹窗
 */
public class WithDrawCashFailDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "CashFailDialogFragment";
    /**
     * Argument key whose value is the withdrawal result as a JSON string.
     */
    public static final String KEY_CASH_RESULT = "cash_result";
    private ImageView closeButton;
    private TextView actionButton;
    private TextView tipView;
    private RelativeLayout msgLayout;
    private ProgressBar progressBar;
    private TextView msgTitleView;
    private TextView msgSubTitleView;
    private ImageView msgIcon;
    private ImageView titleIcon;
    /**
     * The host activity, which must implement CashFailActionListener or onAttach throws
     * ClassCastException; nulled in onDestroy.
     */
    private CashFailActionListener listener;
    /**
     * Drives all content; when null, bindWithDrawData leaves the layout's defaults and the action
     * button reports module id 0.
     */
    private WithDrawBean withDrawBean;
    /**
     * Loaded once on first use and reused for later starts.
     */
    private Animation scanAnimation;
    private Activity activity;
    private LinearLayout adContainer;

    public interface CashFailActionListener {
        void onActionClicked(int moduleId);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (CashFailActionListener) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Welfare_DialogFullScreen);
        setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }
        activity = getActivity();
        Bundle bundle = getArguments();
        // When arguments exist, this overwrites any bean passed to setWithDrawBean; a missing key
        // gives fromJson(null), which yields null.
        if (bundle != null) {
            String json = bundle.getString(KEY_CASH_RESULT);
            Gson gson = new Gson();
            withDrawBean = gson.fromJson(json, WithDrawBean.class);
        }
        Action.WITHDRAW_CASH_FAILED_SHOW.anchor(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welfare_fragement_withdraw_cash_fail_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void bindViews(View view) {
        adContainer = view.findViewById(R.id.native_ad_container);
        titleIcon = view.findViewById(R.id.pop_title);
        tipView = view.findViewById(R.id.withdraw_cash_tip);
        msgLayout = view.findViewById(R.id.withdraw_cash_msg_layout);
        msgIcon = view.findViewById(R.id.withdraw_cash_mag_icon);
        msgTitleView = view.findViewById(R.id.withdraw_cash_mag_title);
        msgSubTitleView = view.findViewById(R.id.withdraw_cash_mag_sub_title);
        progressBar = view.findViewById(R.id.withdraw_cash_progress);
        actionButton = view.findViewById(R.id.welfare_item_btn);
        actionButton.setOnClickListener(this);
        closeButton = view.findViewById(R.id.dialog_close);
        closeButton.setOnClickListener(this);

        // Both calls need the views just looked up, so they must follow the findViewById calls.
        bindWithDrawData();
        loadBannerAd();
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.dialog_close == viewId) {
            // Closing reports module id 0. The action button reports the bean's module id, or 0
            // when no bean is set.
            getDialog().dismiss();
            // Stops the scanning animation that bindWithDrawData may have started.
            clearButtonAnimation();
            if (listener != null) {
                listener.onActionClicked(0);
            }
        } else if (R.id.welfare_item_btn == viewId) {
            getDialog().dismiss();
            clearButtonAnimation();
            int moduleId = withDrawBean != null ? withDrawBean.getModuleId() : 0;
            if (listener != null) {
                listener.onActionClicked(moduleId);
            }
            // Only the action button is logged, with the module id as the TYPE attribute.
            Action.WITHDRAW_CASH_FAILED_NEXT
                    .put(Attribute.TYPE.with(moduleId))
                    .anchor(activity);
        }
    }

    private void bindWithDrawData() {
        if (withDrawBean != null) {
            // Prefers the error title; an empty or null one falls back to the bean's message.
            if (TextUtils.isEmpty(withDrawBean.getErrorTitle())) {
                tipView.setText(withDrawBean.getMsg());
            } else {
                tipView.setText(withDrawBean.getErrorTitle());
            }

            msgTitleView.setText(withDrawBean.statusTitle);
            // Fills the format string with finished and total counts, e.g. 3 and 5, then
            // highlights the finished count in the colour held in a string resource.
            String orgText = String.format(getString(R.string.welfare_withdraw_cash_fail_num),
                    "" + withDrawBean.getFinishTaskCount(), "" + withDrawBean.getTaskCount());
            CharSequence text = DisplayUtils.buildHighlightText(orgText, "" + withDrawBean.getFinishTaskCount(),
                    false, getString(R.string.welfare_formate_text_select_color_one));
            msgSubTitleView.setText(text);

            // Code -2 replaces the bean's button title with the fixed OK label.
            if (-2 == withDrawBean.code) {
                actionButton.setText(getString(R.string.welfare_ok_string));
            } else {
                actionButton.setText(withDrawBean.buttonTitle);
            }

            // Integer percentage of finished tasks, e.g. 3 of 8 gives 300/8 = 37; zero finished
            // shows 8 instead of 0.
            int progress = withDrawBean.getFinishTaskCount() == 0 ? 8 : withDrawBean.getFinishTaskCount() * 100 / withDrawBean.getTaskCount();
            progressBar.setProgress(progress);

            // Modules 6 and 4 get fixed icon pairs and the animation. Module 3 animates and
            // chooses icons by matching the button title to string resources, keeping the layout's
            // icons when neither matches. Any other module has no animation and always hides the
            // title icon.
            int moduleId = withDrawBean.moduleId;
            if (6 == moduleId) {
                titleIcon.setImageDrawable(activity.getDrawable(R.drawable.welfare_withdraw_pop_video));
                msgIcon.setImageDrawable(activity.getDrawable(R.drawable.welfare_withdraw_video));
                startButtonAnimation();
            } else if (4 == moduleId) {
                titleIcon.setImageDrawable(activity.getDrawable(R.drawable.welfare_withdraw_pop_scratch));
                msgIcon.setImageDrawable(activity.getDrawable(R.drawable.welfare_withdraw_scratch));
                startButtonAnimation();
            } else if (3 == moduleId) {
                startButtonAnimation();
                if (getString(R.string.welfare_withdraw_cash_fail_coin).equals(withDrawBean.getButtonTitle())) {
                    titleIcon.setImageDrawable(activity.getDrawable(R.drawable.welfare_withdraw_pop_coin));
                    msgIcon.setImageDrawable(activity.getDrawable(R.drawable.welfare_small_coin));
                } else if (getString(R.string.welfare_withdraw_cash_fail_fuli_video).equals(withDrawBean.getButtonTitle())) {
                    titleIcon.setImageDrawable(activity.getDrawable(R.drawable.welfare_withdraw_pop_fulivideo));
                    msgIcon.setImageDrawable(activity.getDrawable(R.drawable.welfare_withdraw_fuli_video));
                }
            } else {
                // Only a status title matching the current-day string keeps the message row, with
                // the sign icon; otherwise the row is hidden too.
                if (getString(R.string.welfare_withdraw_cash_fail_currenday).equals(withDrawBean.getStatusTitle())) {
                    msgIcon.setImageDrawable(activity.getDrawable(R.drawable.welfare_withdraw_sign));
                    titleIcon.setVisibility(View.GONE);
                } else {
                    titleIcon.setVisibility(View.GONE);
                    msgLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void doNothing() {

    }

    /**
     * Takes effect only if called before onViewCreated and when no arguments are set, since
     * onCreate replaces the bean when arguments exist.
     */
    public void setWithDrawBean(WithDrawBean withDrawBean) {
        this.withDrawBean = withDrawBean;
    }

    /**
     * Null-safe, so it can run before the views are bound.
     */
    public void clearButtonAnimation() {
        if (actionButton != null) {
            actionButton.clearAnimation();
        }
    }

    /**
     * Needs actionButton bound; bindWithDrawData calls it only after bindViews has set it.
     */
    public void startButtonAnimation() {
        if (scanAnimation == null) {
            scanAnimation = AnimationUtils.loadAnimation(activity, R.anim.welfare_anim_scanning);
        }
        actionButton.startAnimation(scanAnimation);
    }

    private boolean isActivityAlive() {
        // False when no activity was captured or it is destroyed or finishing.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
        // Clears the BannerAdManager singleton's cache, which other screens using that manager
        // share.
        BannerAdManager.getInstance().clearAdCache();
        if (adContainer != null && adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
    }

    /**
     * Requests the banner for the cash-dialog position. onLoaded replaces the container's content
     * with the ad's express view and then requests another banner for the same position. onClosed
     * hides and empties the container.
     */
    private void loadBannerAd() {
        WelfareLog.logDebugWithTag(TAG, "show banner ad");
        BannerAdManager.getInstance().showBannerPosition(activity, WithDrawManager.ad_banner_cash_dialog, new WelfareAdCacheRequest.LoadCallback<AdCallBack>() {

            @Override
            public void onClosed() {
                adContainer.setVisibility(View.GONE);
                if (adContainer != null && adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
            }

            @Override
            public void onLoaded(AdCallBack adCallBack) {
                adContainer.setVisibility(View.VISIBLE);
                // Clearing first keeps only one ad view when onLoaded fires more than once.
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }

                // Only banner-position callbacks supply a view; any other type leaves the
                // container visible but empty and skips the follow-up request.
                if (adCallBack != null && adCallBack instanceof BannerPositionAdCallBack) {
                    ((BannerPositionAdCallBack) adCallBack).setDislikeContext(activity);
                    View view = ((BannerPositionAdCallBack) adCallBack).getExpressAdView();
                    if (view != null) {
                        adContainer.addView(view);
                    }
                    BannerAdManager.getInstance().requestBannerPosition(activity, WithDrawManager.ad_banner_cash_dialog);
                }
            }
        });
    }
}
