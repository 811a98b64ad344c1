/*
 * Serializable holder for one station's details: device ids and name, community and operator
 * strings, a fee method with three fee lists, coordinates and distance as strings, a last-used
 * int, port totals and a used flag. The constructor fills only the fields a list row needs, and
 * the rest are left for the setters.
 */
package com.syvotia.evcharge.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 站点详情
 */

public class StationDetailBean implements Serializable {

    /**
     * device_id is a String here and is read and written by two accessor pairs.
     */
    public String device_id;
    public String device_name;
    public String device_uniq_no;
    public String community_name;
    public String operation_short;
    public int fee_method;
    public String price;
    public List<ChargePrice.PriceTimeFee> time_fee;
    /**
     * electric_fee is typed as a list of Object, so its elements come back untyped and need a cast
     * to use.
     */
    public List<Object> electric_fee;
    /**
     * Each of the three fee lists is null until set, and fee_method is a separate int that nothing
     * here links to any of them.
     */
    public List<ChargePrice.PricePowerFee> power_fee;
    /**
     * lng, lat and distance are kept as strings; nothing here parses them or computes the
     * distance.
     */
    public String lng;
    public String lat;
    public String distance;
    public int last_used;
    public String operation_code;
    /**
     * portIdleNum is not checked against portNum, so nothing here keeps idle at most total.
     */
    public int portNum;
    public int portIdleNum;
    public boolean used;

    /**
     * Sets only seven fields; device_id, the operator fields, fee_method, the fee lists, lng, lat,
     * last_used and used keep their defaults of null, 0 or false. Declaring this constructor
     * removes the implicit no-argument one, so new StationDetailBean() does not compile.
     */
    public StationDetailBean(String name, String deviceNo, String communityName, String price, int portNum, int portIdleNum, String distance) {
        this.device_name = name;
        this.device_uniq_no = deviceNo;
        this.community_name = communityName;
        this.price = price;
        this.portNum = portNum;
        this.portIdleNum = portIdleNum;
        this.distance = distance;
    }

    /**
     * getDeviceId and setDeviceId use the same field as getDevice_id and setDevice_id, so a write
     * through either pair is seen by both.
     */
    public String getDeviceId() {
        return device_id;
    }

    public void setDeviceId(String deviceId) {
        this.device_id = deviceId;
    }


    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_uniq_no() {
        return device_uniq_no;
    }

    public void setDevice_uniq_no(String device_uniq_no) {
        this.device_uniq_no = device_uniq_no;
    }


    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getOperation_short() {
        return operation_short;
    }

    public void setOperation_short(String operation_short) {
        this.operation_short = operation_short;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }


    public int getFee_method() {
        return fee_method;
    }

    public void setFee_method(int fee_method) {
        this.fee_method = fee_method;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public List<ChargePrice.PriceTimeFee> getTime_fee() {
        return time_fee;
    }

    public void setTime_fee(List<ChargePrice.PriceTimeFee> time_fee) {
        this.time_fee = time_fee;
    }

    public List<Object> getElectric_fee() {
        return electric_fee;
    }

    public void setElectric_fee(List<Object> electric_fee) {
        this.electric_fee = electric_fee;
    }

    public List<ChargePrice.PricePowerFee> getPower_fee() {
        return power_fee;
    }

    public void setPower_fee(List<ChargePrice.PricePowerFee> power_fee) {
        this.power_fee = power_fee;
    }


    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }


    /**
     * last_used is an int kept apart from the boolean used, and neither is set from the other.
     */
    public int getLast_used() {
        return last_used;
    }

    public void setLast_used(int last_used) {
        this.last_used = last_used;
    }


    public int getPortNum() {
        return portNum;
    }

    public void setPortNum(int portNum) {
        this.portNum = portNum;
    }

    public int getPortIdleNum() {
        return portIdleNum;
    }

    public void setPortIdleNum(int portIdleNum) {
        this.portIdleNum = portIdleNum;
    }

    /**
     * used is not set by the constructor, so it is false until setUsed is called.
     */
    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

}
