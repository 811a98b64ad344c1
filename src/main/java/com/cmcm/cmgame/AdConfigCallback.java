/*
 * Reads an ad switch from config and, when an interstitial ad id is set, loads that ad on the UI
 * thread for the GameView. The switch defaults to true when the config has no value, and a null or
 * empty ad id skips loading entirely.
 */
package com.cmcm.cmgame;

import android.app.Activity;
import android.text.TextUtils;

import com.cmcm.cmgame.gamedata.GameDataUtils;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.utils.ConfigUtils;

class AdConfigCallback implements ConfigUtils.ConfigCallback {
    final GameView view;
    final Activity activity;

    AdConfigCallback(GameView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onAdConfig(CmGameAdConfig config) {
        Boolean interAdSwitch = ConfigUtils.getConfig("", "game_list_interad_switch", Boolean.valueOf(true), boolean.class);
        if (interAdSwitch) {
            String adId = GameDataUtils.getInterstitialAdId();
            if (!TextUtils.isEmpty(adId)) {
                // Loading goes through runOnUiThread because ShowAdTask creates the InterstitialAd
                // from the activity and stores it on the view.
                activity.runOnUiThread(new ShowAdTask(this, adId));
            }
        }
    }
}
