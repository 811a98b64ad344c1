/*
 * Location report with coordinates, address parts, accuracy data, a device number and error
 * details, each with a setter and no getter. Of its 24 fields, 21 are Strings that toMap sends
 * only when non-null. The other three are ints that are always sent. A partly filled report
 * therefore carries just the string fields that were set, plus gps_accuracy_status, report_type
 * and location_type.
 */
package com.syvotia.evcharge.http.request;

public class RequestAmapLocationBean extends BaseRequestBean {
    /**
     * Coordinates are held as Strings, so leaving them unset keeps them out of the map rather than
     * sending 0.
     */
    public String lat;
    public String lng;
    public String address;
    /**
     * accuracy, altitude and bearing are also Strings, and whatever text the caller passes is sent
     * unchanged, with no numeric check here.
     */
    public String accuracy;
    public String altitude;
    public String bearing;
    public String city_code;
    public String province;
    public String ad_code;
    public String street;
    public String floor;
    public String street_num;
    public String city;
    /**
     * Defaults to 0 and is always sent, so an unset status reaches the map as "0".
     */
    public int gps_accuracy_status;
    public String building_id;
    public String country;
    /**
     * Like gps_accuracy_status, report_type and location_type are ints that are always present in
     * the map, as "0" when unset.
     */
    public int report_type;
    public int location_type;
    public String location_detail;
    public String district;
    public String device_uniq_no;
    /**
     * error_info and error_code are Strings, so they appear only on reports where a setter gave
     * them a value.
     */
    public String error_info;
    public String error_code;
    public String data_source;


    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setBearing(String bearing) {
        this.bearing = bearing;
    }

    public void setBuilding_id(String building_id) {
        this.building_id = building_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public void setDevice_uniq_no(String device_uniq_no) {
        this.device_uniq_no = device_uniq_no;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setGps_accuracy_status(int gps_accuracy_status) {
        this.gps_accuracy_status = gps_accuracy_status;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocation_detail(String location_detail) {
        this.location_detail = location_detail;
    }

    public void setLocation_type(int location_type) {
        this.location_type = location_type;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReport_type(int report_type) {
        this.report_type = report_type;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreet_num(String street_num) {
        this.street_num = street_num;
    }
}
