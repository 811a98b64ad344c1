// Stand-in for the Reaper ad SDK (not served): listener of banner ad requests; the stand-in only ever calls onFailed.
package com.fighter.loader.listener;

import java.util.List;

public interface BannerPositionAdListener {
    void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> list);

    void onFailed(String requestId, String errMsg);

    void onRenderFail(BannerPositionAdCallBack callBack, String msg, int code);

    void onRenderSuccess(BannerPositionAdCallBack callBack);

    void onAdShow(BannerPositionAdCallBack callBack);

    void onAdClicked(BannerPositionAdCallBack callBack);

    void onDislike(BannerPositionAdCallBack callBack, String value);
}
