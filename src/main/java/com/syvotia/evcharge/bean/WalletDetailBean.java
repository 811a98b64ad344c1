/*
 * Holds one wallet transaction row as a serializable record. Its fields are public, so callers can
 * read or write them directly as well as through the accessors. Amounts and the date stay as
 * strings exactly as they were set, with no parsing or checks.
 */
package com.syvotia.evcharge.bean;

import java.io.Serializable;

public class WalletDetailBean implements Serializable {
    public String rechargeConsumption;//冲值和消费
    /**
     * Kept as an int with no range check, so getFeetype returns any value set here unchanged.
     */
    public int feetype;
    public String topUPAmount;//充值
    public String totalAmount;//交易金额
    public String walletDate;//交易时间


    public int getFeetype() {
        return feetype;
    }

    public String getRechargeConsumption() {
        return rechargeConsumption;
    }

    public String getTopUPAmount() {
        return topUPAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getwalletDate() {
        return walletDate;
    }

    public void setFeetype(int feetype) {
        this.feetype = feetype;
    }

    public void setRechargeConsumption(String rechargeConsumption) {
        this.rechargeConsumption = rechargeConsumption;
    }

    public void setTopUPAmount(String topUPAmount) {
        this.topUPAmount = topUPAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setwalletDate(String walletDate) {
        this.walletDate = walletDate;
    }
}
