/*
 * Tracks the current page name in a process-wide singleton and turns each page change into an end
 * report for the previous page and a start report for the new one.
 */
package com.syvotia.report;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

public class ReprotPageManager {
    public static final class Holder {
        public static final ReprotPageManager INSTANCE = new ReprotPageManager();
    }

    private ReprotPageManager() {

    }

    public static ReprotPageManager getInstance() {
        return Holder.INSTANCE;
    }

    public String mPageName;
    public String mPrePageName;

    /**
     * 页面访问统计
     */
    public void reportPageChange(Context ctx, String pageName) {

        // With no context given, the application from Utils.getApp is used; if that is also null
        // the change is ignored and both names stay as they were.
        if (ctx == null) {
            ctx = Utils.getApp();
        }
        if (ctx == null) {
            return;
        }
        mPageName = pageName;
        if (!TextUtils.isEmpty(mPrePageName)) {
            BReport.get().onPageEnd(ctx, 0, mPrePageName);
        }

        if (!TextUtils.isEmpty(mPageName)) {
            BReport.get().onPageStart(ctx, 0, mPageName);
        }
        // An empty name is still stored, so after "A" then "" the next change ends nothing and
        // only starts the new page.
        mPrePageName = mPageName;
    }
}
