/*
 * Relays bottom tab strip events to MainActivity. A new selection switches the page, records the
 * selected index and clears that tab's message. A selection made by the user also requests a tab
 * interaction ad. Reselecting the current tab is only logged.
 */
package com.syvotia.main.ui;

import com.syvotia.common.utils.BLog;

import com.syvotia.main.InteractionAdManager;

import me.majiajie.pagerbottomtabstrip.listener.TabSelectionListener;

class MainTabListener implements TabSelectionListener {
    final MainActivity activity;

    MainTabListener(MainActivity activity) {this.activity = activity;}

    @Override
    public void onRepeat(int index) {
        BLog.d("MainActivity", "onRepeat, position=" + index);
    }

    @Override
    public void onSelected(int index, int old, boolean byUser) {
        BLog.d("MainActivity", "onSelected, position=" + index + ", old=" + old + ", byUser=" + byUser);
        activity.selectPage(index, old, byUser);
        activity.selectedIndex = index;
        activity.clearMessage(index);

        if (byUser) {
            InteractionAdManager.getInstance().showTabInteractionAd(activity, new NestedInterstitialCacheCallback(this));
        }
    }
}
