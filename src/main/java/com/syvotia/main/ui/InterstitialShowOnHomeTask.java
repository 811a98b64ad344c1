/*
 * Shows a cached interstitial only if the main activity still has the tab index chosen when the ad
 * arrived selected, and reports the outcome as "main_inter_show". The report carries result "ok"
 * when the ad was shown, or result "fail" with reason "notHome" when another tab is selected.
 */
package com.syvotia.main.ui;

import com.syvotia.report.BReport;
import com.fighter.loader.listener.InteractionExpressAdCallBack;

import java.util.HashMap;
import java.util.List;

class InterstitialShowOnHomeTask implements Runnable {
    final InterstitialCacheCallback outer;
    final int index;
    final List list;

    InterstitialShowOnHomeTask(InterstitialCacheCallback callback, int index, List list) {
        this.outer = callback;
        this.index = index;
        this.list = list;
    }

    @Override
    public void run() {
        String result;
        HashMap<String, String> params = new HashMap<>();
        // Example: index 0 was captured but the user is now on tab 2. Because 2 is not 0, no ad is
        // shown and the report gets reason=notHome and result=fail.
        if (outer.activity.selectedIndex == index) {
            InteractionExpressAdCallBack adCallBack = (InteractionExpressAdCallBack) list.get(0);
            adCallBack.showInteractionExpressAd(outer.activity);
            result = "ok";
        } else {
            params.put("reason", "notHome");
            result = "fail";
        }
        params.put("result", result);
        BReport.get().onEvent(outer.activity.getApplicationContext(), 0,"main_inter_show", params);
    }
}
