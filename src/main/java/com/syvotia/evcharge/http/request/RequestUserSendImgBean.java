/*
 * Request bean holding a java.io.File and an int upload_type, each with a getter and setter.
 */
package com.syvotia.evcharge.http.request;

import java.io.File;

public class RequestUserSendImgBean extends BaseRequestBean {

    /**
     * Holds a reference to a File object; the file's contents are neither read nor checked here.
     */
    public File file;
    public int upload_type; // 上传类型


    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getUpload_type() {
        return upload_type;
    }

    public void setUpload_type(int upload_type) {
        this.upload_type = upload_type;
    }
}
