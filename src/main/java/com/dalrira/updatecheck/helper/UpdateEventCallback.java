package com.dalrira.updatecheck.helper;

import android.content.Context;

import java.util.Map;

/**
 * Receives the update check's statistic events, for the app to forward to its own reporting.
 */
public interface UpdateEventCallback {
    void onEvent(Context context, String eventId, Map<String, String> map);
}
