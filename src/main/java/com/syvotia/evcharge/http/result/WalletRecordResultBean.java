/*
 * Carries one wallet transaction record: fee amount and type, the balances involved, charge time,
 * record id and trade time, on top of what ResultBaseBean holds. Every field is public, but only
 * fee_type_msg has a setter, so the other fields are filled by direct assignment and read through
 * getters.
 */
package com.syvotia.evcharge.http.result;

public class WalletRecordResultBean extends ResultBaseBean {
    /**
     * Money values here are strings and must be parsed before any arithmetic.
     */
    public String direct_balance;
    public String fee_amount;
    public int fee_type;
    public String fee_type_msg;
    public String given_balance;
    public int real_charge_time;
    public int record_id;
    public String total_amount;
    public String trade_time;

    public String getDirect_balance() {
        return this.direct_balance;
    }

    public String getFee_amount() {
        return this.fee_amount;
    }

    public int getFee_type() {
        return this.fee_type;
    }

    public String getFee_type_msg() {
        return this.fee_type_msg;
    }

    public String getGiven_balance() {
        return this.given_balance;
    }

    public int getReal_charge_time() {
        return this.real_charge_time;
    }

    public int getRecord_id() {
        return this.record_id;
    }

    public String getTotal_amount() {
        return this.total_amount;
    }

    public String getTrade_time() {
        return this.trade_time;
    }

    /**
     * The only setter, so code can replace the text paired with fee_type after the record is read.
     */
    public void setFee_type_msg(String fee_type_msg) {
        this.fee_type_msg = fee_type_msg;
    }
}
