package com.syvotia.wrapper.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.syvotia.wrapper.BKNavigator;

import app.modules.config.callback.WindowInsetsAware;

/**
 * Once the wrapper view is on screen, hands the module page the top inset asked for in the
 * arguments under "top_h". MATCH_PARENT there means the status bar height, as the single-module
 * screen draws under the status bar.
 */
class TargetAttachListener implements View.OnAttachStateChangeListener {

    private final BKWrapperFragment fragment;
    private final Bundle args;

    TargetAttachListener(BKWrapperFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        Fragment target = fragment.mTargetFragment;
        if (args == null || !args.containsKey(BKNavigator.NavigatorKeys.KEY_TOP_H)
                || !(target instanceof WindowInsetsAware)) {
            return;
        }
        int top = args.getInt(BKNavigator.NavigatorKeys.KEY_TOP_H);
        if (top == ViewGroup.LayoutParams.MATCH_PARENT) {
            top = ImmersionBar.getStatusBarHeight(v.getContext());
        }
        ((WindowInsetsAware) target).fitSystemWindowTop(top);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
