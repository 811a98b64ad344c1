package com.syvotia.evcharge.http.request;

/**
 * Charge piles the user has used, with the current location as text.
 */
public class RequestCommonlyUsedBean extends BaseRequestBean {
    public String lat;
    public String lng;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
