/*
 * Base FragmentActivity that applies a status bar style through StatusBarHelper before running the
 * normal creation steps of the superclass.
 */
package com.syvotia.scratch;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class ScratchActivity extends FragmentActivity {
    public static boolean sEnabled = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarStyle(this, false);
        super.onCreate(savedInstanceState);
    }
}
