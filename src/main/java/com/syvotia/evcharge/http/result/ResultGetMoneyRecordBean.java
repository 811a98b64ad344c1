package com.syvotia.evcharge.http.result;

import java.io.Serializable;
import java.util.List;

/**
 * One page of lottery cash transfer records and the total number of pages.
 */
public class ResultGetMoneyRecordBean implements Serializable {
    public int total_page;
    public List<Record> records;

    public int getTotal_page() {
        return total_page;
    }

    public List<Record> getRecords() {
        return records;
    }

    /**
     * One transfer: when it was made, the amount, where it went and its status (1 paying,
     * 2 received, 3 failed).
     */
    public static class Record implements Serializable {
        public String create_at;
        public String amount;
        public String account_to;
        public int status;

        public String getCreate_at() {
            return create_at;
        }

        public String getAmount() {
            return amount;
        }

        public String getAccount_to() {
            return account_to;
        }

        public int getStatus() {
            return status;
        }
    }
}
