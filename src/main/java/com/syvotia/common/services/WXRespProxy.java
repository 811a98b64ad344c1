/*
 * Singleton that passes each response info object to every registered callback. The instance is
 * created lazily by the holder class the first time getInstance() is called.
 */
package com.syvotia.common.services;

import java.util.ArrayList;

public class WXRespProxy {

    /**
     * No duplicates, because setWXRespCallback checks contains() before adding.
     */
    private ArrayList<WXRespCallback> mWxRespCallbacks = new ArrayList<>();

    public interface WXRespCallback {
        void onResp(WXRespInfo info);
    }

    private static class Holder {
        private static WXRespProxy instance = new WXRespProxy();
    }

    public static WXRespProxy getInstance() {
        return Holder.instance;
    }

    public void onResp(WXRespInfo info) {
        // Walks over a copy, so a callback can remove itself during dispatch without breaking the
        // loop.
        for (WXRespCallback callback : new ArrayList<>(mWxRespCallbacks)) {
            callback.onResp(info);
        }
    }

    public void removeWXRespCallback(WXRespCallback callback) {
        mWxRespCallbacks.remove(callback);
    }

    public void setWXRespCallback(WXRespCallback callback) {
        if (!mWxRespCallbacks.contains(callback)) {
            mWxRespCallbacks.add(callback);
        }
    }

    /**
     * Plain holder whose fields are filled by whoever calls onResp.
     */
    public static class WXRespInfo{
        public int errCode;
        public String errStr;
        public String openId;
        public String transaction;
        public int type;
    }
}
