/*
 * Implements the share library's callback with SDK helpers: BitmapUtils loads bitmaps, ShareUtils
 * builds share data, and StatsAgent sends events.
 */
package com.cmcm.cmgame;

import android.content.ContentValues;
import android.graphics.Bitmap;

import com.cmcm.cmgame.share.ShareUtils;
import com.cmcm.cmgame.sharelib.IShareModuleCallBack;
import com.cmcm.cmgame.utils.BitmapUtils;

import stats.report.core.client.api.StatsAgent;

final class ShareModuleCallback implements IShareModuleCallBack {
    @Override
    public Bitmap loadBitmap(String url) {
        return BitmapUtils.getBitmap(url);
    }

    @Override
    public String getShareData(int type, String arg1, String arg2, String arg3) {
        // The type and the three strings are passed to ShareUtils unchanged.
        return ShareUtils.buildShareData(type, arg1, arg2, arg3);
    }

    @Override
    public void report(String eventName, ContentValues payload, boolean a) {
        // The boolean flag is passed through to StatsAgent unchanged.
        StatsAgent.report(eventName, payload, a);
    }
}
