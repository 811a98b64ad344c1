/*
 * Base for the setting screens: it requires the host activity to implement FragmentInteraction and
 * stores it, so subclasses can ask the activity to swap in another fragment with a title through
 * navigateTo.
 */
package com.syvotia.evcharge.ui.setting;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvotia.base.fragment.BaseFragment;

public class BaseSettingFragment extends BaseFragment {

    public FragmentInteraction interaction;

    public interface FragmentInteraction {
        void switchFragment(Fragment fragment, String title);
    }

    /**
     * Works only after onAttach has stored the host; before that interaction is null and this call
     * throws.
     */
    public void navigateTo(String title, Fragment f) {
        interaction.switchFragment(f, title);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        interaction = (FragmentInteraction) activity;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onResume() {
        super.onResume();
    }


}
