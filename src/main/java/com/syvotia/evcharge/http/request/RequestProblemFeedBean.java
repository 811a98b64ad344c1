/*
 * Request bean for a feedback submission holding an image list, an issue text and log content,
 * with setters only.
 */
package com.syvotia.evcharge.http.request;

import java.util.ArrayList;

public class RequestProblemFeedBean extends BaseRequestBean {

    public ArrayList<String> image_list;
    public String issue;
    public String log_content;


    /**
     * Keeps the caller's list reference as given, so later changes to that list show through this
     * bean.
     */
    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setLog_content(String log_content) {
        this.log_content = log_content;
    }

}
