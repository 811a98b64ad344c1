/*
 * Sends named events through BReport, each with a map of string attributes. Most events go through
 * report, which always adds st and mt and adds source only when one is given. The shortcut and
 * open-result events carry the start way instead.
 */
package com.dalrira.news.utils;

import android.content.Context;

import com.syvotia.report.BReport;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the events of the K news guide pages through the app's reporter, under the news module
 * id. st and mt are the stored show interval and max show times.
 */
public class EventReporter {
    private static final int MODULE_ID = 7;

    /**
     * One shared instance, which holds no state.
     */
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void reportPageShow(Context context, String st, String mt) {
        report(context, "k_news_page_show", st, mt, null);
    }

    public void reportPageClick(Context context, String st, String mt) {
        report(context, "k_news_page_click", st, mt, null);
    }

    public void reportShowWithSource(Context context, String st, String mt, String source) {
        report(context, "k_news_retain_show", st, mt, source);
    }

    public void reportClickWithSource(Context context, String st, String mt, String source) {
        report(context, "k_news_retain_click", st, mt, source);
    }

    /**
     * Takes source before st and mt, unlike reportShowWithSource and reportClickWithSource.
     */
    public void reportDownloadClick(Context context, String source, String st, String mt) {
        report(context, "k_news_download_click", st, mt, source);
    }

    public void reportShortcutCreated(Context context, String startWay) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("startWay", startWay);
        BReport.get().onEvent(context, MODULE_ID, "k_news_shortcut_created", attributes);
    }

    public void reportOpenResult(Context context, String startWay, boolean success, String message) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("startWay", startWay);
        // Sent as the text "true" or "false".
        attributes.put("result", String.valueOf(success));
        // A null message is sent as the text "null".
        attributes.put("message", String.valueOf(message));
        BReport.get().onEvent(context, MODULE_ID, "k_news_open_result", attributes);
    }

    private void report(Context context, String eventId, String st, String mt, String source) {
        Map<String, String> attributes = new HashMap<>();
        // st and mt are added even when they are null.
        attributes.put("st", st);
        attributes.put("mt", mt);
        // Without a source, the key is left out instead of being sent empty.
        if (source != null) {
            attributes.put("source", source);
        }
        BReport.get().onEvent(context, MODULE_ID, eventId, attributes);
    }
}
