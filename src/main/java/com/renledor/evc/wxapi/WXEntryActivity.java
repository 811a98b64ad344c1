/*
 * Entry activity to which the WeChat Open SDK delivers responses. onCreate hands the launch intent
 * to the SDK. onResp copies the response's code, message, transaction, openId and type into a
 * WXRespInfo for WXRespProxy, logs it and closes.
 */
package com.renledor.evc.wxapi;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.syvotia.common.services.WXRespProxy;
import com.syvotia.common.utils.AppSpec;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wx.share.callback.base.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity implements IWXAPIEventHandler {

    private final static  String TAG = WXEntryActivity.class.getSimpleName();

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets this screen appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // The true argument asks the SDK to check the calling app's signature.
        wxApi = WXAPIFactory.createWXAPI(this, AppSpec.getWxAppId(), true);
        wxApi.handleIntent(getIntent(), this);

    }

    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);

        WXRespProxy.WXRespInfo info = new WXRespProxy.WXRespInfo();
        info.errCode =  resp.errCode;
        info.errStr = resp.errStr;
        info.transaction = resp.transaction;
        info.openId = resp.openId;
        info.type = resp. getType();

        // The info is handed to the proxy before finish, so the result is passed on even though
        // this activity closes right after.
        WXRespProxy.getInstance().onResp(info);
        Log.e(TAG, "wx resp.errCode = " + resp.errCode + ",type = " + info.type +", errStr = " + resp.errStr);
        finish();
    }
}
