/*
 * Handles the module-config response requested by GameInitHelper.initWithCallback. On success it
 * stores the parsed config in GameManager, starts the SDKs with it and passes initSdks' boolean to
 * the listener. On error or failure the listener gets false and no SDK is started. The listener
 * may be null.
 */
package app.game;

import android.content.Context;

import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.game.config.response.GameConfigResponseBean;
import com.syvotia.http.exception.ApiException;
import com.google.gson.JsonElement;

/**
 * 游戏模块配置请求回调
 */
public class GameInitCallback implements ConfigManager.ResponseCallback {

    public final GameInitHelper helper;
    public final Context context;
    public final GameInitHelper.InitResultListener callback;

    public GameInitCallback(GameInitHelper helper, Context context, GameInitHelper.InitResultListener callback) {
        this.helper = helper;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JsonElement jsonElement) {
        BLog.d(GameInitHelper.tag, "onSuccess: from service onSuccess jsonElement=" + jsonElement);
        // setGameConfig returns the previously stored config when this payload fails to parse, and
        // null when none was ever stored. Null makes initCmGameSdk return false.
        GameConfigResponseBean gameConfigResponseBean = GameManager.setGameConfig(jsonElement);
        // The same context given to initWithCallback is used here; only an Application context
        // lets the game SDK start and the result become true.
        boolean result = helper.initSdks(context, gameConfigResponseBean);
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public void onError(ApiException exception) {
        BLog.e(GameInitHelper.tag, "onError: ", exception);
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void onFail(int code, String errorMsg) {
        BLog.e(GameInitHelper.tag, "onFail: errorCode=" + code + ",errorMsg=" + errorMsg);
        if (callback != null) {
            callback.onResult(false);
        }
    }

}
