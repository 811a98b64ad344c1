package com.syvotia.welfare.withdraw.data.bean;

import java.io.Serializable;

/**
 * Filled by Gson from the server response.
 */
public class WithDrawBean implements Serializable {

    public int code;

    public String msg;

    public int moduleId;

    public String statusTitle;

    public String buttonTitle;

    public String errorTitle;

    public int taskCount;

    public int finishTaskCount;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public int getFinishTaskCount() {
        return finishTaskCount;
    }
}
