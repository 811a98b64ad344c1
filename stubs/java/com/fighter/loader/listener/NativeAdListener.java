// Stand-in for the Reaper ad SDK (not served): listener of native ad requests; the stand-in only ever calls onFailed.
package com.fighter.loader.listener;

import java.util.List;

public interface NativeAdListener {
    void onAdLoadedNative(List<NativeAdCallBack> ads);

    void onFailed(String requestId, String errMsg);

    void onNativeAdShow(NativeAdCallBack adCallBack);

    void onNativeAdClick(NativeAdCallBack adCallBack);

    void onNativeAdDismiss(NativeAdCallBack adCallBack);
}
