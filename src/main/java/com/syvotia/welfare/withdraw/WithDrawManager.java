package com.syvotia.welfare.withdraw;

import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.bean.AdConfigs;
import com.syvotia.welfare.withdraw.data.bean.DayWithDrawBean;
import com.syvotia.welfare.withdraw.data.bean.NovelWelfareVideoConfig;
import com.syvotia.welfare.withdraw.data.bean.WithDrawModuleDataBean;
import com.syvotia.welfare.withdraw.data.bean.WithDrawStatusBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the last config of the withdraw module (module 5) and the ad position ids it carries.
 * An id stays -1 while the config does not set it.
 */
public class WithDrawManager {
    public static final String TAG = "WithDrawManager";

    public static int ad_video_day_withdraw = -1;
    public static int ad_video_new_user = -1;
    public static int ad_interaction_cash_success = -1;
    public static int ad_interaction_cash_failed = -1;
    public static int ad_inter_day_withdraw = -1;
    public static int ad_banner_cash_dialog = -1;
    public static int ad_banner_day_withdraw = -1;

    public static WithDrawModuleDataBean sWithDrawModuleDataBean;

    /**
     * Parses and keeps the config, then takes the ad ids from its ad list. Returns the new bean,
     * or null when the data holds none.
     */
    public static WithDrawModuleDataBean setWithDrawModuleDataBean(JsonElement data) {
        sWithDrawModuleDataBean = new Gson().fromJson(data, WithDrawModuleDataBean.class);
        if (sWithDrawModuleDataBean != null && sWithDrawModuleDataBean.adConfigs != null) {
            for (AdConfigs adConfig : sWithDrawModuleDataBean.adConfigs) {
                if (adConfig.getModulePosId().equalsIgnoreCase("5_video_adv_101")) {
                    ad_video_day_withdraw = adConfig.getAdvPositionId();
                } else if (adConfig.getModulePosId().equalsIgnoreCase("5_video_adv_102")) {
                    ad_video_new_user = adConfig.getAdvPositionId();
                } else if (adConfig.getModulePosId().equalsIgnoreCase("5_insert_adv_201")) {
                    ad_interaction_cash_success = adConfig.getAdvPositionId();
                } else if (adConfig.getModulePosId().equalsIgnoreCase("5_insert_adv_202")) {
                    ad_interaction_cash_failed = adConfig.getAdvPositionId();
                } else if (adConfig.getModulePosId().equalsIgnoreCase("5_insert_adv_203")) {
                    ad_inter_day_withdraw = adConfig.getAdvPositionId();
                } else if (adConfig.getModulePosId().equalsIgnoreCase("5_native_banner_301")) {
                    ad_banner_cash_dialog = adConfig.getAdvPositionId();
                } else if (adConfig.getModulePosId().equalsIgnoreCase("5_native_banner_302")) {
                    ad_banner_day_withdraw = adConfig.getAdvPositionId();
                }
                WelfareLog.logInfoWithTag(TAG, "AdConfig = " + adConfig.toString());
            }
        }
        return sWithDrawModuleDataBean;
    }

    public static WithDrawModuleDataBean getWithDrawModuleDataBean() {
        return sWithDrawModuleDataBean;
    }

    /**
     * The withdraw items keyed by their position in the config list (0 is the first cash item).
     */
    public static Map<Integer, WithDrawStatusBean> getWithDrawStatusBean() {
        if (sWithDrawModuleDataBean == null || sWithDrawModuleDataBean.withdraws == null) {
            return null;
        }
        Map<Integer, WithDrawStatusBean> map = new HashMap<>();
        for (int i = 0; i < sWithDrawModuleDataBean.withdraws.size(); i++) {
            map.put(i, sWithDrawModuleDataBean.withdraws.get(i));
        }
        return map;
    }

    public static DayWithDrawBean getDayWithDrawBean() {
        return sWithDrawModuleDataBean == null ? null : sWithDrawModuleDataBean.dayWithdraw;
    }

    public static NovelWelfareVideoConfig getNovelWelfareVideoConfig() {
        return sWithDrawModuleDataBean == null ? null : sWithDrawModuleDataBean.noviceWelfareVideo;
    }

    /**
     * 0 while the new-user reward has not been received; -1 without a config.
     */
    public static int getIsReceive() {
        return sWithDrawModuleDataBean == null ? -1 : sWithDrawModuleDataBean.isReceive;
    }

    public static int getModuleStrategyId() {
        return sWithDrawModuleDataBean == null ? 0 : sWithDrawModuleDataBean.moduleStrategyId;
    }

    public static int getTaskStrategyId() {
        return sWithDrawModuleDataBean == null ? 0 : sWithDrawModuleDataBean.taskStrategyId;
    }

    public static int getWithDrawNewUserVideoAd() {
        return ad_video_new_user;
    }
}
