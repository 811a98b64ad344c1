/*
 * Shows an empty-state page whose title and empty message come from the "title" and "nullContent"
 * intent extras, each falling back to a string resource when absent. The image depends on the
 * "type" extra, and the back button gets a SaleBackListener.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;

/**
 * 卡包
 */

public class SaleActivity extends EvchargeBaseActivity {
    public ImageView nullImage;
    public TextView nullText;
    public View nullLayout;
    public String title,nullContent;
    public int saleType;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局内容
        setContentView(R.layout.evcharge_sale_layout);
        title = getIntent().getStringExtra("title");
        nullContent = getIntent().getStringExtra("nullContent");
        // A missing "type" extra gives 3, which falls into the else branch below and shows the
        // no-sale image.
        saleType = getIntent().getIntExtra("type",3);
        nullLayout = findViewById(R.id.null_layout);
        nullImage = nullLayout.findViewById(R.id.null_image);
        nullText = nullLayout.findViewById(R.id.null_textView);
        // Only types 1 and 2 get the month card icon; for example, type 2 shows it, while type 0
        // or the default 3 shows the no-sale image.
        if (saleType == 1 || saleType == 2){
            nullImage.setBackground(getDrawable(R.drawable.evcharge_icon_monthcard));
        }else {
            nullImage.setBackground(getDrawable(R.drawable.evcharge_no_sale_image));
        }
        nullText.setText(nullContent == null ? getText(R.string.evcharge_nodata_sale):nullContent);
        View top_bar = findViewById(R.id.top_bar);
        TextView tv_title = top_bar.findViewById(R.id.topbar_name);
        tv_title.setText(title == null ? getResources().getString(R.string.evcharge_user_sale_card):title);
        View backView = top_bar.findViewById(R.id.topbar_image);
        backView.setOnClickListener(new SaleBackListener(this));
    }



}
