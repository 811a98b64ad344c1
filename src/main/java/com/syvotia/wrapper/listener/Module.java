package com.syvotia.wrapper.listener;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.syvotia.wrapper.BKModule;

/**
 * One single-function module as the host app sees it.
 */
public interface Module {
    /**
     * An intent that opens the module in its own screen.
     */
    Intent getActivity(Context context);

    Object getExtendCallback();

    /**
     * The module's main page.
     */
    @NonNull
    Fragment getFragment();

    BKModule.TYPE getModuleType();

    /**
     * The module's task page, or null when it has none.
     */
    Fragment getTaskFragment();

    /**
     * Time the user spent in the module, as last reported.
     */
    long getUsedTime();
}
