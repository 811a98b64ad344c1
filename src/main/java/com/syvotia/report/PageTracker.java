package com.syvotia.report;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

/**
 * Remembers the last page so every page start is paired with an end for the page before it.
 */
public class PageTracker {
    private String currentPage;
    private String previousPage;

    public static PageTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PageTracker() {
    }


    /**
     * A null context falls back to Utils.getApp(). If that is also null, nothing changes. An empty name
     * ends the previous page, starts none, and is stored, so the next call ends nothing.
     */
    public void setCurrentPage(Context context, String pageName) {
        if (context == null) {
            context = Utils.getApp();
        }
        if (context == null) {
            return;
        }
        currentPage = pageName;
        if (!TextUtils.isEmpty(previousPage)) {
            BReport.get().onPageEnd(context, 0, previousPage);
        }
        if (!TextUtils.isEmpty(currentPage)) {
            BReport.get().onPageStart(context, 0, currentPage);
        }
        previousPage = currentPage;
    }

    private static final class SingletonHolder {
        private static final PageTracker INSTANCE = new PageTracker();
    }

}
