/*
 * Entry activity for WeChat callbacks. On creation it builds an API client for the app's WeChat id
 * and hands it the launching intent, which dispatches to onReq or onResp. Both pass the call on to
 * the base class, and a response is logged before the activity closes.
 */
package app.wxapi;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import app.wxcallback.BaseWxCallbackActivity;
import com.syvotia.common.utils.AppSpec;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信开放平台 回调入口
 */
public class WxEntryActivity extends BaseWxCallbackActivity implements IWXAPIEventHandler {

    private static final String TAG = "a";

    /**
     * 微信功能api
     */
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the activity appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        wxApi = WXAPIFactory.createWXAPI(this, AppSpec.getWxAppId(), true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
        Log.e(TAG, "wx resp.errCode = " + resp.errCode
                + ", errStr = " + resp.errStr);
        finish();
    }
}
