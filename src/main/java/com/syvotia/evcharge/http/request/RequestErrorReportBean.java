/*
 * Fault report with a device flag, a list of fault types, a description and a list of images.
 */
package com.syvotia.evcharge.http.request;

import java.util.ArrayList;
import java.util.List;

/**
 * description ： 上报设备故障接口入参
 */
public class RequestErrorReportBean extends BaseRequestBean {

    public String device_flag;
    /**
     * toMap sends the list as one string from its toString, so types 1 and 3 become "[1, 3]".
     * getFault_type returns this same list object typed as a List.
     */
    public ArrayList<Integer> fault_type;
    public String fault_description;
    public ArrayList<String> image_list;

    public String getDevice_flag() {
        return device_flag;
    }

    public List<Integer> getFault_type() {
        return fault_type;
    }

    public void setDevice_flag(String device_flag) {
        this.device_flag = device_flag;
    }

    public void setFault_description(String fault_description) {
        this.fault_description = fault_description;
    }

    public void setFault_type(ArrayList<Integer> fault_type) {
        this.fault_type = fault_type;
    }

    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }
}
