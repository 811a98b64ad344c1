// Stand-in for the HMS Scan Kit (not served): one decoded barcode.
package com.huawei.hms.ml.scan;

public class HmsScan {

    public String originalValue;
    public String showResult;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
        this.showResult = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
