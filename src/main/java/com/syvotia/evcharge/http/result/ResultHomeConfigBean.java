/*
 * Holds home-screen configuration: a background image, pop-up switches, a device type, an
 * operation code, an interval time and several link Strings. All fields but bgp have a setter, and
 * the user-guide switch has two getters. Three pop-up switches use the Boolean wrapper while the
 * guide switch is a primitive boolean, so only the wrappers can be null.
 */
package com.syvotia.evcharge.http.result;

/**
 * Description: 首页配置
 */
public class ResultHomeConfigBean extends ResultBaseBean {

    // 首页背景图
    public String bgp;

    // 是否弹出用户指南
    public boolean is_pop_user_guid;

    public int skip_device_type;

    public String operation_code;

    // 充电完成弹窗
    public Boolean is_complete_charge_pop;

    // 充电中弹窗
    public Boolean is_charging_pop;

    // 拉新挽回弹窗
    public Boolean is_uncharge_pop;

    // 时间间隔
    public int interval_time;

    public String getOperation_code() {
        return operation_code;
    }

    /**
     * The link fields read here are declared further down the class. Java lets methods refer to
     * instance fields declared later, so this order compiles as written.
     */
    public String getTb_thrift_link() {
        return tb_thrift_link;
    }

    public String getJd_thrift_link() {
        return jd_thrift_link;
    }

    public String getMt_thrift_link() {
        return mt_thrift_link;
    }

    public String getElm_thrift_link() {
        return elm_thrift_link;
    }

    public String getLottery_link() {
        return lottery_link;
    }

    public String tb_thrift_link;
    public String jd_thrift_link;

    public String getBgp() {
        return bgp;
    }

    public String mt_thrift_link;

    public String elm_thrift_link;

    public String lottery_link;

    /**
     * Gives the same value as isIs_pop_user_guid, since both getter styles read the one primitive
     * field. That field is false unless set.
     */
    public boolean getIs_pop_user_guid() {
        return is_pop_user_guid;
    }

    public int getSkip_device_type() {
        return skip_device_type;
    }

    /**
     * Returns the wrapper as is, so it is null when never set. Unboxing it straight into a boolean
     * condition would then throw NullPointerException.
     */
    public Boolean getIs_complete_charge_pop() {
        return is_complete_charge_pop;
    }

    public Boolean getIs_charging_pop() {
        return is_charging_pop;
    }

    public Boolean getIs_uncharge_pop() {
        return is_uncharge_pop;
    }

    /**
     * Defaults to 0 when never set. The class stores no unit for this value.
     */
    public int getInterval_time() {
        return interval_time;
    }

    public boolean isIs_pop_user_guid() {
        return is_pop_user_guid;
    }

    public void setElm_thrift_link(String elm_thrift_link) {
        this.elm_thrift_link = elm_thrift_link;
    }

    public void setInterval_time(int interval_time) {
        this.interval_time = interval_time;
    }

    public void setIs_charging_pop(Boolean is_charging_pop) {
        this.is_charging_pop = is_charging_pop;
    }

    public void setIs_complete_charge_pop(Boolean is_complete_charge_pop) {
        this.is_complete_charge_pop = is_complete_charge_pop;
    }

    public void setIs_pop_user_guid(boolean is_pop_user_guid) {
        this.is_pop_user_guid = is_pop_user_guid;
    }

    public void setIs_uncharge_pop(Boolean is_uncharge_pop) {
        this.is_uncharge_pop = is_uncharge_pop;
    }

    public void setJd_thrift_link(String jd_thrift_link) {
        this.jd_thrift_link = jd_thrift_link;
    }

    public void setLottery_link(String lottery_link) {
        this.lottery_link = lottery_link;
    }

    public void setMt_thrift_link(String mt_thrift_link) {
        this.mt_thrift_link = mt_thrift_link;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public void setSkip_device_type(int skip_device_type) {
        this.skip_device_type = skip_device_type;
    }

    public void setTb_thrift_link(String tb_thrift_link) {
        this.tb_thrift_link = tb_thrift_link;
    }

    /**
     * Lists only operation_code and the five link fields. The background image, pop-up switches,
     * device type and interval are left out of the text.
     */
    @Override
    public String toString() {
        return "ResultHomeConfigBean{" +
                "operation_code='" + operation_code + '\'' +
                ", tb_thrift_link='" + tb_thrift_link + '\'' +
                ", jd_thrift_link='" + jd_thrift_link + '\'' +
                ", mt_thrift_link='" + mt_thrift_link + '\'' +
                ", elm_thrift_link='" + elm_thrift_link + '\'' +
                ", lottery_link='" + lottery_link + '\'' +
                '}';
    }
}
