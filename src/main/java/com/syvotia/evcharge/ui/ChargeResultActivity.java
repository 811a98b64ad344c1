/*
 * Shows a charging-success screen without a back icon, then after two seconds replaces itself with
 * LuckDrawActivity; pressing back goes to the same screen at once.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;

/**
 * 充电结果页面
 */
public class ChargeResultActivity extends EvchargeBaseActivity {
    public Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_activity_charge_result);
        View view = findViewById(R.id.top_bar);
        ((TextView) view.findViewById(R.id.topbar_name)).setText(getResources().getString(R.string.evcharge_chargeresult_success));
        ((ImageView) view.findViewById(R.id.topbar_image)).setVisibility(View.GONE);
        handler = new Handler();
        // The delayed task goes through openLuckDrawIfAlive so it does nothing if the activity was
        // destroyed during the 2000 ms wait.
        handler.postDelayed(()->{
            openLuckDrawIfAlive();
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void openLuckDrawIfAlive() {
        if (!isDestroyed()) {
            openLuckDraw();
        }
    }

    public final void openLuckDraw() {
        Intent intent = new Intent();
        intent.setClass(ChargeResultActivity.this, LuckDrawActivity.class);
        // fromPage tells the next screen it was opened from here; single-top reuses an instance
        // already on top, and finish removes this screen from the back stack.
        intent.putExtra("fromPage", "chargeresult");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        openLuckDraw();
    }
}
