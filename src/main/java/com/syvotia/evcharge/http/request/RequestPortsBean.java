/*
 * Request bean adding an int device_id to BaseRequestBean, reached through camelCase accessors.
 */
package com.syvotia.evcharge.http.request;

import java.util.HashMap;

public class RequestPortsBean extends BaseRequestBean {

    public int device_id;

    public int getDeviceId() {
        return device_id;
    }

    public void setDeviceId(int device_id) {
        this.device_id = device_id;
    }

    /**
     * Returns exactly what BaseRequestBean.toMap builds; nothing specific to this class is added
     * in the override.
     */
    @Override
    public HashMap<String, String> toMap() {
        return super.toMap();
    }
}
