// Stand-in for the Reaper ad SDK (not served): a loaded rewarded video; the stand-in never loads one.
package com.fighter.loader.listener;

import android.app.Activity;

public interface RewardeVideoCallBack extends AdCallBack {
    boolean isRewardedVideoAdLoaded();

    void showRewardedVideoAd(Activity activity);
}
