package com.syvotia.evcharge.http.request;

/**
 * Stations around a location. lat and lng are sent as text; type selects the list (1 nearby,
 * 2 the user's usual stations).
 */
public class RequestStationsBean extends BaseRequestBean {
    public String lat;
    public String lng;
    public int type;
    public String operation_code;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }
}
