// Stand-in for the Reaper ad SDK (not served): listener of a native ad's rendering.
package com.fighter.loader.listener;

public interface NativeAdRenderListener {
    void onRenderSuccess(NativeAdCallBack adCallBack);

    void onRenderFail(NativeAdCallBack adCallBack, String errMsg);
}
