package com.syvotia.evcharge.ui.view;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the user-info pickers. The window behind the popup is dimmed while it shows; closing the
 * popup, by a button or an outside touch, brightens it again and tells self to reload the info.
 */
public class BasePopupWindow extends PopupWindow {

    /**
     * 资料修改后的回调
     */
    public interface OnInfoChangedListener {
        void onInfoChanged();
    }

    public final Activity hostActivity;
    public OnInfoChangedListener self;

    public BasePopupWindow(Activity activity) {
        super(activity);
        this.hostActivity = activity;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(hostActivity, 1.0f);
        if (self != null) {
            self.onInfoChanged();
        }
    }
}
