/*
 * Builds LoadSir's loading page from the shared state layout, with a centred spinner. It is the
 * only page here that overrides reload handling.
 */
package com.syvotia.base.loadsir;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.kingja.loadsir.callback.Callback;
import com.syvotia.base.R;

/**
 * Page shown while data loads: a spinner in the middle. Taps do not reload.
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.main_loading_layout;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        LinearLayout page = (LinearLayout) view;
        page.setGravity(Gravity.CENTER);
        page.addView(new ProgressBar(context));
    }

    /**
     * Returning true tells LoadSir the tap is already handled, so no reload is started while
     * loading. The other pages do not override this method.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
