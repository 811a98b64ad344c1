/*
 * Holds a text template and a start time that callers may set. toString puts whole elapsed minutes
 * in place of every "$". It returns the text unchanged when the text is empty or null, the start
 * time is missing, or there is no "$".
 */
package com.syvotia.evcharge.ui.view;

import android.text.TextUtils;

import java.util.Date;

public class TextContentFormatter {

    public final String text;
    public Date startTime;

    public TextContentFormatter(String text) {
        this.text = text;
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(this.text);
    }

    /**
     * Replaces "$" in the text with the minutes elapsed since the start time.
     */
    @Override
    public String toString() {
        String result = this.text;
        if (hasText() && this.startTime != null && result.contains("$")) {
            Date bootTime = this.startTime;
            // Integer division truncates: 150,000 ms elapsed gives 2, and 59,999 ms gives 0.
            String timeStr = String.valueOf((int) ((new Date(System.currentTimeMillis()).getTime() - bootTime.getTime()) / 60000));
            result = result.replace("$", timeStr);
        }
        return result;
    }
}
