// Stand-in for the AMap location SDK (a device service): a fix is the device's android Location
// with the SDK's error code (0 located, 12 no location permission, 13 no fix); the address fields
// the app logs stay empty, as no reverse geocoding is done here.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(Location fix, int errorCode, String errorInfo) {
        super(fix == null ? new Location("lbs") : fix);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorInfo;
    }

    /** 1: a satellite fix. */
    public int getLocationType() {
        return 1;
    }

    public int getSatellites() {
        return 0;
    }

    public int getGpsAccuracyStatus() {
        return 1;
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getPoiName() {
        return "";
    }

    public String getBuildingId() {
        return "";
    }

    public String getFloor() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }
}
