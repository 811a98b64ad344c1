// Stand-in for the ShanYan one-key login SDK (not served, names as the app calls them): the one-key login manager. One-key login is not available here: init, pre-fetch and opening
// the authorisation page answer failure on the main thread, so the app's own login path is used.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.d_2;
import com.chuanglan.shanyan_sdk.listener.e_2;
import com.chuanglan.shanyan_sdk.listener.g_2;
import com.chuanglan.shanyan_sdk.listener.h_2;

public class a_2 {

    /** Failure code the SDK gives when one-key login cannot be used. */
    private static final int CODE_UNAVAILABLE = 1023;
    private static final String MSG_UNAVAILABLE = "{\"innerCode\":1023,\"innerDesc\":\"one-key login not available\"}";

    private static final a_2 INSTANCE = new a_2();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private com.chuanglan.shanyan_sdk.tool.d_2 mPortraitConfig;
    private com.chuanglan.shanyan_sdk.tool.d_2 mLandscapeConfig;
    private boolean mLoadingVisible;

    public static a_2 b() {
        return INSTANCE;
    }

    /** Init: answers failure. */
    public void a(Context context, String appId, final e_2 listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
            }
        });
    }

    /** Phone number pre-fetch: answers failure. */
    public void a(final d_2 listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
            }
        });
    }

    /** Authorisation page look (portrait, landscape). */
    public void a(com.chuanglan.shanyan_sdk.tool.d_2 portrait, com.chuanglan.shanyan_sdk.tool.d_2 landscape) {
        mPortraitConfig = portrait;
        mLandscapeConfig = landscape;
    }

    /** Opens the authorisation page: it cannot open, so only the open listener hears a failure. */
    public void a(boolean finishOnLogin, final h_2 openListener, g_2 loginListener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                openListener.a(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
            }
        });
    }

    /** Closes the authorisation page; none is open. */
    public void a() {
    }

    /** Drops the registered listeners; none are kept. */
    public void e() {
    }

    /** Shows or hides the loading view of the authorisation page. */
    public void m(boolean visible) {
        mLoadingVisible = visible;
    }
}
