// Stand-in for the Reaper ad SDK (not served): a loaded interstitial ad; the stand-in never loads one.
package com.fighter.loader.listener;

import android.app.Activity;

public interface InteractionExpressAdCallBack extends AdCallBack {
    void render();

    boolean showInteractionExpressAd(Activity activity);
}
