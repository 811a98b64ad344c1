/*
 * Reports a click with the tab's label each time a page of the TabsPagerView is selected. Scroll
 * events are ignored.
 */
package com.cmcm.cmgame;

import androidx.viewpager.widget.ViewPager;

import com.cmcm.cmgame.report.ClickReporter;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabsPagerView pager;

    TabPageChangeListener(TabsPagerView pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // 页面切换，上报选中的 tab
        if (i < pager.tabNames.size()) {
            String label = pager.tabNames.get(i);
            // Each selection reports the tab label with the value 1.
            new ClickReporter().report(label, 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
