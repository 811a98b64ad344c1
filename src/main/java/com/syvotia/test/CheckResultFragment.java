/*
 * Fragment that inflates the result layout and, once its view exists, asks ModuleCheckManager to
 * run every check after 500 ms, with ResultTextCallback writing the report into the
 * base_cr_content text view.
 */
package com.syvotia.test;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.base.R;

public class CheckResultFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_check_result_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView resultTV = (TextView) view.findViewById(R.id.base_cr_content);
        // This is scheduled here rather than in onCreateView because the TextView has to be found
        // in the inflated view first.
        ModuleCheckManager.getInstance().checkAllDelayedWithCallback(view.getContext(),
                new ResultTextCallback(this, view, resultTV), 500);
    }
}
