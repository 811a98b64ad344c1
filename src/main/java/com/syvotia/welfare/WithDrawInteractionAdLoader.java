/*
 * Wraps the ad SDK's load manager to request interaction express ads for a numeric ad position.
 * The manager is fetched once in the constructor and checked before each request. The listener
 * passed in receives the SDK's results. reloadAd runs the same request again.
 */
package com.syvotia.welfare;

import android.app.Activity;

import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.ReaperLoadManager;
import com.fighter.loader.adspace.ReaperAdSpace;
import com.fighter.loader.listener.InteractionExpressAdCallBack;
import com.fighter.loader.listener.InteractionExpressAdListener;

public class WithDrawInteractionAdLoader {

    public final ReaperLoadManager loadManager;
    public static final String TAG = "WithDrawInteractionAds";
    /**
     * Public and never assigned in this class; it stays null unless set from outside.
     */
    public InteractionExpressAdCallBack adCallBack;

    public WithDrawInteractionAdLoader() {
        loadManager = ReaperAdSDK.getLoadManager();
    }

    public void requestAd(Activity activity, int adPositionId, InteractionExpressAdListener listener) {
        // With no manager the request ends after a warning, and the listener is never called.
        if (null == loadManager) {
            WelfareLog.logWarnWithTag(TAG, "mReaperLoadMgr == null");
            return;
        }

        // The SDK identifies ad spaces by string, so the int id becomes its decimal text, e.g.
        // 1024 becomes "1024".
        String codeId = String.valueOf(adPositionId);
        WelfareLog.logWarnWithTag(TAG, "request adPositionId = " + codeId);
        if (codeId.isEmpty()) {
            WelfareLog.logWarnWithTag(TAG, "adPositionId is empty");
            return;
        }

        ReaperAdSpace adSpace = new ReaperAdSpace(codeId);
        // The load goes through a fresh getLoadManager() call; the field is used only for the null
        // check above.
        ReaperAdSDK.getLoadManager().loadInteractionAd(adSpace, listener);
    }

    public void reloadAd(Activity activity, int adPositionId, InteractionExpressAdListener listener) {
        // Reloading is identical to a new request for the same position.
        requestAd(activity,adPositionId,listener);
    }

}
