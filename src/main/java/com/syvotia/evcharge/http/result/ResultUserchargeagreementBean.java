/*
 * Adds one public string, res_url, to the shared result type; it can be read directly or through
 * its accessors.
 */
package com.syvotia.evcharge.http.result;

public class ResultUserchargeagreementBean extends ResultBaseBean {

    public String res_url;

    public String getRes_url() {
        return res_url;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }
}
