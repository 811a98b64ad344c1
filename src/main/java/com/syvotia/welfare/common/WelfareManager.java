/*
 * Holds welfare state as public static fields: ad position ids per placement, the parsed task data
 * and an auto-sign flag. initTaskRootBean parses server JSON into a TaskRootBean, keeps it, and
 * copies ids from its AdConfigs list into the task and hover-box fields by matching modulePosId.
 * The getters then feed classes such as WelfareInteractionAds. Every id starts at -1, which those
 * callers treat as "do not request". The class also checks login state through LoginInfoDao, reads
 * optional bool resources from the host app, and forwards coin updates to BKManagerSdk only in
 * external mode.
 */
package com.syvotia.welfare.common;

import android.content.Context;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.Utils;
import com.syvotia.task.model.dao.LoginInfoDao;
import com.syvotia.task.model.entity.LoginInfo;
import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.bean.AdConfigs;
import com.syvotia.welfare.bean.TaskRootBean;
import com.syvotia.wrapper.BKManagerSdk;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * ClassName: WelfareManager
 */
@Keep
public class WelfareManager {

    public static final String TAG = "WelfareManager";
    /**
     * Replaced on every initTaskRootBean call, including with null when parsing yields nothing.
     */
    public static TaskRootBean sTaskRootBean;
    //签到激励
    public static int mSignRewardedAd = -1;
    //签到 原生插屏
    public static int mSignInteractionAd = -1;
    //签到 原生信息流
    public static int mSignOriginalAd = -1;
    //任务激励
    public static int mTaskRewardedAd = -1;
    //任务 原生信息流
    public static int mTaskOriginalAd = -1;
    //任务详情
    public static int mTaskBannerAd = -1;
    //悬浮宝箱激励
    public static int mTaskBoxRewardedAd = -1;
    //悬浮宝箱 插屏
    public static int mTaskBoxInteractionAd = -1;
    //悬浮宝箱 信息流
    public static int mTaskBoxOriginalAd = -1;
    // 任务 原生插屏
    public static int mTaskInteractionAd = -1;
    /**
     * The same list object that the parsed TaskRootBean returned, kept for later lookups.
     */
    public static List<AdConfigs> sAdConfigs;
    public static boolean mIsAutoSign = false;

    /**
     * 当前是否BK面板跳转模式
     */
    public static boolean isExternal() {
        // Gates updateCoin: coins are forwarded only when this returns true.
        return BKManagerSdk.isIBKMode();
    }

    public static boolean getAutoSignFlag() {
        return mIsAutoSign;
    }

    public static int getSignInteractionAd() {
        return mSignInteractionAd;
    }

    public static int getSignOriginalAd() {
        return mSignOriginalAd;
    }

    public static int getSignRewardedAd() {
        return mSignRewardedAd;
    }

    public static int getTaskBannerAd() {
        return mTaskBannerAd;
    }

    public static int getTaskBoxInteractionAd() {
        return mTaskBoxInteractionAd;
    }

    public static int getTaskBoxOriginalAd() {
        return mTaskBoxOriginalAd;
    }

    public static int getTaskBoxRewardedAd() {
        return mTaskBoxRewardedAd;
    }

    public static int getTaskInteractionAd() {
        return mTaskInteractionAd;
    }

    public static int getTaskOriginalAd() {
        return mTaskOriginalAd;
    }

    public static int getTaskRewardedAd() {
        return mTaskRewardedAd;
    }

    /**
     * 当前福利页宿主App是否登录了 Android应用面板（在面板登录的才算登录）
     *
     * @param context androidContext
     * @return true 登录了 false 没登录
     */
    public static boolean isLogin(Context context) {
        LoginInfo currentLoginInfo = LoginInfoDao.getCurrentLoginInfo(context);
        // A missing login record or an account id of 0 or below both count as not logged in.
        return (currentLoginInfo != null && currentLoginInfo.getAccountId() > 0);
    }

    /**
     * 判断是否新注册用户
     *
     * @param context
     * @return 是否是新注册用户
     */
    public static boolean isNewUser(Context context) {
        LoginInfo currentLoginInfo = LoginInfoDao.getCurrentLoginInfo(context);
        // Only an isNew value of exactly 1 marks a new user; a missing login record gives false.
        return (currentLoginInfo != null && currentLoginInfo.getIsNew() == 1);
    }

    public static boolean noNeedNewUserReward() {
        //tells welfare that whether the new user welfare needs to be controlled
        int id = Utils.getApp().getResources().getIdentifier("welfare_main_noneed_newuser_reward", "bool", Utils.getApp().getPackageName());
        if (id > 0) {
            return Utils.getApp().getResources().getBoolean(id);
        }else {
            return false;
        }
    }

    /**
     * 获取页面顶部是否需要隐藏数字ID配置
     *
     * @return true隐藏，false否
     */
    public static boolean needHideAccountId() {
        // Same lookup pattern as noNeedNewUserReward. An absent resource means the account id
        // stays visible.
        int id = Utils.getApp().getResources().getIdentifier("welfare_main_hide_account_setting", "bool", Utils.getApp().getPackageName());
        if (id > 0) {
            return Utils.getApp().getResources().getBoolean(id);
        }else {
            return false;
        }
    }

    public static TaskRootBean initTaskRootBean(JsonElement data) {
        // Gson returns null for a JSON null element. In that case the stored bean becomes null,
        // while the id fields keep whatever values they had before.
        sTaskRootBean = new Gson().fromJson(data, TaskRootBean.class);

        if (WelfareManager.sTaskRootBean == null) {
            return null;
        }
        sAdConfigs = WelfareManager.sTaskRootBean.getAdConfigs();
        // With a null or empty list, no id changes, so a first call leaves every id at -1.
        if (sAdConfigs != null && sAdConfigs.size() > 0) {
            for (AdConfigs adConfig : sAdConfigs) {

                // Keys match case-insensitively. Entries are processed in list order, so a later
                // entry with the same key overwrites an earlier one. For example, {modulePosId
                // "3_insert_adv_201", advPositionId 5001} sets mTaskInteractionAd to 5001, and
                // WelfareInteractionAds then requests "5001" for TASK. This loop never sets any of
                // the sign ids.
                if (adConfig.getModulePosId().equalsIgnoreCase("3_video_adv_101")) {
                    setTaskRewardedAd(adConfig.getAdvPositionId());
                } else if (adConfig.getModulePosId().equalsIgnoreCase("3_video_adv_102")) {
                    setTaskBoxRewardedAd(adConfig.getAdvPositionId());
                } else if (adConfig.getModulePosId().equalsIgnoreCase("3_insert_adv_201")) {
                    setTaskInteractionAd(adConfig.getAdvPositionId());
                } else if (adConfig.getModulePosId().equalsIgnoreCase("3_insert_adv_202")) {
                    setTaskBoxInteractionAd(adConfig.getAdvPositionId());
                } else if (adConfig.getModulePosId().equalsIgnoreCase("3_original_adv_301")) {
                    setTaskOriginalAd(adConfig.getAdvPositionId());
                } else if (adConfig.getModulePosId().equalsIgnoreCase("3_original_adv_302")) {
                    setTaskBoxOriginalAd(adConfig.getAdvPositionId());
                } else if (adConfig.getModulePosId().equalsIgnoreCase("3_native_banner_303")) {
                    setTaskBannerAd(adConfig.getAdvPositionId());
                }
                // Every entry is logged, whether or not its key matched a placement.
                WelfareLog.logInfoWithTag(TAG, "AdConfig = " + adConfig.toString());
            }
        }

        // Returns the same object now held in sTaskRootBean.
        return sTaskRootBean;
    }

    public static void setAutoSignFlag(boolean autoSignFlag) {
        mIsAutoSign = autoSignFlag;
    }

    public static void setSignInteractionAd(int id) {
        mSignInteractionAd = id;
    }

    public static void setSignOriginalAd(int id) {
        mSignOriginalAd = id;
    }

    public static void setSignRewardedAd(int id) {
        mSignRewardedAd = id;
    }

    public static void setTaskBannerAd(int id) {
        mTaskBannerAd = id;
    }

    public static void setTaskBoxInteractionAd(int id) {
        mTaskBoxInteractionAd = id;
    }

    public static void setTaskBoxOriginalAd(int id) {
        mTaskBoxOriginalAd = id;
    }

    public static void setTaskBoxRewardedAd(int id) {
        mTaskBoxRewardedAd = id;
    }

    public static void setTaskInteractionAd(int id) {
        mTaskInteractionAd = id;
    }

    public static void setTaskOriginalAd(int id) {
        mTaskOriginalAd = id;
    }

    public static void setTaskRewardedAd(int id) {
        mTaskRewardedAd = id;
    }


    public static void updateCoin(int coin) {
        if (isExternal()) {
            // Outside external mode the coin value is dropped and nothing is reported.
            BKManagerSdk.setCoinReward(3, coin);
        }
    }


}
