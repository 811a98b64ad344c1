/*
 * Holds the server's reply to a pre-payment request: an order number, a recharge id, a signature,
 * a tn value, and the nonce, partner id, prepay id and timestamp of a WeChat payment. Each field
 * is a public string with a plain getter and setter. To start a payment, these values go into the
 * matching fields of the SDK's PayReq, as ShopPayJsBridge does for its own bean.
 */
package com.syvotia.evcharge.http.result;

public class WechatBeforeResultBean extends ResultBaseBean{

    public String order_no;
    public String recharge_id;
    /**
     * Must be passed on exactly as received, together with the other values it was computed over.
     */
    public String sign;
    public String tn;
    //微信支付
    public String nonce_str;
    public String partner_id;
    public String prepay_id;
    /**
     * Kept as text because PayReq's timeStamp field is a String.
     */
    public String time_stamp;
    public String getNonce_str() {
        return nonce_str;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getRecharge_id() {
        return recharge_id;
    }

    public String getSign() {
        return sign;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public String getTn() {
        return tn;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public void setRecharge_id(String recharge_id) {
        this.recharge_id = recharge_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
