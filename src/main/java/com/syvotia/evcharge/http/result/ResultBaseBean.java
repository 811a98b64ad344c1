/*
 * Serves as the base of the result beans shown here and holds status_code and status_desc as
 * strings. Subclasses inherit both fields and Serializable.
 */
package com.syvotia.evcharge.http.result;

import java.io.Serializable;

public class ResultBaseBean implements Serializable {
    /**
     * status_code is a String, so checks against a code have to use equals and must allow for
     * null.
     */
    public String status_code;
    public String status_desc;

    public String getStatus_code() {
        return status_code;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }
}
