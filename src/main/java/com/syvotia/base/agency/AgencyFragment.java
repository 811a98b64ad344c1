package com.syvotia.base.agency;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.util.SparseArray;

/**
 * A view-less fragment added to an activity so that code outside the activity can start another
 * activity for a result and receive that result through a listener.
 */
public class AgencyFragment extends Fragment {

    private static final String TAG = "AgencyFragment";

    private final SparseArray<OnResultListener> listeners = new SparseArray<>();

    public interface OnResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Returns the fragment already attached to the activity, or attaches a new one.
     */
    public static AgencyFragment obtain(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        AgencyFragment fragment = (AgencyFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AgencyFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * The listener is called once, for the first result with this request code.
     */
    public void registerResultListener(int requestCode, OnResultListener listener) {
        listeners.put(requestCode, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnResultListener listener = listeners.get(requestCode);
        listeners.remove(requestCode);
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
