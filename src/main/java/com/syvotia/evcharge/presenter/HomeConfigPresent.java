/*
 * Loads the home-screen config, and the notice for an operation code, then spreads the results.
 * loadHomeConfig and loadNotice each build a request and send it through HttpDataFetcher with
 * disposables and a type token. HomeConfigCallback saves the config through saveHomeConfig into
 * Constants statics, the UserInfoManager singleton and SharedPrefsHelper, then tells
 * configListener. NoticeCallback passes the notice or the failure to noticeListener, while a
 * failed config load is only logged. The constructor sets only context; disposables and both
 * listeners are public fields the caller assigns.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestHomeConfig;
import com.syvotia.evcharge.http.request.RequestNoticeBean;
import com.syvotia.evcharge.http.result.ResultHomeConfigBean;
import com.syvotia.evcharge.http.result.ResultNoticeBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import io.reactivex.disposables.CompositeDisposable;

public class HomeConfigPresent {
    public Context context;
    public CompositeDisposable disposables;
    /**
     * Optional: HomeConfigCallback checks it for null before calling it.
     */
    public HomeConfigListener configListener;
    /**
     * Called on both notice outcomes without a null check, so it must be assigned before
     * loadNotice is called.
     */
    public HomeView noticeListener;
    public String logTag = "HomeConfigPresent";

    public HomeConfigPresent(Context context) {
        this.context = context;
    }

    /**
     * 获取首页配置
     */
    public void loadHomeConfig() {
        final RequestHomeConfig request = new RequestHomeConfig();
        // The HomeConfigTypeToken type tells the fetcher what to parse the reply into; onSuccess
        // then casts data to ResultHomeConfigBean.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new HomeConfigCallback(), request,
                        new HomeConfigTypeToken(this).getType(), null, context);
    }

    /**
     * 首页通知接口
     * @param appCode
     */
    public void loadNotice(String appCode) {
        RequestNoticeBean noticeBean = new RequestNoticeBean();
        noticeBean.setOperation_code(appCode);
        // The NoticeTypeToken type tells the fetcher how to parse this reply; NoticeCallback casts
        // data to ResultNoticeBean.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new NoticeCallback(), noticeBean,
                        new NoticeTypeToken(this).getType(), null, context);

    }

    private class HomeConfigCallback implements HttpCallback {

        @Override
        public void onSuccess(Object data) {
            ResultHomeConfigBean bean = (ResultHomeConfigBean) data;
            Log.d(logTag, "getHomeConfigSuccess");
            // The config is saved before the listener check, so it is kept even when no
            // configListener is set.
            saveHomeConfig(bean);
            if (configListener != null){
                configListener.onHomeConfig(bean);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "getHomeConfigFail");
            Log.d(logTag, "code = " + code + "msg = " + msg);
        }
    }

    public interface HomeConfigListener {
        void onHomeConfig(ResultHomeConfigBean bean);
    }


    public interface HomeView{
        void onNotice(ResultNoticeBean bean);
        void onNoticeFail(String code, String msg);
    }

    private class NoticeCallback implements HttpCallback{

        @Override
        public void onSuccess(Object data) {
            ResultNoticeBean bean = (ResultNoticeBean)data;
            Log.d(logTag, "getNoticeSuccess");
            noticeListener.onNotice(bean);
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "getHomeGoodsFail");
            Log.d(logTag, "code = " + code + "msg = " + msg);
            // The failure code and message go to the view unchanged; there is no special handling
            // for -1000 here, unlike the other presenters.
            noticeListener.onNoticeFail(code, msg);
        }
    }

    /**
     * Copies one config reply to three places: Constants static fields, the UserInfoManager
     * singleton and SharedPrefsHelper.
     */
    public void saveHomeConfig(ResultHomeConfigBean bean) {
        // A null bean leaves every static field, manager value and saved preference unchanged.
        if (bean != null) {
            // These static fields last only while the process runs; the same links are also
            // written to SharedPrefs below.
            Constants.ACTIVITY_TUIA_URL = bean.getLottery_link();
            Constants.JD_URL = bean.getJd_thrift_link();
            Constants.TAOBAO_URL = bean.getTb_thrift_link();
            Constants.MEITUAN_URL = bean.getMt_thrift_link();
            Constants.JD_SHORT_URL = bean.getElm_thrift_link();
            // interval_time is multiplied by 1000, so 30 becomes 30000; the product is both set on
            // UserInfoManager and saved under KEY_MAIN_AD_SHOW.
            long ad_main_show = bean.getInterval_time() * 1000;
            UserInfoManager.getInstance().setLastUpdateTime(ad_main_show);
            UserInfoManager.getInstance().setAutoLogin(bean.getIs_uncharge_pop());
            UserInfoManager.getInstance().setVipFlag(bean.getIs_charging_pop());
            UserInfoManager.getInstance().setRedEnvelopeFlag(bean.getIs_complete_charge_pop());
            UserInfoManager.getInstance().setCouponCount(bean.getSkip_device_type());
            UserInfoManager.getInstance().setChannelId(bean.getBgp());

            // Each SharedPrefsHelper write is kept under its own key, so the values outlive the
            // process, unlike the Constants fields set above.
            SharedPrefsHelper.getInstance(context).putLong(SharedPrefsHelper.KEY_MAIN_AD_SHOW, ad_main_show);
            SharedPrefsHelper.getInstance(context).putString("evcharge_save_welfare_url", bean.getLottery_link());
            SharedPrefsHelper.getInstance(context).putString("evcharge_save_jingdong_url", bean.getJd_thrift_link());
            SharedPrefsHelper.getInstance(context).putString("evcharge_save_taobao_url", bean.getTb_thrift_link());
            SharedPrefsHelper.getInstance(context).putString("evcharge_save_meituan_url", bean.getMt_thrift_link());
            SharedPrefsHelper.getInstance(context).putString("evcharge_save_eleme_url", bean.getElm_thrift_link());
            SharedPrefsHelper.getInstance(context).putBoolean("evcharge_is_uncharge_pop", bean.getIs_uncharge_pop());
            SharedPrefsHelper.getInstance(context).putBoolean("evcharge_is_charging_pop", bean.getIs_charging_pop());
            SharedPrefsHelper.getInstance(context).putBoolean("evcharge_is_complete_charge_pop", bean.getIs_complete_charge_pop());
            SharedPrefsHelper.getInstance(context).putInt("evcharge_skip_device_type", bean.getSkip_device_type());
            SharedPrefsHelper.getInstance(context).putBoolean("evcharge_guide_welfare_show", bean.getIs_pop_user_guid());
            SharedPrefsHelper.getInstance(context).putString("evcharge_save_bgp_url", bean.getBgp());
            // The same is_pop_user_guid value saved under evcharge_guide_welfare_show is also set
            // on UserInfoManager.
            UserInfoManager.getInstance().setLoggedIn(bean.getIs_pop_user_guid());
        }

    }
}
