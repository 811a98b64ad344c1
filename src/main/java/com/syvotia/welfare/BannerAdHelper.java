/*
 * Builds the welfare page's carousel banners and requests banner ads for that position.
 * createBannerViews adds at most two image banners, one for each of the scratch and share routes
 * that ARouter resolves to a Fragment. It wires their clicks to navigation and analytics, and the
 * share banner first checks for login. Both load methods take the ad position from
 * WelfareManager.getTaskBannerAd and pass it, with a fixed 600x150 left-text, right-picture size,
 * to the shared WelfareAdCacheRequest.
 */
package com.syvotia.welfare;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.welfare.analytics.Action;
import com.syvotia.welfare.common.WelfareManager;
import com.bumptech.glide.Glide;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;
import com.fighter.loader.listener.AdCallBack;

import java.util.ArrayList;
import java.util.List;

public class BannerAdHelper {
    public static final int BANNER_COUNT = 4;
    /**
     * Created once per helper in the constructor; both load methods reuse it, so requests made
     * through getInstance share one loader.
     */
    public WelfareAdCacheRequest<List<AdCallBack>> adLoader;
    public final ReaperBannerPositionAdSpace.AdSize adSize = ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W600xH150_L_TEXT_R_PICTURE;

    /**
     * Holder idiom: the JVM creates the instance the first time InstanceHolder is touched, which
     * is the first getInstance call.
     */
    public static class InstanceHolder {
        public static BannerAdHelper instance = new BannerAdHelper();
    }

    public static BannerAdHelper getInstance() {
        return InstanceHolder.instance;
    }

    public BannerAdHelper() {
        adLoader = new WelfareAdCacheRequest<>();
    }

    public ArrayList<View> createBannerViews(final Context context) {
        ArrayList<View> viewList = new ArrayList<View>();
        if(viewList.size() == 0){
            // The returned Fragment serves only as a presence check; when the route yields null,
            // the scratch banner is left out of the list.
            Fragment scratchModule = (Fragment) ARouter.getInstance().build("/scratch/Scratch").navigation();
            if(scratchModule != null) {
                ImageView scratchView = new ImageView(context);
                // Loading through the application context keeps the image request from being tied
                // to the calling Activity's lifecycle.
                Glide.with(context.getApplicationContext())
                        .load(R.drawable.welfare_ggk_banner_view)
                        .into(scratchView);
                viewList.add(scratchView);
                // FIT_XY stretches the drawable to fill the view whatever its aspect ratio.
                scratchView.setScaleType(ImageView.ScaleType.FIT_XY);
                scratchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ModuleNavigation.getInstance().openModulePath("/scratch/Scratch");
                        Action.WELFARE_LUNBO_BANNER_CLICK.anchor(context);
                    }
                });
            }
            Fragment shareModule = (Fragment) ARouter.getInstance().build("/share/Share").navigation();
            if(shareModule != null) {
                ImageView shareView = new ImageView(context);
                Glide.with(context.getApplicationContext())
                        .load(R.drawable.welfare_invite_banner_view)
                        .into(shareView);
                viewList.add(shareView);
                shareView.setScaleType(ImageView.ScaleType.FIT_XY);
                shareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A logged-in user opens the share main page and the click is recorded;
                        // anyone else gets the login flow with no analytics event.
                        if (LoginProxy.hasLogin(context)) {
                            ARouter.getInstance()
                                    .build("/share/Main")
                                    .navigation();
                            Action.WELFARE_INVITE_BANNER_CLICK.anchor(context);
                        } else {
                            // The cast requires that the context passed to createBannerViews be an
                            // Activity.
                            startLogin((Activity) context);
                        }
                    }
                });
            }
        }
        return viewList;
    }

    /**
     * Starts the login flow with a callback that ignores both success and failure, so nothing here
     * reacts to the outcome.
     */
    public void startLogin(Activity activity) {
        LoginProxy.login(activity, new LoginProxy.ILoginInCallBack() {
            @Override
            public void success() {

            }

            @Override
            public void failed(String errorMsg, int showToast) {

            }
        });
    }


    /**
     * Requests ads without reporting a page view and without the -1 check in loadBannerAdWithPv.
     * The int position becomes its decimal text, so 123 is sent as "123".
     */
    public void loadBannerAd(Activity activity, int limit, WelfareAdCacheRequest.LoadCallback<List<AdCallBack>> loadCallback) {
        StringBuilder BANNERAD = new StringBuilder();
        BANNERAD.append(WelfareManager.getTaskBannerAd());
        adLoader.requestBannerPositionAd(activity, BANNERAD.toString(), limit, false, adSize, loadCallback);
    }

    public void loadBannerAdWithPv(Activity activity, int limit, WelfareAdCacheRequest.LoadCallback<List<AdCallBack>> loadCallback) {
        // A position of -1 ends the call before any page-view report or request, so loadCallback
        // is never invoked.
        if(-1 == WelfareManager.getTaskBannerAd()){
            return;
        }
        String bannerId = StringBuilderUtils.newBuilder("").append(WelfareManager.getTaskBannerAd()).toString();
        // The page view is reported for the position before the ad request is made.
        ReaperAdSDK.getLoadManager().reportPV(bannerId);
        adLoader.requestBannerPositionAd(activity, bannerId, limit, false, adSize, loadCallback);
    }
}
