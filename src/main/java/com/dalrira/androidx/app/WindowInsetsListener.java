/*
 * Adjusts the dialog view for window insets. On a round screen it pads all four sides by a fixed
 * dimension. In every case it consumes the system window insets.
 */
package com.dalrira.androidx.app;

import android.view.View;
import android.view.WindowInsets;

import com.dalrira.android.common.R;

/**
 * 对话框外边框监听
 */
class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    final QKAlertController controller;
    final View view;

    WindowInsetsListener(QKAlertController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // 圆形屏幕时添加padding值
        if (insets.isRound()){
            int pad = controller.context.getResources().getDimensionPixelOffset(R.dimen.qkwidget_alert_dialog_round_padding);
            view.setPadding(pad,pad,pad,pad);
        }
        // Returning consumed insets keeps the system window insets from being applied again
        // further down the view hierarchy.
        return insets.consumeSystemWindowInsets();
    }
}
