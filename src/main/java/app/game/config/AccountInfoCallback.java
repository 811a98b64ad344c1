/*
 * Receives the account-info response. Errors and failures are only logged, while a success is
 * parsed with Gson into an account bean and stored through GameManager.
 */
package app.game.config;

import app.game.GameManager;

import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.game.config.response.AcountResponseBean;
import com.syvotia.http.exception.ApiException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public final class AccountInfoCallback implements ConfigManager.ResponseCallback {
    @Override
    public void onError(ApiException e) {
        BLog.d(GameReporter.LOG_TAG, " requestAccountInfo onError: e=" + e);
    }

    @Override
    public void onFail(int errorCode, String msg) {
        BLog.d(GameReporter.LOG_TAG, " requestAccountInfo onFail msg=" + msg);
    }

    @Override
    public void onSuccess(JsonElement jsonElement) {
        BLog.d(GameReporter.LOG_TAG, "requestAccountInfo onSuccess: jsonElement=" + jsonElement);
        // A JSON null parses to a null bean, which is passed on unchanged; a shape mismatch makes
        // Gson throw, and nothing here catches it.
        GameManager.setAccountBean(new Gson().fromJson(jsonElement, AcountResponseBean.class));
    }

}
