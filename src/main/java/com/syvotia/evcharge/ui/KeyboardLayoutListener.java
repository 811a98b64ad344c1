/*
 * Reacts to each global layout pass of the phone-login screen by hiding or showing its spacer
 * views, depending on whether the soft keyboard is shown. It reads the views and the keyboard
 * state through the activity's static accessors.
 */
package com.syvotia.evcharge.ui;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听布局变化，根据键盘显隐切换遮挡视图
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    public final LoginTelPhoneActivity activity;

    public KeyboardLayoutListener(LoginTelPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Skips passes made before the parent layout has been measured, while its height is still
        // zero.
        if (LoginTelPhoneActivity.getParentLayout(activity).getHeight() == 0) {
            return;
        }

        //判断是否显示软键盘
        if(LoginTelPhoneActivity.isKeyboardShown(activity)) {
            //如果是，隐藏两个blankView
            LoginTelPhoneActivity.getBlankView(activity).setVisibility(View.GONE);
            LoginTelPhoneActivity.getBlankViewTop(activity).setVisibility(View.GONE);
        }else {
            //如果否，显示blankView
            LoginTelPhoneActivity.getBlankViewTop(activity).setVisibility(View.GONE);
            LoginTelPhoneActivity.getBlankView(activity).setVisibility(View.VISIBLE);
        }
    }
}
