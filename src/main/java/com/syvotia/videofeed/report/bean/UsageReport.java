package com.syvotia.videofeed.report.bean;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * Seconds of video watched in one span, with its source in ext.
 */
@Keep
public class UsageReport extends BaseReport {
    private long progress;
    private HashMap<String, String> ext;

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setExt(HashMap<String, String> ext) {
        this.ext = ext;
    }
}
