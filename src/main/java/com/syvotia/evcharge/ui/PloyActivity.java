/*
 * Screen that shows the evcharge_ploy_activity layout with one back control, whose
 * PloyCloseListener is given this activity.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;

public class PloyActivity extends EvchargeBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_ploy_activity);

        findViewById(R.id.evcharge_ploy_back).setOnClickListener(new PloyCloseListener(this));

    }
}
