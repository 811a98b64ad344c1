/*
 * Request bean that takes the device number in its constructor and stores it in device_uniq_no.
 */
package com.syvotia.evcharge.http.request;

public class RequestStationInfoBean extends BaseRequestBean {

    public RequestStationInfoBean(String DeviceNo) {
        this.device_uniq_no = DeviceNo;
    }

    public String device_uniq_no;

    public String getDeviceNo() {
        return device_uniq_no;
    }
}
