/*
 * Request bean gathering the values for a prepayment call: an amount and amount_id, the target
 * device_id and port, equipment_type, pay_type, operation_code, an insurance_token,
 * discount_by_3rd and temporary_strategy_status. Every field is public and paired with a plain
 * getter and setter, so callers may set them either way. Nothing here validates or links the
 * fields; any consistency between them rests with the caller.
 */
package com.syvotia.evcharge.http.request;

public class RequestPrepaymentBean extends BaseRequestBean {

    /**
     * amount is an int and amount_id a String; they are separate fields, and setting one never
     * touches the other.
     */
    public int amount;
    public String amount_id;
    public int device_id;
    /**
     * The int fields default to 0 when never set, so an unset device_id, port or pay_type cannot
     * be told apart from an explicit 0.
     */
    public int discount_by_3rd;
    public int equipment_type;
    public String insurance_token;
    public String operation_code;
    public int pay_type;
    public int port;
    /**
     * temporary_strategy_status is a String rather than an int, so it stays null until set.
     */
    public String temporary_strategy_status;


    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAmount_id() {
        return amount_id;
    }

    public void setAmount_id(String amount_id) {
        this.amount_id = amount_id;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getDiscount_by_3rd() {
        return discount_by_3rd;
    }

    public void setDiscount_by_3rd(int discount_by_3rd) {
        this.discount_by_3rd = discount_by_3rd;
    }

    public int getEquipment_type() {
        return equipment_type;
    }

    public void setEquipment_type(int equipment_type) {
        this.equipment_type = equipment_type;
    }

    public String getInsurance_token() {
        return insurance_token;
    }

    public void setInsurance_token(String insurance_token) {
        this.insurance_token = insurance_token;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getTemporary_strategy_status() {
        return temporary_strategy_status;
    }

    public void setTemporary_strategy_status(String temporary_strategy_status) {
        this.temporary_strategy_status = temporary_strategy_status;
    }

}
