/*
 * Frame view that resolves an ARouter path to a fragment and places it into its own inflated
 * container through the given fragment manager. It keeps that fragment for getTargetFragment.
 * attachTo takes effect only once per view, whether called with an activity or a fragment.
 */
package com.syvotia.wrapper.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.base.R;

public class BKWrapperView extends FrameLayout {
    private boolean mAttached;
    private Fragment mFragment;

    public BKWrapperView(@NonNull Context context) {
        this(context, null);
    }

    public BKWrapperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BKWrapperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BKWrapperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(context).inflate(R.layout.base_bk_wrapper_view, this);
    }

    /**
     * navigation() returns the routed object, which is cast to Fragment; a null result skips the
     * transaction and leaves getTargetFragment returning null.
     */
    private void init(FragmentManager manager, String path, Bundle args) {
        Object object = ARouter.getInstance().build(path).navigation();
        Fragment fragment = (Fragment)object;
        mFragment = fragment;
        if (null != fragment) {
            fragment.setArguments(args);
            // commit schedules the replace rather than running it at once, so the view can still
            // be added to its parent after attachTo returns.
            manager.beginTransaction()
                    .replace(R.id.wrapper_fragment, fragment)
                    .commit();
        }
    }

    @Keep
    public void attachTo(@NonNull FragmentActivity  activity, String path, Bundle args) {
        // The flag is set before routing, so even an empty or throwing route blocks later
        // attaches.
        if (!mAttached) {
            mAttached = true;
            init(activity.getSupportFragmentManager(), path, args);
        }
    }

    @Keep
    public void attachTo(@NonNull Fragment fragment, String path, Bundle args) {
        if (!mAttached) {
            mAttached = true;
            // The child manager ties the routed fragment's lifecycle to the host fragment.
            init(fragment.getChildFragmentManager(), path, args);
        }
    }

    public Fragment getTargetFragment() {
        return mFragment;
    }

}
