/*
 * Adds one res_url string to the status_code and status_desc pair inherited from ResultBaseBean.
 */
package com.syvotia.evcharge.http.result;

public class CommomProblemBeanResultBean extends ResultBaseBean {
    public String res_url;

    public String getRes_url() {
        return res_url;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }
}
