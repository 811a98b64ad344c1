package com.syvotia.game.view;

import android.view.View;

/**
 * Click listener that drops clicks coming less than MIN_CLICK_DELAY_TIME ms after the last
 * accepted one (shared by all instances).
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    public static long lastClickTime;

    public abstract void onMultiClick(View v);

    /**
     * True when enough time passed since the last accepted click; the click is then recorded.
     */
    public static boolean isValidClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (isValidClick()) {
            onMultiClick(v);
        }
    }
}
