package com.syvotia.evcharge.http.request;

/**
 * Looks up a station by the content of its scanned QR code.
 */
public class RequestStationNoBean extends BaseRequestBean {
    public String qrcode;

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
