/*
 * Loads and shows interstitial ads for four placements: sign, task, hover box and day withdraw.
 * The load methods resolve the placement's id and ask the shared loader for an ad with no
 * callback. The show methods resolve the same id, send a page-view report to ReaperLoadManager,
 * then ask the loader again with a callback. If the activity is still alive, that callback shows
 * the ad, at once requests the next ad for the same placement, and records a display event. An id
 * that comes out as "-1" (the default of every id field in WelfareManager) or as an empty string
 * stops both paths before any request.
 */
package com.syvotia.welfare.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvotia.welfare.AppContextHolder;
import com.syvotia.welfare.WelfareAdCacheRequest;
import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.analytics.Action;
import com.syvotia.welfare.analytics.Attribute;
import com.syvotia.welfare.common.WelfareManager;
import com.syvotia.welfare.withdraw.WithDrawManager;
import com.fighter.loader.ReaperLoadManager;
import com.fighter.loader.listener.InteractionExpressAdCallBack;

/**
 *
 * 插屏广告控制类(签到页的插屏 + 任务页的插屏 + 悬浮宝箱的插屏)
 *
 */
public class WelfareInteractionAds {

    public static final String TAG = "WelfareInteractionAds";

    /**
     * Every load and show request for every Type goes through this one loader, and destroy calls
     * release on it.
     */
    public WelfareAdCacheRequest<InteractionExpressAdCallBack> interactionAdLoader = new WelfareAdCacheRequest<>();

    // 加载广告Type
    public enum Type {
        /**
         * Each constant selects where the id is read. The first three come from WelfareManager
         * getters and DAY_WITHDRAW from WithDrawManager.ad_inter_day_withdraw. The constant's name
         * is also the attribute on the request analytics event.
         */
        SIGN,
        TASK,
        HOVER_BOX,
        DAY_WITHDRAW
    }

    /**
     * Taken once in the constructor and used only for reportPV in showInteractionAd.
     */
    public final ReaperLoadManager reaperLoadManager;

    public static class SingletonHolder {

        /**
         * Built when SingletonHolder is first initialised, so the constructor reads
         * AppContextHolder's load manager at that moment; AppContextHolder must already hold it by
         * then.
         */
        public static WelfareInteractionAds instance = new WelfareInteractionAds();

        public static WelfareInteractionAds getInstance() {
            return instance;
        }
    }

    public static WelfareInteractionAds getInstance() {
        return WelfareInteractionAds.SingletonHolder.getInstance();
    }

    public WelfareInteractionAds() {
        reaperLoadManager = AppContextHolder.getInstance().getLoadManager();
    }

    /**
     * Releases the loader that all four placements share.
     */
    public void destroy(){
       interactionAdLoader.release();
    }

    /**
     * The load methods only prefetch, since the loader gets a null callback. Each one is also
     * called from its show callback to refill the placement after an ad is shown.
     */
    public void loadDayWithdrawAd(Activity activity) {
        requestInteractionAd(activity, Type.DAY_WITHDRAW);
    }

    public void loadHoverBoxAd(Activity activity) {
        requestInteractionAd(activity, Type.HOVER_BOX);
    }

    public void loadSignAd(Activity activity) {
        requestInteractionAd(activity, Type.SIGN);
    }

    public void loadTaskAd(Activity activity) {
        requestInteractionAd(activity, Type.TASK);
    }

    public void showDayWithdrawAd(Activity activity) {
        // The loader hands the ad to onLoaded, and only there is it actually shown.
        showInteractionAd(activity, Type.DAY_WITHDRAW, new WelfareAdCacheRequest.LoadCallback<InteractionExpressAdCallBack>() {
            @Override
            public void onLoaded(InteractionExpressAdCallBack interactionExpressAdCallBack) {
                // A null ad or a finishing activity skips all three steps, so nothing is shown, no
                // refill is requested and no display is reported.
                if (interactionExpressAdCallBack != null && !activity.isFinishing()) {
                    interactionExpressAdCallBack.showInteractionExpressAd(activity);
                    //广告回来自动 申请新的插屏广告
                    loadDayWithdrawAd(activity);
                    // Display labels are short strings ("day", "hoverBox", "sign", "task"), not
                    // the Type names used on the request event.
                    reportDisplay("day");
                }
            }

            @Override
            public void onClosed() {

            }
        });
    }

    /**
     * Same flow as showDayWithdrawAd, using the HOVER_BOX id and the "hoverBox" display label.
     */
    public void showHoverBoxAd(Activity activity) {

        showInteractionAd(activity, Type.HOVER_BOX, new WelfareAdCacheRequest.LoadCallback<InteractionExpressAdCallBack>() {
            @Override
            public void onLoaded(InteractionExpressAdCallBack interactionExpressAdCallBack) {
                if (interactionExpressAdCallBack != null && !activity.isFinishing()) {
                    interactionExpressAdCallBack.showInteractionExpressAd(activity);
                    //广告回来自动 申请新的插屏广告
                    loadHoverBoxAd(activity);
                    reportDisplay("hoverBox");
                }
            }

            @Override
            public void onClosed() {
            }
        });
    }

    /**
     * Same flow as showDayWithdrawAd, using the SIGN id and the "sign" display label.
     */
    public void showSignAd(Activity activity) {
        showInteractionAd(activity, Type.SIGN, new WelfareAdCacheRequest.LoadCallback<InteractionExpressAdCallBack>() {
            @Override
            public void onLoaded(InteractionExpressAdCallBack interactionExpressAdCallBack) {
                if (interactionExpressAdCallBack != null && !activity.isFinishing()) {
                    interactionExpressAdCallBack.showInteractionExpressAd(activity);
                    //广告回来自动 申请新的插屏广告
                    loadSignAd(activity);
                    reportDisplay("sign");
                }
            }

            @Override
            public void onClosed() {

            }
        });
    }

    /**
     * Same flow as showDayWithdrawAd, using the TASK id and the "task" display label.
     */
    public void showTaskAd(Activity activity) {
        showInteractionAd(activity, Type.TASK, new WelfareAdCacheRequest.LoadCallback<InteractionExpressAdCallBack>() {
            @Override
            public void onLoaded(InteractionExpressAdCallBack interactionExpressAdCallBack) {
                if (interactionExpressAdCallBack != null && !activity.isFinishing()) {
                    interactionExpressAdCallBack.showInteractionExpressAd(activity);
                    //广告回来自动 申请新的插屏广告
                    loadTaskAd(activity);
                    reportDisplay("task");
                }
            }

            @Override
            public void onClosed() {

            }
        });
    }


    /**
     * For example, SIGN with the default mSignInteractionAd of -1 gives "-1", which is logged and
     * then dropped. If that id was set to 5001, the result is "5001": a request event tagged
     * "SIGN" is sent, then a prefetch.
     */
    private void requestInteractionAd(Context context, WelfareInteractionAds.Type interAdType) {
        String interAd = "";
        // The three WelfareManager getters return int, so appending "" never yields an empty
        // string for them. For those placements only the "-1" check can stop the request.
        switch (interAdType) {
            case SIGN:
                interAd = WelfareManager.getSignInteractionAd() + "";
                break;
            case TASK:
                interAd = WelfareManager.getTaskInteractionAd() + "";
                break;
            case HOVER_BOX:
                interAd = WelfareManager.getTaskBoxInteractionAd() + "";
                break;
            case DAY_WITHDRAW:
                interAd = WithDrawManager.ad_inter_day_withdraw + "";
                break;
        }

        if (TextUtils.isEmpty(interAd)) {
            return;
        } else {
            WelfareLog.logInfoWithTag(TAG, interAdType.name() + ", requestInterAd = " + interAd);
            // Only the exact text "-1" is rejected; any other number, negative ones included, goes
            // on to a request.
            if (interAd.equals("-1")) {
                return;
            }
        }
        // The request event is recorded only for ids that passed both checks, and before the
        // loader is called.
        Action.INTERACTION_AD_REQUEST.put(Attribute.ATTR.with(interAdType.name())).anchor(AppContextHolder.getInstance().getAppContext());
        interactionAdLoader.requestInteractionAd(context,interAd,null);

    }


    /**
     * Resolves the id the same way as requestInteractionAd; DAY_WITHDRAW's id comes from
     * WithDrawManager. The callback decides whether the ad is shown.
     */
    private void showInteractionAd(Context context, WelfareInteractionAds.Type interAdType, WelfareAdCacheRequest.LoadCallback<InteractionExpressAdCallBack> callback) {
        String interAd = "";
        switch (interAdType) {
            case SIGN:
                interAd = WelfareManager.getSignInteractionAd() + "";
                break;
            case TASK:
                interAd = WelfareManager.getTaskInteractionAd() + "";
                break;
            case HOVER_BOX:
                interAd = WelfareManager.getTaskBoxInteractionAd() + "";
                break;
            case DAY_WITHDRAW:
                interAd = WithDrawManager.ad_inter_day_withdraw + "";
                break;
        }

        if (TextUtils.isEmpty(interAd)) {
            return;
        } else {
            WelfareLog.logInfoWithTag(TAG, interAdType.name() + ", showInterAd = " + interAd);
            if (interAd.equals("-1")) {
                return;
            }
        }
        //上报显示插屏广告
        reaperLoadManager.reportPV(interAd);
        interactionAdLoader.requestInteractionAd(context,interAd,callback);

    }

    private void reportDisplay(String type){
        Action.INTERACTION_AD_DISPLAY.put(Attribute.ATTR.with(type)).anchor(AppContextHolder.getInstance().getAppContext());
    }

}
