// Stand-in for the Reaper ad SDK (not served): listener of a splash ad request; the stand-in only ever calls onSplashAdFailed.
package com.fighter.loader.listener;

import org.json.JSONObject;

public interface SplashViewListener {
    void onSplashAdPresent();

    void onSplashAdShow();

    void onSplashAdClick();

    void onSplashAdDismiss();

    void onSplashAdFailed(String reason);

    void onJumpClicked();

    void onAdInfo(JSONObject jsonObject);
}
