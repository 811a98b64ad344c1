/*
 * Dialog in the scratch custom style that, when created, centers its window, sets a bottom-to-top
 * animation and sizes the window to its content.
 */
package com.syvotia.scratch;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 自定义弹窗
 */
public class ScratchCustomDialog extends Dialog {

    public Window window;

    public ScratchCustomDialog(@NonNull Context context) {
        super(context, R.style.Scratch_Custom_DialogStyle);
        // The window is captured at construction, and onCreate fetches it again before styling it.
        window = getWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        //设置窗口出现的位置
        window.setGravity(Gravity.CENTER);
        //动画 显示效果
        window.setWindowAnimations(R.style.Scratch_Dialog_Bottom2UP_Style);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            // Both dimensions wrap the content; the changed attributes only take effect once they
            // are passed back through setAttributes.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
