/*
 * Base fragment that remembers a top inset and applies it through a subclass hook, reads a
 * full-screen flag from its arguments, and reports selection changes. Selecting it also forwards a
 * message bundle and records the current page.
 */
package com.syvotia.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.syvotia.report.PageTracker;

import app.modules.config.callback.WindowInsetsAware;
import app.modules.config.callback.BackPressHandler;
import app.modules.config.callback.SelectionAware;

public class BaseFragment extends Fragment implements WindowInsetsAware, SelectionAware, BackPressHandler {
    /**
     * Stays true unless the arguments hold "full_screen" set to false.
     */
    protected boolean mFullScreen = true;
    private int paddingTop;

    @Override
    public final void fitSystemWindowTop(int paddingTop) {
        // The inset is stored so that onViewCreated can apply it if it arrives before the view
        // exists.
        this.paddingTop = paddingTop;
        if (getView() != null) {
            fitSystemWindowTop(getView(), paddingTop);
        }
    }

    /**
     * Empty by default, so insets change nothing unless a subclass overrides this.
     */
    protected void fitSystemWindowTop(View view, int paddingTop) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFullScreen = bundle.getBoolean("full_screen", true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fitSystemWindowTop(view, paddingTop);
    }

    @Override
    public void onSelectedChanged(boolean selected) {
    }

    public final void setSelected(boolean selected, Bundle bundle) {
        onSelectedChanged(selected);
        // A bundle is forwarded only on selection and only when it is non-empty.
        if (selected && bundle != null && !bundle.isEmpty()) {
            dispatchMessage(bundle);
        }
        // The page is tracked by the subclass's full class name.
        if (selected) {
            // 设置当前页面
            PageTracker.getInstance().setCurrentPage(Utils.getApp(), getClass().getName());
        }
    }

    protected void dispatchMessage(Bundle bundle) {
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unhandled.
        return false;
    }
}
