/*
 * Wraps a caller's config callback. A successful module-config response is first parsed into
 * GameManager's shared config and then passed on unchanged, while errors and failures go straight
 * through. GameManager.requestModuleConfig creates it.
 */
package app.game;

import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;
import com.google.gson.JsonElement;

public final class GameConfigCallbackWrapper implements ConfigManager.ResponseCallback {

    public final ConfigManager.ResponseCallback callback;

    public GameConfigCallbackWrapper(ConfigManager.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JsonElement jsonElement) {
        //解析数据
        BLog.d(GameManager.tag, "updateCofig: onSuccess jsonElement=" + jsonElement);
        // Parsing runs before the caller is notified, so the caller's onSuccess can already read
        // the new GameManager.getGameConfig(); if parsing fails, the previously stored config
        // stays in place.
        GameManager.setGameConfig(jsonElement);
        callback.onSuccess(jsonElement);
    }

    @Override
    public void onError(ApiException exception) {
        callback.onError(exception);
    }

    @Override
    public void onFail(int code, String errorMsg) {
        callback.onFail(code, errorMsg);
    }

}
