package com.syvotia.evcharge.http.result;

import java.io.Serializable;

/**
 * Payload of a file upload: where the uploaded file can be fetched.
 */
public class ResultSendUserInfoBean implements Serializable {
    public String file_url;

    public String getFile_url() {
        return file_url;
    }
}
