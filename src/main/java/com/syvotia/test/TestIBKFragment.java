/*
 * Fills one TextView with what BKManagerSdk reports: the IBK state, then the number of modules and
 * each module's type on its own line. If the SDK returns no list, it shows a not-initialized note
 * instead. The text is built once, when the view is created, and is not refreshed.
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
import com.syvotia.wrapper.BKManagerSdk;
import com.syvotia.wrapper.listener.Module;

import java.util.List;

/**
 * Shows what the IBK interface reports: the current IBK state and the type of every supported
 * single-function module.
 */
public class TestIBKFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_check_result_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView resultTV = (TextView) view.findViewById(R.id.base_cr_content);
        StringBuilder sb = new StringBuilder();
        sb.append("IBK state: ").append(BKManagerSdk.getIBKState()).append('\n');
        // Null when BKManagerSdk.init has not run yet.
        List<Module> modules = BKManagerSdk.getSupportIBKModules(view.getContext());
        // An empty list is not null: it prints a count of 0 and no type lines. With two modules,
        // the count line reads 2 and two type lines follow.
        if (modules == null) {
            sb.append("IBK modules: not initialized");
        } else {
            sb.append("IBK modules: ").append(modules.size());
            for (Module module : modules) {
                sb.append('\n').append(module.getModuleType());
            }
        }
        // setText accepts the StringBuilder directly as a CharSequence.
        resultTV.setText(sb);
    }
}
