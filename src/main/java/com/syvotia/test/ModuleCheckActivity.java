/*
 * Test screen with two buttons that load fragments into base_fragment_container. One adds a
 * CheckResultFragment; the other replaces the container's contents with a TestIBKFragment and is
 * hidden unless BKManagerSdk reports IBK mode. Back first removes the fragment found in the
 * container and leaves the activity only once the container is empty.
 */
package com.syvotia.test;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.syvotia.base.R;
import com.syvotia.wrapper.BKManagerSdk;

public class ModuleCheckActivity extends AppCompatActivity implements View.OnClickListener {

    private void addCheckResultFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        CheckResultFragment fragment = new CheckResultFragment();
        // Uses add rather than replace, so repeated taps stack several result fragments in the
        // container.
        ft.add(R.id.base_fragment_container, fragment);
        ft.commit();
    }

    private void replaceWithTestIBKFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        TestIBKFragment fragment = new TestIBKFragment();
        ft.replace(R.id.base_fragment_container, fragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Removals are not put on the back stack, so each back press removes the fragment that
        // findFragmentById returns until none is left.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.base_fragment_container);
        if (fragment != null) {
            getFragmentManager().beginTransaction().remove(fragment).commit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.base_test_check_result) {
            addCheckResultFragment();
        } else if (id == R.id.base_test_ibk_interface) {
            replaceWithTestIBKFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_test_check);
        ((Button) findViewById(R.id.base_test_check_result)).setOnClickListener(this);
        Button ibkBtn = (Button) findViewById(R.id.base_test_ibk_interface);
        ibkBtn.setOnClickListener(this);
        // GONE also takes the hidden button's space out of the layout.
        if (!BKManagerSdk.isIBKMode()) {
            ibkBtn.setVisibility(View.GONE);
        }
    }
}
