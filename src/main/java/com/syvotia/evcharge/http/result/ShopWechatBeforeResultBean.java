package com.syvotia.evcharge.http.result;

/**
 * WeChat payment parameters the shop page hands to the app, in the page's own field names.
 */
public class ShopWechatBeforeResultBean {
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
