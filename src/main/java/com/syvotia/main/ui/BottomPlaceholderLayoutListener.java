/*
 * A one-shot layout listener: on the group's first layout change it sets the activity's bottom
 * placeholder view to targetHeight dp, converted to pixels. It then detaches itself.
 */
package com.syvotia.main.ui;

import android.view.View;
import android.view.ViewGroup;

import com.syvotia.common.utils.DensityUtils;
import com.syvotia.main.R;

class BottomPlaceholderLayoutListener implements View.OnLayoutChangeListener {

    final MainActivity activity;
    final ViewGroup group;
    final int targetHeight;

    BottomPlaceholderLayoutListener(MainActivity activity, ViewGroup group, int targetHeight) {
        this.activity = activity;
        this.group = group;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        activity.view = activity.findViewById(R.id.bottom_view_place_holder);
        // targetHeight is in dp; dip2px scales it by the screen density before it is assigned as
        // the pixel height.
        activity.view.getLayoutParams().height = DensityUtils.dip2px(group.getContext(), targetHeight);
        activity.view.requestLayout();

        // Removed after the first call, so later layout passes leave the height as set.
        group.removeOnLayoutChangeListener(this);
    }
}
