/*
 * Builds banner requests for the ad position configured under 0_native_banner_301. The singleton
 * routes them through one shared AdCacheRequest, so cached banners and running loads are tracked
 * per position across calls. requestBanner computes the size specs, and loadBannerAd passes them
 * on with the banner policy. preloadBanner first reports a page view for the position and then
 * requests the banner.
 */
package com.syvotia.main.wanhui;

import android.app.Activity;
import android.text.TextUtils;

import com.syvotia.common.utils.DensityUtils;
import com.syvotia.common.utils.DeviceUtils;
import com.syvotia.config.base.AdConfig;
import com.syvotia.config.base.BaseModuleManager;
import com.syvotia.main.R;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;
import com.fighter.loader.listener.BannerPositionAdCallBack;

import java.util.HashMap;

public class BannerAdManager {

    private static class Holder {
        private static BannerAdManager INSTANCE = new BannerAdManager();
    }

    public static BannerAdManager getInstance() {
        return BannerAdManager.Holder.INSTANCE;
    }

    private BannerAdManager() {
    }

    private AdCacheRequest<BannerPositionAdCallBack> cacheRequest = new AdCacheRequest<BannerPositionAdCallBack>();

    /**
     * When no config exists for the key, nothing happens and the callback is never called.
     */
    public void requestBanner(Activity activity, AdCacheRequest.AdCacheCallback<BannerPositionAdCallBack> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        AdConfig adConfig = BaseModuleManager.getAdConfig("0_native_banner_301");
        if (adConfig != null) {
            String positionId = String.valueOf(adConfig.getAdvPositionId());
            // The width is the screen width minus the left margin on both sides, passed through
            // px2dp. For example, a 1080 px screen and a 48 px margin give 984 px before
            // conversion.
            int horinzonMargin = activity.getResources().getDimensionPixelSize(R.dimen.main_exit_dialog_margin_left) * 2;
            int screenWidth = DeviceUtils.getScreenWidth(activity.getApplicationContext());
            int dpWidth = (int)DensityUtils.px2dp(activity, screenWidth-horinzonMargin);
            // These keys match what AdCacheRequest.loadAd reads: size must be an AdSize and width
            // an Integer.
            params.put("size", ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W300xH200);
            params.put("width", dpWidth);
            loadBannerAd(activity, positionId, params, callback);
        }
    }

    public void loadBannerAd(Activity activity, String positionId, HashMap<String, Object> params, AdCacheRequest.AdCacheCallback<BannerPositionAdCallBack> callback) {
        cacheRequest.requestInterAd(activity, positionId, AdCacheRequest.REQUEST_POLICY.BANNER_POSTION, params, callback);
    }

    public void preloadBanner(Activity activity, AdCacheRequest.AdCacheCallback<BannerPositionAdCallBack> callback) {
        AdConfig adConfig = BaseModuleManager.getAdConfig("0_native_banner_301");
        if (adConfig == null) {
            return;
        }
        String advPositionId = String.valueOf(adConfig.getAdvPositionId());
        if (TextUtils.isEmpty(advPositionId)) {
            return;
        }
        ReaperAdSDK.getLoadManager().reportPV(advPositionId);
        requestBanner(activity, callback);
    }
}
