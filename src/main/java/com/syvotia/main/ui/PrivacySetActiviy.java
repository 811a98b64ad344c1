/*
 * Screen with a personalised-ad switch and a description text containing license links. onCreate
 * sets up the bars and layout, then reads "base_ad_suggest_switch" from MMKV, defaulting to true,
 * into adSwitchValue. initViews uses that value as the switch's starting state, and later changes
 * go to a PrivacySwitchListener built with this activity. The description comes from
 * UserLicenseManager. It is made tappable with LinkMovementMethod and then covered by a
 * NoUnderlineSpan so the paint draws no underline.
 */
package com.syvotia.main.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.base.activity.BaseActivity;
import com.syvotia.base.cache.MmkvStore;
import com.syvotia.main.R;
import com.syvotia.main.license.UserLicenseManager;
import com.gyf.immersionbar.ImmersionBar;
import com.dalrira.androidx.widget.QkSwitch;

public class PrivacySetActiviy extends BaseActivity implements View.OnClickListener {
    private QkSwitch adSwitch = null;
    /**
     * Created during field initialisation and attached to the switch only after its initial state
     * is set.
     */
    CompoundButton.OnCheckedChangeListener switchListener = new PrivacySwitchListener(this);
    /**
     * Read once in onCreate before initViews; it holds the switch state when the screen opens.
     */
    private volatile boolean adSwitchValue;
    private TextView titleTextView;
    private TextView descTextView;

    private void initViews()  {
        adSwitch = findViewById(R.id.checkBox_file_setting);
        // The listener is attached on the next line, so applying the stored value here does not
        // reach PrivacySwitchListener.
        adSwitch.setCheckedImmediately(adSwitchValue);
        adSwitch.setOnCheckedChangeListener(switchListener);
        //标题
        titleTextView = findViewById(R.id.text_top);
        titleTextView.setText(getResources().getString(R.string.main_user_license_setting_persionalied_ad_content_priv));
        //内容
        descTextView = findViewById(R.id.text_bottom);
        // Set before setText. With a movement method present, TextView stores the text as a
        // Spannable, which the span step below relies on, and link spans respond to taps.
        descTextView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence content = new UserLicenseManager().
                createLicenseText(this, getString(R.string.main_user_license_setting_persionalied_ad_describe),
                        getString(R.string.main_user_license_setting_persionalied_ad_content_priva), null);
        descTextView.setText(content);
        try {
            UnderlineSpan underlineSpan = new NoUnderlineSpan();
            if (descTextView.getText() != null && descTextView.getText() instanceof Spannable) {
                Spannable sp = (Spannable) descTextView.getText();
                // Spans the whole text, for example 0 to 40 for a 40-character description.
                sp.setSpan(underlineSpan, 0, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.top_bar_icon){
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarColor(R.color.main_setting_background)
                .navigationBarColor(R.color.main_color_bar)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();

        setContentView(R.layout.main_activity_setting_privacy);
        // Must run before initViews, which reads this field for the switch. The default true
        // applies when the key was never stored.
        adSwitchValue = MmkvStore.getInstance().getMmkv().decodeBool("base_ad_suggest_switch", true);
        //初始化视图
        initViews();
    }
    /**
     * Any span of this type clears the paint's underline flag over the text it covers.
     */
    private class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
