/*
 * Holds station identity values as public fields: device number, operation code and short name, an
 * int equipment_type and a service phone string. It has getters but no setters, so values arrive
 * only through direct writes to the public fields.
 */
package com.syvotia.evcharge.http.result;

import java.io.Serializable;

public class ResponseStationNoBean implements Serializable {

    public String device_uniq_no;
    public String operation_code;
    public int equipment_type;
    public String service_tel;
    public String operation_short;

    /**
     * This returns the same field as getDevice_uniq_no, offering a second name for the device
     * number.
     */
    public String getDeviceNo() {
        return device_uniq_no;
    }

    public String getDevice_uniq_no() {
        return device_uniq_no;
    }

    public int getEquipment_type() {
        return equipment_type;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public String getOperation_short() {
        return operation_short;
    }

    public String getService_tel() {
        return service_tel;
    }
}
