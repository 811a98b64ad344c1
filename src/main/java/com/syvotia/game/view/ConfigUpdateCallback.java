/*
 * Receives the result of a module config request for one GameTaskView. On success it ignores the
 * passed JSON, reads the config that GameManager holds and passes its game cards to the view.
 * Failures and errors are only logged under the "GameTaskView" tag.
 */
package com.syvotia.game.view;

import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;
import com.syvotia.game.config.response.GameConfigResponseBean;
import com.google.gson.JsonElement;

import app.game.GameManager;

/**
 * Fresh module config for GameTaskView: shows the game cards of the stored config.
 */
public class ConfigUpdateCallback implements ConfigManager.ResponseCallback {
    /**
     * The view whose cards are refreshed, held for as long as the callback lives.
     */
    public final GameTaskView view;

    public ConfigUpdateCallback(GameTaskView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(JsonElement jsonElement) {
        // GameConfigCallbackWrapper has already stored the parsed config.
        GameConfigResponseBean bean = GameManager.getGameConfig();
        // With no stored config or no card list, the view keeps the cards it already shows.
        if (bean != null && bean.getGameCards() != null) {
            view.updateData(bean.getGameCards());
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        BLog.d("GameTaskView", "updateConfig onFail: errorCode=" + errorCode + ",msg=" + errorMsg);
    }

    @Override
    public void onError(ApiException e) {
        BLog.d("GameTaskView", "updateConfig onError: e=" + e);
    }
}
