/*
 * Shows a short toast naming the position of any tapped item in the guide screen's custom banner,
 * for example "Logo Clicked,Item: 2" for position 2.
 */
package com.syvotia.main.ui;

import android.view.View;
import android.widget.Toast;

import com.syvotia.main.CustomBannerItem;

final class GuideItemClickListener implements CustomBannerItem.ItemClickListener {
    final GuideActivity activity;

    GuideItemClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int position) {
        Toast.makeText(activity, "Logo Clicked,Item: " + position, Toast.LENGTH_SHORT).show();
    }
}
