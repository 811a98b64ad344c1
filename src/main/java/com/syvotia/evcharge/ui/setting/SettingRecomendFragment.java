/*
 * Shows the personal recommendation switch with an explanatory line in which one phrase is
 * coloured and made tappable. The switch state is read from SharedPreferences with a default of
 * on, kept in adOn while the screen is open, and saved and reported in onDestroy. A separate click
 * listener and the dialog callbacks reach the state through the static accessors, and the
 * confirmation dialog is built on first use and reused.
 */
package com.syvotia.evcharge.ui.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.manager.AgreementSpanBuilder;
import com.syvotia.evcharge.ui.MySampleDialog;
import com.syvotia.evcharge.ui.view.NoUnderlineSpan;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

/**
 * 推荐设置
 */
public class SettingRecomendFragment extends BaseSettingFragment {
    public View rootView;

    //开关状态

    public boolean adOn;

    /**
     * Switch image whose background drawable shows the state, so any change to adOn needs a
     * matching background update to stay in step.
     */
    public ImageView adImage;

    public MySampleDialog adDialog;

    public TextView adTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.evcharge_setting_recomend_layout,container,false);


        adTextView = (TextView)rootView.findViewById(R.id.small_title);
        // A transparent highlight hides the tint a TextView draws behind a pressed link.
        // LinkMovementMethod is what routes taps to the clickable span.
        adTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        adTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // 采用自定义的分段字体变色方案
        AgreementSpanBuilder spanBuilder = new AgreementSpanBuilder();
        FragmentActivity activity = getActivity();
        String content = getString(R.string.evcharge_green_personal);
        String linkText = getString(R.string.evcharge_grenn_personal_title);
        spanBuilder.context = activity;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF08D269"));
        // The link phrase is located inside the full text. The click span and colour span are
        // added over range[0] to range[1] only when range[0] is non-negative; otherwise the text
        // shows with no link. EXCLUSIVE_INCLUSIVE lets text appended at the end of the phrase join
        // the spans.
        int[] range = spanBuilder.findRange(content, linkText);
        if (range[0] >= 0) {
            builder.setSpan(spanBuilder.new AgreementSpan(2), range[0], range[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(colorSpan, range[0], range[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        adTextView.setText(builder);

        try {


            NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
            // Only Spannable text can take a new span. The underline removal is laid over the
            // whole text, and any exception is printed and swallowed so the view is still
            // returned.
            if (adTextView.getText() != null && adTextView.getText() instanceof Spannable) {
                Spannable tmp = (Spannable) adTextView.getText();
                tmp.setSpan(noUnderlineSpan, 0, tmp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        adImage = (ImageView) rootView.findViewById(R.id.image_click);
        // A missing key counts as on. Both branches set adOn together with the matching drawable.
        if (SharedPrefsHelper.getInstance(getContext()).getPrefs().getBoolean("user_setting_personal_ad_switch_item",true)){
            adOn = true;
            adImage.setBackground(getActivity().getResources().getDrawable(R.drawable.evcharge_user_open));
        }else{
            adImage.setBackground(getActivity().getResources().getDrawable(R.drawable.evcharge_user_off));
            adOn = false;
        }

        adImage.setOnClickListener(new RecommendSwitchClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {

        // Saves the ad switch and reports to BReportClient only. The notice and lock values are
        // read from preferences with the same true defaults used by the notification screen.
        SharedPrefsHelper.getInstance(getContext()).putBoolean("user_setting_personal_ad_switch_item",adOn);
        BReportClient.BReportHolder.INSTANCE.reportSettings(getActivity(), SharedPrefsHelper.getInstance(getContext()).getPrefs().getBoolean("user_setting_notice_switch_item",true),SharedPrefsHelper.getInstance(getContext()).getPrefs().getBoolean("user_setting_lock_switch_item",true),adOn);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 供点击监听和对话框回调读写开关状态
    public static boolean isAdOn(SettingRecomendFragment fragment) {
        return fragment.adOn;
    }

    public static ImageView getAdImage(SettingRecomendFragment fragment) {
        return fragment.adImage;
    }

    public static MySampleDialog getAdDialog(SettingRecomendFragment fragment) {
        return fragment.adDialog;
    }

    /**
     * Returns the stored value so the caller can use it in the same expression.
     */
    public static boolean setAdOn(SettingRecomendFragment fragment, boolean adOn) {
        fragment.adOn = adOn;
        return adOn;
    }

    /**
     * The first call builds a centred 16dp message with margins of 44, 35, 44 and 0 pixels and OK
     * and cancel listeners bound to this fragment. Later calls reuse that dialog and just show it
     * under the tag personal_ad.
     */
    public static void showAdDialog(SettingRecomendFragment fragment) {
        if (fragment.adDialog == null) {
            fragment.adDialog = new MySampleDialog(fragment.getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(44, 35, 44, 0);
            TextView textView = new TextView(fragment.getActivity());
            textView.setLayoutParams(params);
            textView.setText(R.string.evcharge_setting_personal_ad);
            textView.setTextColor(fragment.getResources().getColor(R.color.evcharge_black_text));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            textView.setGravity(Gravity.CENTER);
            fragment.adDialog.addCustomView(textView);
            fragment.adDialog.setOkButton(R.string.evcharge_dialog_ok2, new RecommendDisableListener(fragment));
            fragment.adDialog.setCancelButton(R.string.evcharge_dialog_cancel, new RecommendDialogDismissListener(fragment));
        }
        fragment.adDialog.show(fragment.getFragmentManager(), "personal_ad");
    }
}
