// Stand-in for the Reaper ad SDK (not served): listener of interstitial (interaction express) ad requests; the stand-in only ever calls onFailed.
package com.fighter.loader.listener;

import java.util.List;

public interface InteractionExpressAdListener {
    void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> list);

    void onFailed(String requestId, String errMsg);

    void onRenderFail(InteractionExpressAdCallBack callBack, String msg, int code);

    void onRenderSuccess(InteractionExpressAdCallBack callBack);

    void onAdShow(InteractionExpressAdCallBack callBack);

    void onAdClicked(InteractionExpressAdCallBack callBack);

    void onAdClosed(InteractionExpressAdCallBack callBack);
}
