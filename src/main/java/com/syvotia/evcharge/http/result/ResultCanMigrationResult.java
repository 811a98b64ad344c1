/*
 * Carries an operation_code, an int migrate_status and a list of WiteOperatorBean entries on top
 * of the inherited status fields.
 */
package com.syvotia.evcharge.http.result;

import com.syvotia.evcharge.bean.WiteOperatorBean;

import java.util.List;

public class ResultCanMigrationResult extends ResultBaseBean {

    public String operation_code;
    public int migrate_status;
    public List<WiteOperatorBean> white_operation;

    public int getMigrate_status() {
        return migrate_status;
    }

    public String getOperation_code() {
        return operation_code;
    }

    /**
     * The accessors for white_operation are named after the element type and not after the field,
     * so anything that looks for a getWhite_operation accessor finds none and has to use the
     * public field instead.
     */
    public List<WiteOperatorBean> getWiteOperatorBean() {
        return white_operation;
    }

    public void setMigrate_status(int migrate_status) {
        this.migrate_status = migrate_status;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public void setWiteOperatorBean(List<WiteOperatorBean> white_operation) {
        this.white_operation = white_operation;
    }

}
