/*
 * Exposes methods to JavaScript in a WebView and lets a page start a WeChat payment. A pay call
 * from the page carries JSON, which is parsed into ShopWechatBeforeResultBean only when the shown
 * page's origin matches that of the page first opened. The bean is then copied field by field into
 * a PayReq and sent through the WeChat SDK, and it stays in lastPayResult for later reads.
 * openedUrl and pageUrl must both be set before any payment can start; the other bridge methods
 * only log or do nothing.
 */
package com.syvotia.evcharge.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.syvotia.base.utils.JsonUtils;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.evcharge.http.result.ShopWechatBeforeResultBean;
import com.syvotia.evcharge.utils.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShopPayJsBridge {
    /**
     * Used to create the WeChat API object each time a payment starts.
     */
    public Context context;
    public ShopWechatBeforeResultBean lastPayResult;
    /**
     * The page the screen opened, and the page shown now. Only a page of the opened page's origin
     * can pay.
     */
    public String openedUrl;
    /**
     * Volatile because WebView runs JavascriptInterface methods on its own thread, so a change
     * made on another thread must be visible there.
     */
    public volatile String pageUrl;
    
   

    public ShopPayJsBridge(Context context) {
        this.context = context;
    }

    /**
     * Returns the last parsed bean, or null before any accepted pay call; a rejected call leaves
     * the previous value in place.
     */
    public ShopWechatBeforeResultBean getLastPayResult() {
        return lastPayResult;
    }

    /**
     * The two empty overloads let page scripts call startFunction with or without an argument;
     * both do nothing.
     */
    @JavascriptInterface
    public void startFunction() {
    }

    @JavascriptInterface
    public void startFunction(String params) {
    }

    @JavascriptInterface
    public void pay(String params) {

        Log.d("CommonWebview", "---- shopping pay = " + params);
        // Returns when either URL is null or the origins differ, so nothing is parsed or sent.
        if (!sameOrigin(openedUrl, pageUrl)) {
            return;
        }
        // Parsing happens only after the origin check; if the result is null, startWechatPay
        // returns at once.
        lastPayResult = JsonUtils.fromJson(params, ShopWechatBeforeResultBean.class);
        startWechatPay(lastPayResult);
    }

    @JavascriptInterface
    public void imageClick(final String pos) {
        Log.d("CommonWebview", pos);
    }

    @JavascriptInterface
    public void textClick(final String type, final String value) {
        // Both strings must be non-empty for anything to be logged.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(value)) {
            Log.d("CommonWebview", type);
            Log.d("CommonWebview", value);
        }

    }

    /**
     * Two URLs match only when scheme, host and port all agree, and path and query are ignored.
     * Uri.getPort gives -1 when no port is written, so a URL with its default port spelled out and
     * one without count as different origins.
     */
    private static boolean sameOrigin(String opened, String shown) {
        if (opened == null || shown == null) {
            return false;
        }
        Uri a = Uri.parse(opened);
        Uri b = Uri.parse(shown);
        return TextUtils.equals(a.getScheme(), b.getScheme()) && TextUtils.equals(a.getHost(), b.getHost())
                && a.getPort() == b.getPort();
    }

    public void startWechatPay(ShopWechatBeforeResultBean result) {
        if (result == null) {
            return;
        }
        // Sets the shared pay type to SHOP_PAY before the request is built and sent.
        Constants.defaultPayType = Constants.PayType.SHOP_PAY;
        IWXAPI mWechatApi;
        String wechatAppId;
        wechatAppId = AppSpec.getWxAppId();
        // A new API object is made for each payment with the app id from AppSpec; the same id also
        // goes into the request.
        mWechatApi = WXAPIFactory.createWXAPI(context, wechatAppId);
        Log.d("CommonWebview", "appId = " + wechatAppId);
        PayReq request = new PayReq();
        request.appId = wechatAppId;
        request.partnerId = result.getPartnerId();
        request.prepayId = result.getPrepayId();
        // A fixed package value used for WeChat app payments; every other field comes from the
        // bean.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = result.getNonceStr();
        request.timeStamp = result.getTimeStamp();
        request.sign = result.getSign();
        mWechatApi.sendReq(request);

    }
}
