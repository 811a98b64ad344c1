package com.syvotia.evcharge.ui.view;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the bottom picker popups. The window behind is dimmed while the popup shows and
 * brightened again when it closes.
 */
public class EvchargePopupFragment extends PopupWindow {

    public final Activity hostActivity;

    public EvchargePopupFragment(Activity activity) {
        super(activity);
        this.hostActivity = activity;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(hostActivity, 1.0f);
    }
}
