/*
 * Holds one charge record as public fields, with getters for all of them but setters for only
 * some. Amounts, prices and times are kept as strings, while counts, states and durations are
 * ints. The pricing lists are typed with ChargePrice's nested classes, except electric_fee, which
 * is a list of plain Object. The class is Serializable with no declared serialVersionUID, so
 * adding or removing fields changes the default identifier. Java serialization of an instance also
 * writes the lists, so their elements must be serializable at run time.
 */
package com.syvotia.evcharge.http.result;

import com.syvotia.evcharge.bean.ChargePrice;

import java.io.Serializable;
import java.util.List;

public class ChargeRecordInfoBean implements Serializable {
    /**
     * The amounts and prices in this class are held as String, so any arithmetic on them needs a
     * parse step, and a null or malformed value fails at that parse rather than here.
     */
    public String prepayment_amount;
    public String begin_time;
    public String price;
    public String price_2;
    public int duration;
    public int fee_method;
    public String end_time;
    public String community_name;
    public int power;
    public int discount_by_3rd;
    /**
     * The int fields carry no default values, so each reads as 0 until it is written, and 0 cannot
     * be told apart from a value the server actually sent.
     */
    public int status;


    public String device_id;
    public int charge_time;
    public String port;
    public int power_warn;
    public String pwd;
    public float temperature;
    public String charge_amount;

    public String reason;
    public String reason_tip;

    /**
     * charge_id is the only long field. Both getCharge_id and getCharge_record_id return it, and
     * setCharge_record_id writes to it.
     */
    public long charge_id;


    public int temperature_warn;
    public String service_fee;
    public String electric_price;
    public String electric_quantity;
    public String cost_amount;

    /**
     * Both price lists start as null. Callers have to check them before iterating, since nothing
     * here puts an empty list in place.
     */
    public List<ChargePrice.PricePowerFee> power_fee;
    public List<ChargePrice.PriceTimeFee> time_fee;
    public String operation_code;//运营商ID
    public String operation_short;//运营商标识
    public String device_uniq_no;//设备编号
    public String hotline;
    public int equipment_type;//设备类型
    public int max_power;
    public int hours;//时长
    public int duration_type;//时长类型
    public int pay_status;
    public int pay_status_by_3rd;
    public int pay_type;
    public int pay_method;
    public String max_cost;
    public String min_cost;
    /**
     * is_show_electric is a primitive boolean, so it reads false until it is set.
     */
    public boolean is_show_electric;

    public String seat_max_cost;//预约最大费用
    public int seat_time;
    public int seat_hour;
    public int seat_free_time;
    public String seat_price;
    public String seat_amount;//预约费用
    public int seat_status;
    public int real_charge_time;

    public String getBegin_time() {
        return begin_time;
    }

    public String getCharge_amount() {
        return charge_amount;
    }


    public long getCharge_id() {
        return charge_id;
    }

    /**
     * This is an alias of getCharge_id, and both return the same field, so code may use either
     * name.
     */
    public long getCharge_record_id() {
        return charge_id;
    }

    public int getCharge_time() {
        return charge_time;
    }


    public String getCommunity_name() {
        return community_name;
    }


    public String getCost_amount() {
        return cost_amount;
    }

    public String getDevice_id() {
        return device_id;
    }


    public String getDevice_uniq_no() {
        return device_uniq_no;
    }

    public int getDiscount_by_3rd() {
        return discount_by_3rd;
    }

    public int getDuration() {
        return duration;
    }

    public int getDuration_type() {
        return duration_type;
    }

    /**
     * The getter comes before its field. electric_fee is typed as List<Object>, so callers must
     * cast each element to whatever type they expect.
     */
    public List<Object> getElectric_fee() {
        return electric_fee;
    }

    public List<Object> electric_fee;

    public String getEnd_time() {
        return end_time;
    }

    public int getEquipment_type() {
        return equipment_type;
    }

    public int getFee_method() {
        return fee_method;
    }


    public String getHotline() {
        return hotline;
    }


    public int getHours() {
        return hours;
    }


    public String getMax_cost() {
        return max_cost;
    }

    public int getMax_power() {
        return max_power;
    }

    public String getMin_cost() {
        return min_cost;
    }


    public String getOperation_code() {
        return operation_code;
    }

    public String getOperation_short() {
        return operation_short;
    }

    public int getPay_method() {
        return pay_method;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getPay_status_by_3rd() {
        return pay_status_by_3rd;
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getPort() {
        return port;
    }

    public int getPower() {
        return power;
    }

    public List<ChargePrice.PricePowerFee> getPower_fee() {
        return power_fee;
    }

    public int getPower_warn() {
        return power_warn;
    }

    public String getPrepayment_amount() {
        return prepayment_amount;
    }

    /**
     * price, price_2's neighbours reason, reason_tip, hotline, pwd and several seat and cost
     * fields have getters but no setters, so they change only through direct field writes.
     */
    public String getPrice() {
        return price;
    }


    public String getPrice_2() {
        return price_2;
    }

    public String getPwd() {
        return pwd;
    }

    public int getReal_charge_time() {
        return real_charge_time;
    }

    public String getReason() {
        return reason;
    }

    public String getReason_tip() {
        return reason_tip;
    }

    public String getSeat_amount() {
        return seat_amount;
    }

    public int getSeat_free_time() {
        return seat_free_time;
    }

    public int getSeat_hour() {
        return seat_hour;
    }

    public String getSeat_max_cost() {
        return seat_max_cost;
    }

    public String getSeat_price() {
        return seat_price;
    }

    public int getSeat_status() {
        return seat_status;
    }

    public int getSeat_time() {
        return seat_time;
    }

    public int getStatus() {
        return status;
    }

    public float getTemperature() {
        return temperature;
    }

    public int getTemperature_warn() {
        return temperature_warn;
    }

    public List<ChargePrice.PriceTimeFee> getTime_fee() {
        return time_fee;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    /**
     * This takes an int and widens it into the long charge_id. For example, passing 42 stores 42L,
     * and only values up to 2147483647 can be written this way. Larger ids have to go through the
     * public field.
     */
    public void setCharge_record_id(int charge_record_id) {
        this.charge_id = charge_record_id;
    }

    public void setCharge_time(int charge_time) {
        this.charge_time = charge_time;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public void setCost_amount(String cost_amount) {
        this.cost_amount = cost_amount;
    }


    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }


    public void setDiscount_by_3rd(int discount_by_3rd) {
        this.discount_by_3rd = discount_by_3rd;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDuration_type(int duration_type) {
        this.duration_type = duration_type;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }


    public void setMax_cost(String max_cost) {
        this.max_cost = max_cost;
    }

    public void setMax_power(int max_power) {
        this.max_power = max_power;
    }


    public void setOperation_short(String operation_short) {
        this.operation_short = operation_short;
    }

    public void setPay_method(int pay_method) {
        this.pay_method = pay_method;
    }


    public void setPay_status_by_3rd(int pay_status_by_3rd) {
        this.pay_status_by_3rd = pay_status_by_3rd;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }


    public void setPort(String port) {
        this.port = port;
    }

    public void setPower(int power) {
        this.power = power;
    }


    public void setPower_warn(int power_warn) {
        this.power_warn = power_warn;
    }

    public void setPrepayment_amount(String prepayment_amount) {
        this.prepayment_amount = prepayment_amount;
    }


    public void setPrice_2(String price_2) {
        this.price_2 = price_2;
    }

    /**
     * real_charge_time is kept apart from charge_time. Both are plain ints, and neither setter
     * touches the other field.
     */
    public void setReal_charge_time(int real_charge_time) {
        this.real_charge_time = real_charge_time;
    }

    public void setSeat_time(int seat_time) {
        this.seat_time = seat_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTemperature_warn(int temperature_warn) {
        this.temperature_warn = temperature_warn;
    }
}
