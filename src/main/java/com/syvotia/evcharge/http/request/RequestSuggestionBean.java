/*
 * Request bean for a suggestion: an image list, the suggestion text and a list of integer
 * categories, all set through setters only.
 */
package com.syvotia.evcharge.http.request;

import java.util.ArrayList;

public class RequestSuggestionBean extends BaseRequestBean {

    public ArrayList<String> image_list;
    public String suggest;
    public ArrayList<Integer> suggest_category;


    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    /**
     * The category list is kept by reference, not copied.
     */
    public void setSuggest_category(ArrayList<Integer> suggest_category) {
        this.suggest_category = suggest_category;
    }
}
