/*
 * Describes a charging device entry on top of the inherited status fields. It holds site and
 * device names, an operation code and short name, used and free port counts, a distance string and
 * three fee lists. Each field has a getter and a setter.
 */
package com.syvotia.evcharge.http.result;

import com.syvotia.evcharge.bean.ChargePrice;

import java.util.List;

public class ResultCommonlyUsedBean extends ResultBaseBean {

    public String begin_time;
    /**
     * The port counts are separate ints, and nothing here keeps them consistent with each other or
     * with any total.
     */
    public int port_used_num;
    public int port_free_num;
    public String operation_code;
    public String site_name;
    public int fee_method;
    public String device_name;
    /**
     * distance is a String, so sorting or comparing distances needs a numeric parse first.
     */
    public String distance;
    public String operation_short;
    /**
     * device_id is an int here, while ChargeRecordInfoBean keeps device_id as a String, so copying
     * the value between the two needs a conversion.
     */
    public int device_id;
    public String device_uniq_no;
    /**
     * electric_fee is an untyped List<Object>, unlike time_fee and power_fee, so its elements must
     * be cast before use. All three lists start as null.
     */
    public List<Object> electric_fee;
    public List<ChargePrice.PriceTimeFee> time_fee;
    public List<ChargePrice.PricePowerFee> power_fee;

    public String getBegin_time() {
        return begin_time;
    }

    public int getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_uniq_no() {
        return device_uniq_no;
    }

    public String getDistance() {
        return distance;
    }

    public List<Object> getElectric_fee() {
        return electric_fee;
    }

    public int getFee_method() {
        return fee_method;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public String getOperation_short() {
        return operation_short;
    }

    public int getPort_free_num() {
        return port_free_num;
    }

    public int getPort_used_num() {
        return port_used_num;
    }

    public List<ChargePrice.PricePowerFee> getPower_fee() {
        return power_fee;
    }

    public String getSite_name() {
        return site_name;
    }

    public List<ChargePrice.PriceTimeFee> getTime_fee() {
        return time_fee;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_uniq_no(String device_uniq_no) {
        this.device_uniq_no = device_uniq_no;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setElectric_fee(List<Object> electric_fee) {
        this.electric_fee = electric_fee;
    }

    public void setFee_method(int fee_method) {
        this.fee_method = fee_method;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public void setOperation_short(String operation_short) {
        this.operation_short = operation_short;
    }

    public void setPort_free_num(int port_free_num) {
        this.port_free_num = port_free_num;
    }

    public void setPort_used_num(int port_used_num) {
        this.port_used_num = port_used_num;
    }

    public void setPower_fee(List<ChargePrice.PricePowerFee> power_fee) {
        this.power_fee = power_fee;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public void setTime_fee(List<ChargePrice.PriceTimeFee> time_fee) {
        this.time_fee = time_fee;
    }
}
