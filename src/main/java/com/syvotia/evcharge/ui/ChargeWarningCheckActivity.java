/*
 * Shows a static explanation screen for charge warnings, titled from a string resource, whose
 * top-bar back icon finishes the activity.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;

public class ChargeWarningCheckActivity extends EvchargeBaseActivity {

     private void onBackClick(View view) {
         this.finish();
    }

    /**
     * Both the title and the back icon are looked up inside the top_bar view, so the layout must
     * already be set.
     */
    public final void initViews(){
        View topbar = findViewById(R.id.top_bar);
        ((TextView)topbar.findViewById(R.id.topbar_name)).setText(getResources().getString(R.string.evcharge_abnormal_explain));
        ImageView topBarImage = topbar.findViewById(R.id.topbar_image);
        topBarImage.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before initViews, because its lookups need the inflated layout.
        setContentView(R.layout.evcharge_charge_warningcheck_layout);
        initViews();
        super.onCreate(savedInstanceState);
    }
}
