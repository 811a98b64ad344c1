/*
 * Keeps the pager's indicator text in step with the selected page; scroll events are ignored.
 */
package com.syvotia.evcharge.ui;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final ImagePagerActivity pagerActivity;
    public final ArrayList pages;

    public PageChangeListener(ImagePagerActivity pagerActivity, ArrayList pages) {
        this.pagerActivity = pagerActivity;
        this.pages = pages;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so index 2 of five pages shows "3/5"; pages is read on each
        // call, so its current size is used.
        ImagePagerActivity.getIndicatorView(pagerActivity).setText((position + 1) + "/" + pages.size());
    }
}
