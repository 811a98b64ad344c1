/*
 * Receives the success or failure of the TTAdSdk start-up that GameInitHelper.initCsjSdk requests,
 * and only logs it.
 */
package app.game;

import com.syvotia.common.utils.BLog;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class CsjInitCallback implements TTAdSdk.InitCallback {

    public final GameInitHelper helper;

    public CsjInitCallback(GameInitHelper helper) {
        this.helper = helper;
    }

    @Override
    public void success() {
        BLog.d(GameInitHelper.tag, "initCSJSdk: isInitSuccess");
    }

    @Override
    public void fail(int code, String msg) {
        BLog.d(GameInitHelper.tag, "initCSJSdk: fail, msg:" + msg);
    }

}
