package com.syvotia.main.ui;

import com.syvotia.common.utils.BLog;

import com.syvotia.main.InteractionAdManager;

import me.majiajie.pagerbottomtabstrip.listener.a_2;

class MainTabListener implements a_2 {
    final MainActivity activity;

    MainTabListener(MainActivity activity) {this.activity = activity;}

    @Override
    public void a(int index) {
        BLog.d("MainActivity", "onRepeat, position=" + index);
    }

    @Override
    public void a(int index, int old, boolean byUser) {
        BLog.d("MainActivity", "onSelected, position=" + index + ", old=" + old + ", byUser=" + byUser);
        MainActivity.access$6100(activity, index, old, byUser);
        activity.selectedIndex = index;
        MainActivity.access$7300(activity, index);

        if (byUser) {
            InteractionAdManager.getInstance().showTabInteractionAd(activity, new NestedInterstitialCacheCallback(this));
        }
    }
}
