/*
 * A serializable data holder describing a charging device: its identity and operator codes,
 * pricing and fee settings, parking seat fees and accepted pay types. It also holds nested objects
 * for a temporary payment plan, insurance and the charge protocol link. Fields are public with
 * snake_case names, so they can be read directly or through getters, and several fields have two
 * getters with different spellings that return the same value. Getters return the stored list or
 * array itself, so a caller's changes show up in the bean. The nested classes are non-static inner
 * classes, so each instance is tied to an enclosing StationInfoBean.
 */
package com.syvotia.evcharge.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StationInfoBean implements Serializable {


    /**
     * As a non-static inner class, it needs an enclosing StationInfoBean to be created, and Java
     * serialization writes that enclosing object along with it. The amounts are kept as text.
     */
    public class InsuranceConfig implements Serializable {
        public String guarantee_amount;
        public String insurance_amount;
        public String insurance_token;
        public String protocol_href;

        public String getGuarantee_amount() {
            return guarantee_amount;
        }

        public void setGuarantee_amount(String guarantee_amount) {
            this.guarantee_amount = guarantee_amount;
        }

        public String getInsurance_amount() {
            return insurance_amount;
        }

        public void setInsurance_amount(String insurance_amount) {
            this.insurance_amount = insurance_amount;
        }

        public String getInsurance_token() {
            return insurance_token;
        }

        public void setInsurance_token(String insurance_token) {
            this.insurance_token = insurance_token;
        }

        public String getProtocol_href() {
            return protocol_href;
        }

        public void setProtocol_href(String protocol_href) {
            this.protocol_href = protocol_href;
        }
    }

    /**
     * An inner class holding only the protocol link; InsuranceConfig has a field of the same name
     * for its own link.
     */
    public class ChargeProtocolConfig implements Serializable {
        public String protocol_href;

        public String getProtocol_href() {
            return protocol_href;
        }

        public void setProtocol_href(String protocol_href) {
            this.protocol_href = protocol_href;
        }
    }

    /**
     * Device identity fields: the numeric id and name, the operator's hotline, short name and
     * code, the equipment code and type, and a unique device number.
     */
    public int device_id;
    public String device_name;
    public String hotline;
    public String operation_short;
    public String equipment_code;
    public int equipment_type;
    public String manual;
    public String operation_code;
    public String device_uniq_no;
    public int refund_flag;

    /**
     * Parking seat pricing: a whole-hour count, the price and the cap as text, and a free-time
     * value. These fields have getters but no setters.
     */
    public int seat_hour;
    public String seat_price;
    public String seat_max_cost;
    public int seat_free_time;

    /**
     * getChargeTime and getCharge_time both return this same array.
     */
    public int[] charge_time;
    /**
     * fee_type and fee_method are plain integer codes; no constants in this class give their
     * meaning.
     */
    public int fee_type;
    public String price;
    public int distributor_id;
    public String temporary_strategy_status;//	临停计费策略状态
    public String max_cost;    //	最大费用
    public String min_cost;    //	最小费用

    /**
     * Read through either getFee_method or getFeeMethod; both return this field.
     */
    public int fee_method;

    public int getFee_method() {
        return fee_method;
    }

    public int getFeeMethod() {
        return fee_method;
    }

    public void setFee_method(int fee_method) {
        this.fee_method = fee_method;
    }

    public int getRefund_flag() {
        return refund_flag;
    }

    public void setRefund_flag(int refund_flag) {
        this.refund_flag = refund_flag;
    }

    public int getFee_type() {
        return fee_type;
    }

    public void setFee_type(int fee_type) {
        this.fee_type = fee_type;
    }


    public int[] getChargeTime() {
        return charge_time;
    }

    public int[] getCharge_time() {
        return charge_time;
    }

    public String getPrice() {
        return price;
    }

    public String getMax_cost() {
        return max_cost;
    }

    public String getMinCost() {
        return min_cost;
    }

    public String getMin_cost() {
        return min_cost;
    }

    public String getTemporary_strategy_status() {
        return temporary_strategy_status;
    }

    public void setTemporary_strategy_status(String temporary_strategy_status) {
        this.temporary_strategy_status = temporary_strategy_status;
    }

    public int getDistributor_id() {
        return distributor_id;
    }

    public void setDistributor_id(int distributor_id) {
        this.distributor_id = distributor_id;
    }

    /**
     * An inner-class plan with its own hours, price, fee settings, pay types and fee lists. These
     * are separate from the top-level fields with the same names, so the plan's values are reached
     * only through temporary_payment.
     */
    public class temporaryPayment implements Serializable {
        public int hours;
        public String price;
        public String manual;
        public List<String> pay_type;
        public int fee_method;
        public int fee_type;//计费方式
        public int refund_flag;

        public List<ChargePrice.PricePowerFee> power_fee;//电费;

        public List<chargeAmount> charge_amount;

        public List<ChargePrice.PriceTimeFee> time_fee;// 充电收费策略

        public List<String> getPay_type() {
            return pay_type;
        }

        public void setPay_type(List<String> pay_type) {
            this.pay_type = pay_type;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setManual(String manual) {
            this.manual = manual;
        }

        public String getPrice() {
            return price;
        }

        public String getManual() {
            return manual;
        }


        public int getRefund_flag() {
            return refund_flag;
        }

        public void setRefund_flag(int refund_flag) {
            this.refund_flag = refund_flag;
        }

        public List<ChargePrice.PriceTimeFee> getTime_fee() {
            return time_fee;
        }

        public int getHours() {
            return hours;
        }

        public void setHours(int hours) {
            this.hours = hours;
        }


        public void setTime_fee(List<ChargePrice.PriceTimeFee> time_fee) {
            this.time_fee = time_fee;
        }

        public List<ChargePrice.PricePowerFee> getPower_fee() {
            return power_fee;
        }

        public void setPower_fee(List<ChargePrice.PricePowerFee> power_fee) {
            this.power_fee = power_fee;
        }

        public int getFee_method() {
            return fee_method;
        }

        public void setFee_method(int fee_method) {
            this.fee_method = fee_method;
        }

        public int getFee_type() {
            return fee_type;
        }

        public void setFee_type(int fee_type) {
            this.fee_type = fee_type;
        }

        public List<chargeAmount> getCharge_amount() {
            return charge_amount;
        }

        /**
         * Converts each entry's amount to decimal text in list order; for example, amounts 30 and
         * 120 give "30" and "120". charge_amount must not be null because size() is called on it,
         * and an empty list gives an empty result.
         */
        public List<String> getChargeAmountTime() {
            List<String> temp = new ArrayList<>();
            for (int i = 0; i < charge_amount.size(); i++) {
                temp.add(new Integer(charge_amount.get(i).getAmount()).toString());
            }
            return temp;
        }


        public void setCharge_amount(List<chargeAmount> charge_amount) {
            this.charge_amount = charge_amount;
        }

    }

    /**
     * An inner class pairing an amount id string with an integer amount; it is used both by
     * temporaryPayment and by the top-level charge_amount list.
     */
    public class chargeAmount implements Serializable {
        public String amount_id;
        public int amount;

        public String getAmount_id() {
            return amount_id;
        }

        public void setAmount_id(String amount_id) {
            this.amount_id = amount_id;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }

    /**
     * Stays null until it is assigned, and getTemporary_payment returns it without checking, so
     * callers must handle null.
     */
    public temporaryPayment temporary_payment;

    public temporaryPayment getTemporary_payment() {
        return temporary_payment;
    }

    public void setTemporary_payment(temporaryPayment temporary_payment) {
        this.temporary_payment = temporary_payment;
    }

    public InsuranceConfig insurance_config;

    public InsuranceConfig getInsurance_config() {
        return insurance_config;
    }

    public void setInsurance_config(InsuranceConfig insurance_config) {
        this.insurance_config = insurance_config;
    }

    public ChargeProtocolConfig charge_protocol_config;

    public ChargeProtocolConfig getCharge_protocol_config() {
        return charge_protocol_config;
    }

    public void setCharge_protocol_config(ChargeProtocolConfig charge_protocol_config) {
        this.charge_protocol_config = charge_protocol_config;
    }

    /**
     * The top-level power fee list, distinct from temporaryPayment.power_fee.
     */
    public List<ChargePrice.PricePowerFee> power_fee;//电费;

    public List<ChargePrice.PricePowerFee> getPower_fee() {
        return power_fee;
    }

    public void setPower_fee(List<ChargePrice.PricePowerFee> power_fee) {
        this.power_fee = power_fee;
    }

    /**
     * Element type is left open as Object, so callers must cast each item.
     */
    public List<Object> electric_fee;
    public List<String> pay_type;
    /**
     * pay_config has only a getter, while pay_type also has a setter.
     */
    public List<PayConfigBean> pay_config;

    public int pay_method;

    public int getPay_method() {
        return pay_method;
    }

    public void setPay_method(int pay_method) {
        this.pay_method = pay_method;
    }


    public List<Object> getElectric_fee() {
        return electric_fee;
    }


    public List<String> getPay_type() {
        return pay_type;
    }

    public void setPay_type(List<String> pay_type) {
        this.pay_type = pay_type;
    }

    public List<PayConfigBean> getPay_config() {
        return pay_config;
    }


    /**
     * Returns time_fee, which is declared further down; a method may refer to a field declared
     * later.
     */
    public List<ChargePrice.PriceTimeFee> getTime_fee() {
        return time_fee;
    }


    /**
     * Top-level amount options, separate from temporaryPayment.charge_amount; unlike that class,
     * this level has no helper that converts the amounts to text.
     */
    public List<chargeAmount> charge_amount;

    public List<chargeAmount> getCharge_amount() {
        return charge_amount;
    }

    public void setCharge_amount(List<chargeAmount> charge_amount) {
        this.charge_amount = charge_amount;
    }

    public List<ChargePrice.PriceTimeFee> time_fee;// 充电收费策略


    public int hours;

    public int getHours() {
        return hours;
    }

    public int site_id;

    public int getSite_id() {
        return site_id;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }


    /**
     * Third-party discount values: the amount as text, the hours as an integer, and a flag.
     */
    public String discount_amount_by_3rd;

    public String getDiscount_amount_by_3rd() {
        return discount_amount_by_3rd;
    }

    public int discount_hour_by_3rd;

    public int getDiscount_hour_by_3rd() {
        return discount_hour_by_3rd;
    }

    /**
     * Starts at 1 for beans made with the constructor. It has no setter, so it changes only
     * through direct assignment to the public field.
     */
    public int discount_by_3rd = 1;

    public int getDiscount_by_3rd() {
        return discount_by_3rd;
    }


    public String community_name;

    public String getCommunity_name() {
        return community_name;
    }

    public String getCommunityName() {
        return community_name;
    }

    public int getDeviceId() {
        return device_id;
    }

    public int getDevice_id() {
        return device_id;
    }
    public String getDevice_name() {
        return device_name;
    }

    public String getDeviceName() {
        return device_name;
    }

    public String getHotline() {
        return hotline;
    }

    public String getOperation_short() {
        return operation_short;
    }

    public String getEquipment_code() {
        return equipment_code;
    }

    public void setEquipment_code(String equipment_code) {
        this.equipment_code = equipment_code;
    }

    public int getEquipment_type() {
        return equipment_type;
    }

    public String getManual() {
        return manual;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public String getDevice_uniq_no() {
        return device_uniq_no;
    }


    public int getSeat_hour() {
        return seat_hour;
    }

    public String getSeat_price() {
        return seat_price;
    }

    /**
     * Returns seat_max_cost under the name getSeat_max_cos, so callers must use that exact
     * spelling.
     */
    public String getSeat_max_cos() {
        return seat_max_cost;
    }

    public int getSeat_free_time() {
        return seat_free_time;
    }


}
