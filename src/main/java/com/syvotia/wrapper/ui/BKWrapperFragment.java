/*
 * Abstract base fragment that builds an IBKCreatorImp from its subclass. On first view creation,
 * it routes a module or task path through a BKWrapperView into a child fragment. On attach it
 * checks login and sends a show report with the module path. It forwards selection on resume and
 * stop, and back presses, to the routed fragment when that fragment is a BaseFragment.
 */
package com.syvotia.wrapper.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvotia.base.R;
import com.syvotia.base.fragment.BaseFragment;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.common.utils.BLog;
import com.syvotia.report.BReport;
import com.syvotia.wrapper.IBKCreatorImp;
import com.syvotia.wrapper.listener.IBKExtendCallback;

import java.util.HashMap;

@Keep
public abstract class BKWrapperFragment extends BaseFragment implements IBKExtendCallback {
    private static final String TAG = BKWrapperFragment.class.getSimpleName();
    private View mWrapperFragment;
    private IBKCreatorImp mImp;
    protected Fragment mTargetFragment;
    private boolean mIsTaskFragment;

    /**
     * makeIBKCreator runs inside this constructor, before a subclass's own field initializers, so
     * implementations must build the creator without using their instance fields.
     */
    public BKWrapperFragment() {
        mImp = makeIBKCreator();
    }

    private void checkLogin(Context context) {
        LoginProxy.reLoginIfNeeded(context);
    }

    public abstract IBKCreatorImp makeIBKCreator();

    /**
     * Defaults to null; subclasses override it to expose something from their routed fragment.
     */
    @Override
    public Object getExtendCallback() {
        return null;
    }

    public IBKCreatorImp getIBKCreator() {
        return mImp;
    }

    private void showReport(Context context, String path) {
        HashMap<String, String> params = new HashMap<>();
        params.put("path", path);
        BReport.get().onEvent(context, 0, "main_ibk_show", params);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        BLog.d(TAG, "onAttach");
        // These three run on every attach, so a fragment that is detached and reattached checks
        // login and reports again.
        checkLogin(context);
        showReport(context, mImp.getModulePath());
        LoginProxy.loginReportDaily(context);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is recreated, so the wrapper
        // built in onViewCreated survives.
        if (mWrapperFragment == null) {
            mWrapperFragment = inflater.inflate(R.layout.base_bk_wrapper_fragment, container, false);
        }
        return mWrapperFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BLog.d(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BLog.d(TAG, "onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        BLog.d(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        BLog.d(TAG, "onResume");
        // The target is cast to BaseFragment only when it is one; it stays null if the route gave no fragment.
        if (mTargetFragment instanceof BaseFragment) {
            ((BaseFragment)mTargetFragment).setSelected(true, null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        BLog.d(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        BLog.d(TAG, "onStop");
        // Clears the selection set in onResume, leaving the routed fragment deselected while this
        // one is stopped.
        if (mTargetFragment instanceof BaseFragment) {
            ((BaseFragment)mTargetFragment).setSelected(false, null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tag marks the cached view as initialized, so a recreated view reuses the wrapper
        // instead of routing a second fragment.
        if (mWrapperFragment.getTag() == null) {
            mWrapperFragment.setTag(this);//避免重复初始化
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            BKWrapperView wrapperView = new BKWrapperView(getContext());
            Bundle args =getArguments();
            // setTaskFragment must be called before the view is created; after that, the path
            // choice is fixed.
            if (mIsTaskFragment) {
                wrapperView.attachTo(this, mImp.getTaskPath(), args);
            } else {
                wrapperView.attachTo(this, mImp.getModulePath(), args);
            }
            // Null when the route yielded no fragment, in which case resume, stop and back
            // handling skip it.
            mTargetFragment = wrapperView.getTargetFragment();

            wrapperView.addOnAttachStateChangeListener(new TargetAttachListener(this, args));
            // The layout must contain a FrameLayout with this id; the wrapper fills it completely.
            final FrameLayout parentView = (FrameLayout)view.findViewById(R.id.scene_wrapper_fragment);
            parentView.addView(wrapperView, layoutParams);
        }
    }

    public void setTaskFragment(boolean state) {
        mIsTaskFragment = state;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false lets the host activity apply its default back handling.
        if (null != mTargetFragment && mTargetFragment instanceof BaseFragment) {
            return ((BaseFragment)mTargetFragment).onBackPressed();
        }
        return false;
    }
}
