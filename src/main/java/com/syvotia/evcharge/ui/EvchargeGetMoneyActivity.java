/*
 * Screen that shows the amount from the price extra, formatted into a string resource. It hides
 * that text when the extra is missing, and wires a record link in the top bar, a back button and a
 * go-next button to their listeners.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;

public class EvchargeGetMoneyActivity extends EvchargeBaseActivity {
    public String price;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.evcharge_get_money_layout);
        Intent intent = getIntent();
        if(intent != null){
            price = intent.getStringExtra("price");
        }

        TextView moneyCost = (TextView) findViewById(R.id.money_cost);
        // A null price, from a missing extra or a null intent, hides the amount instead of
        // formatting it.
        if(price != null){
            moneyCost.setText(String.format(getResources().getString(R.string.evcharge_go_get_money_num), price));
        }else{
            moneyCost.setVisibility(View.GONE);
        }
        View topBanner = findViewById(R.id.top_bar);
        TextView recordText = (TextView) topBanner.findViewById(R.id.green_id_text);
        recordText.setVisibility(View.VISIBLE);
        recordText.setText(getResources().getString(R.string.evcharge_go_get_money_layout));
        recordText.setOnClickListener(new EvchargeGetMoneyRecordClickListener(this));
        View back = topBanner.findViewById(R.id.topbar_image);
        back.setOnClickListener(new GetMoneyFinishListener(this));
        findViewById(R.id.go_next).setOnClickListener(new GetMoneyCancelListener(this));

        // super.onCreate runs after the layout is set and the views are wired, so the base styling
        // is applied last.
        super.onCreate(savedInstanceState);
    }
}
