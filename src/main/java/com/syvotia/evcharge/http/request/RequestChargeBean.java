/*
 * Request whose eight fields are all marked @Expose. The annotation affects only a Gson instance
 * built to exclude unexposed fields. toMap reads fields by reflection and ignores it, so the four
 * ints are always mapped and the four strings whenever they are non-null.
 */
package com.syvotia.evcharge.http.request;

import com.google.gson.annotations.Expose;

import java.util.HashMap;

/**
 * description ： 充电接口入参
 */
public class RequestChargeBean extends BaseRequestBean {
    /**
     * The accessors use camel-case names, getDeviceId and setDeviceId, but the map key stays the
     * field name device_id.
     */
    @Expose
    public int device_id;
    @Expose
    public int port;// 枪口编号

    @Expose
    public int charge_time;// 充电时长
    @Expose
    public int discount_by_3rd;// 接入平台优惠标识
    @Expose
    public String insurance_token;// 保险下单token
    @Expose
    public String temporary_strategy_status;// 临时策略标识
    @Expose
    public String order_no;// 订单号
    @Expose
    public int equipment_type; // 设备类型

    public int getChargeTime() {
        return charge_time;
    }

    public int getDeviceId() {
        return device_id;
    }

    public int getDiscount_by_3rd() {
        return discount_by_3rd;
    }

    public String getInsurance_token() {
        return insurance_token;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getPort() {
        return port;
    }

    public String getTemporary_strategy_status() {
        return temporary_strategy_status;
    }

    public void setChargeTime(int charge_time) {
        this.charge_time = charge_time;
    }

    public void setDeviceId(int device_id) {
        this.device_id = device_id;
    }

    public void setDiscount_by_3rd(int discount_by_3rd) {
        this.discount_by_3rd = discount_by_3rd;
    }

    /**
     * equipment_type has a setter but no getter, and it is still sent, as "0" if never set.
     */
    public void setEquipment_type(int equipment_type) {
        this.equipment_type = equipment_type;
    }

    public void setInsurance_token(String insurance_token) {
        this.insurance_token = insurance_token;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPort(int port) {

        this.port = port;
    }

    public void setTemporary_strategy_status(String temporary_strategy_status) {
        this.temporary_strategy_status = temporary_strategy_status;
    }

    /**
     * Delegates unchanged to BaseRequestBean.toMap, so the result matches the inherited behavior.
     */
    @Override
    public HashMap<String, String> toMap() {
        return super.toMap();
    }
}
