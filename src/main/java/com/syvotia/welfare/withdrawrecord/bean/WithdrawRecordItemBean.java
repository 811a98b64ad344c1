package com.syvotia.welfare.withdrawrecord.bean;

import java.io.Serializable;

/**
 * Filled by Gson from the server response.
 */
public class WithdrawRecordItemBean implements Serializable {

    public String amount;

    public int status;

    public String updatedAt;

    /**
     * Text shown for a record's status: 0 under review, 1 paid out, anything else failed.
     */
    public static String getDesbyStatus(int status) {
        if (status == 0) {
            return "审核中";
        } else if (status == 1) {
            return "已到账";
        }
        return "提现失败";
    }
}
