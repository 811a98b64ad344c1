package com.syvotia.scratch;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar of the scratch screens: transparent bar drawn over by the content, with dark or light
 * icons.
 */
public class StatusBarHelper {

    /**
     * Makes the status bar transparent; darkIcon selects dark icons for a light background.
     */
    public static void setStatusBarStyle(Activity activity, boolean darkIcon) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * Applies the style again once the activity has its content view set up.
     */
    public static void setup(Activity activity, boolean darkIcon) {
        setStatusBarStyle(activity, darkIcon);
    }
}
