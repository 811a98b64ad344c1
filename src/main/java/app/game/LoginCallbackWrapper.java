/*
 * Logs each login outcome under GameManager's tag and then forwards it to the caller's callback
 * when one was given. GameManager.login wraps every LoginProxy.login call in it.
 */
package app.game;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.common.utils.BLog;

public final class LoginCallbackWrapper implements LoginProxy.ILoginInCallBack {

    public final LoginProxy.ILoginInCallBack callback;

    public LoginCallbackWrapper(LoginProxy.ILoginInCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void failed(String msg, int code) {
        BLog.d(GameManager.tag, "login() failed: errorCode=" + code + "msg=" + msg);
        if (callback != null) {
            callback.failed(msg, code);
        }
    }

    @Override
    public void success() {
        BLog.d(GameManager.tag, "login() success: ");
        if (callback != null) {
            callback.success();
        }
    }

}
