package com.syvotia.welfare.withdrawrecord.fragment;

import androidx.fragment.app.Fragment;

/**
 * Parent of the withdraw page fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Implemented by the activities that host the record fragments.
     */
    public interface CallBackValue {
    }
}
