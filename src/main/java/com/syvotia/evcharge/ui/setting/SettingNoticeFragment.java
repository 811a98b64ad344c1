/*
 * Shows two switches, lock and notice, each drawn as an image whose background shows on or off.
 * Both states are read from SharedPreferences with a default of on, kept in lockOn and noticeOn
 * while the screen is open, then written back and reported to two analytics clients in onDestroy.
 * Click listeners and dialog callbacks live in separate classes and read and change the state
 * through the static accessors at the bottom. The two confirmation dialogs are built lazily and
 * reused.
 */
package com.syvotia.evcharge.ui.setting;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.analytics.BaiduStatReporter;
import com.syvotia.evcharge.ui.MySampleDialog;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

/**
 * 通知栏设置
 */
public class SettingNoticeFragment extends BaseSettingFragment{


    public View rootView;

    //开关状态

    public boolean lockOn;
    /**
     * Current state of the lock and notice switches. While the screen is open these fields, not
     * the preferences, hold the state until onDestroy saves them, so a change made elsewhere to
     * the same keys in that time is overwritten.
     */
    public boolean noticeOn;

    public ImageView lockImage;
    public ImageView noticeImage;

    /**
     * Built on first show and reused afterwards; null until the matching show method runs.
     */
    public MySampleDialog lockDialog;
    public MySampleDialog noticeDialog;

    /**
     * Shared with the listener classes through getHideRunnable, which returns this same instance
     * every time.
     */
    public final Runnable hideRunnable = new OpenNotificationSettingsRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.evcharge_setting_notice_layout,container,false);


        RelativeLayout lockNoticeItem = rootView.findViewById(R.id.item_lock_notice);
        RelativeLayout messageNoticeItem = rootView.findViewById(R.id.item_message_notice);


        TextView textView1 = lockNoticeItem.findViewById(R.id.title);
        TextView textView2 = messageNoticeItem.findViewById(R.id.title);


        textView1.setText(getResources().getString(R.string.evcharge_setting_lock_title));
        textView2.setText(getResources().getString(R.string.evcharge_notice_title));


        lockImage = (ImageView) lockNoticeItem.findViewById(R.id.image_click);
        noticeImage = (ImageView) messageNoticeItem.findViewById(R.id.image_click);
        // A missing key counts as on, so on a first visit both switches show the open drawable.
        // The switch position is shown only by the image background, not by any checked state.
        if (SharedPrefsHelper.getInstance(getContext()).getPrefs().getBoolean("user_setting_lock_switch_item",true)){
            lockOn = true;
            lockImage.setBackground(getActivity().getResources().getDrawable(R.drawable.evcharge_user_open));
        }else{
            lockOn = false;
            lockImage.setBackground(getActivity().getResources().getDrawable(R.drawable.evcharge_user_off));
        }
        if (SharedPrefsHelper.getInstance(getContext()).getPrefs().getBoolean("user_setting_notice_switch_item",true)){
            noticeOn = true;
            noticeImage.setBackground(getActivity().getResources().getDrawable(R.drawable.evcharge_user_open));
        }else{
            noticeOn = false;
            noticeImage.setBackground(getActivity().getResources().getDrawable(R.drawable.evcharge_user_off));
        }

        lockImage.setOnClickListener(new NoticeEnableClickListener(this));
        noticeImage.setOnClickListener(new NoticeSwitchClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {

        // Switch changes reach SharedPreferences only here, not on each tap.
        SharedPrefsHelper.getInstance(getContext()).putBoolean("user_setting_lock_switch_item",lockOn);
        SharedPrefsHelper.getInstance(getContext()).putBoolean("user_setting_notice_switch_item",noticeOn);
        // Both reporters get the current notice and lock values plus the ad switch read from
        // preferences with a default of true, which matches the default used by the recommend
        // screen.
        BReportClient.BReportHolder.INSTANCE.reportSettings(getActivity(),noticeOn,lockOn, SharedPrefsHelper.getInstance(getContext()).getPrefs().getBoolean("user_setting_personal_ad_switch_item",true));
        BaiduStatReporter.BaiduStatHolder.INSTANCE.reportSettings(getActivity(),noticeOn,lockOn, SharedPrefsHelper.getInstance(getContext()).getPrefs().getBoolean("user_setting_personal_ad_switch_item",true));

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 供点击监听和对话框回调读写开关状态
    public static boolean isLockOn(SettingNoticeFragment fragment) {
        return fragment.lockOn;
    }

    /**
     * Setters return the value they just stored, so a caller can assign it and use it in one
     * expression.
     */
    public static boolean setNoticeOn(SettingNoticeFragment fragment, boolean noticeOn) {
        fragment.noticeOn = noticeOn;
        return noticeOn;
    }

    public static Runnable getHideRunnable(SettingNoticeFragment fragment) {
        return fragment.hideRunnable;
    }

    /**
     * The image getters return null before onCreateView has run.
     */
    public static ImageView getLockImage(SettingNoticeFragment fragment) {
        return fragment.lockImage;
    }

    public static boolean isNoticeOn(SettingNoticeFragment fragment) {
        return fragment.noticeOn;
    }

    public static ImageView getNoticeImage(SettingNoticeFragment fragment) {
        return fragment.noticeImage;
    }

    public static MySampleDialog getLockDialog(SettingNoticeFragment fragment) {
        return fragment.lockDialog;
    }

    public static MySampleDialog getNoticeDialog(SettingNoticeFragment fragment) {
        return fragment.noticeDialog;
    }

    public static boolean setLockOn(SettingNoticeFragment fragment, boolean lockOn) {
        fragment.lockOn = lockOn;
        return lockOn;
    }

    /**
     * On the first call it builds the dialog: a centred 16dp text with margins of 44, 35, 44 and 0
     * pixels, plus an OK listener and a cancel listener. It then shows the dialog under the tag
     * setting_notice through the fragment manager. Later calls skip the build and show the same
     * instance again, so its listeners stay bound to this fragment.
     */
    public static void showNoticeDialog(SettingNoticeFragment fragment) {
        if (fragment.noticeDialog == null) {
            fragment.noticeDialog = new MySampleDialog(fragment.getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(44, 35, 44, 0);
            TextView textView = new TextView(fragment.getActivity());
            textView.setLayoutParams(params);
            textView.setText(R.string.evcharge_setting_notice_dialog);
            textView.setTextColor(fragment.getResources().getColor(R.color.evcharge_black_text));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            textView.setGravity(Gravity.CENTER);
            fragment.noticeDialog.addCustomView(textView);
            fragment.noticeDialog.setOkButton(R.string.evcharge_dialog_ok2, new NoticeSecondDisableListener(fragment));
            fragment.noticeDialog.setCancelButton(R.string.evcharge_dialog_cancel, new NoticeSecondDismissListener(fragment));
        }
        fragment.noticeDialog.show(fragment.getFragmentManager(), "setting_notice");
    }

    /**
     * Built the same way as in showNoticeDialog, with the same message text. It is stored in
     * lockDialog, tagged setting_lock, and given the lock confirm and dismiss listeners.
     */
    public static void showLockDialog(SettingNoticeFragment fragment) {
        if (fragment.lockDialog == null) {
            fragment.lockDialog = new MySampleDialog(fragment.getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(44, 35, 44, 0);
            TextView textView = new TextView(fragment.getActivity());
            textView.setLayoutParams(params);
            textView.setText(R.string.evcharge_setting_notice_dialog);
            textView.setTextColor(fragment.getResources().getColor(R.color.evcharge_black_text));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            textView.setGravity(Gravity.CENTER);
            fragment.lockDialog.addCustomView(textView);
            fragment.lockDialog.setOkButton(R.string.evcharge_dialog_ok2, new NoticeDisableConfirmListener(fragment));
            fragment.lockDialog.setCancelButton(R.string.evcharge_dialog_cancel, new NoticeDialogDismissListener(fragment));
        }
        fragment.lockDialog.show(fragment.getFragmentManager(), "setting_lock");
    }
}
