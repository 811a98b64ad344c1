package com.dalrira.news.initial;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * Answer of the news endpoint's config api. parameters go into the "parameters" section of the
 * module's Config.
 */
@Keep
public class CfgResponse {
    public AdsenseContent adsense_content;
    public Map<String, Object> parameters;

    @Keep
    public static class AdsenseContent {
        public String adsense_name;
    }
}
