/*
 * Requests interstitial ads off the calling thread and holds the one rendered ad until it is
 * shown. requestAd queues an InsertAdTask, which loads with a listener built here. That listener
 * stores the rendered ad back through storeAdCallBack, and showAd consumes it.
 */
package app.game.ad;

import android.app.Activity;

import com.syvotia.common.utils.ThreadPoolUtils;
import com.fighter.loader.listener.InteractionExpressAdCallBack;
import com.fighter.loader.listener.InteractionExpressAdListener;

/**
 * 游戏-插屏广告管理类.
 */

public class InsertAdManager {
    public static final String TAG = "GameAdInsert";

    private String scene = "screenAd";


    private InteractionExpressAdCallBack adCallBack;

    /**
     * 请求广告 ，自动渲染.
     *
     * @param activity 正在展示广告的Activity
     * @param adId     广告id
     * @param callback 非必填
     * @param show     是否请求成功后展示
     */
    public void requestAd(Activity activity, String adId, boolean show, AdActions.AdCallback callback) {
        // Returns at once; validation and loading happen inside InsertAdTask on the pool.
        ThreadPoolUtils.execute(10, new InsertAdTask(this, adId, activity, show, callback));
    }

    public boolean showAd(Activity activity) {
        boolean isShowed = false;
        if (adCallBack != null) {
            isShowed = adCallBack.showInteractionExpressAd(activity);
            // The stored ad is dropped whether or not showing succeeded, so each rendered ad is
            // shown at most once. The method returns false when no ad is stored.
            adCallBack = null;
        }
        return isShowed;
    }

    public static InteractionExpressAdListener createInsertListener(InsertAdManager manager, String adId,
                                                                    Activity activity, boolean autoShow, AdActions.AdCallback callback) {
        return manager.buildListener(adId, activity, autoShow, callback);
    }

    public static String getScene(InsertAdManager manager) {
        return manager.scene;
    }

    /**
     * Each request gets a fresh listener bound to this manager.
     */
    private InteractionExpressAdListener buildListener(String adId, Activity activity, boolean autoShow, AdActions.AdCallback callback) {
        return new InsertAdListener(this, activity, adId, callback, autoShow);
    }

    public static InteractionExpressAdCallBack storeAdCallBack(InsertAdManager manager, InteractionExpressAdCallBack callBack) {
        manager.adCallBack = callBack;
        return callBack;
    }
}
