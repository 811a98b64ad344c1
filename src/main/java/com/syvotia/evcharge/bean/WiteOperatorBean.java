/*
 * A serializable pair of strings, white_operation_code and white_operation_short, kept in public
 * fields with matching getters and setters. The second field is declared after its accessors,
 * which Java allows.
 */
package com.syvotia.evcharge.bean;

import java.io.Serializable;

public class WiteOperatorBean implements Serializable {
    public String white_operation_code;

    public String getWhite_operation_code() {
        return white_operation_code;
    }

    public void setWhite_operation_code(String white_operation_code) {
        this.white_operation_code = white_operation_code;
    }

    public String getWhite_operation_short() {
        return white_operation_short;
    }

    public void setWhite_operation_short(String white_operation_short) {
        this.white_operation_short = white_operation_short;
    }

    public String white_operation_short;
}
