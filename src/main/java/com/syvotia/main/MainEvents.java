/*
 * String constants that name events and their parameter keys for the main module. Event names
 * start with main_, while keys such as moduleId, path and time are bare names. Ad events, their
 * keys and their result values sit in a nested group.
 */
package com.syvotia.main;

/**
 * Interface fields are implicitly public static final, so these values are compile-time constants
 * and are inlined into callers.
 */
public interface MainEvents {

    String tabAdNeedShow = "main_tabad_needshow";

    String interShow = "main_inter_show";

    /**
     * Ad lifecycle events, the keys for their parameters (position id, reason, result), and the
     * three result values ok, fail and timeout.
     */
    interface AdEvents {
        String adRequest = "main_ad_req";//请求
        String adRequestResult = "main_ad_req_result";//请求结果
        String adRender = "main_ad_render";//广告线上填充
        String adShow = "main_ad_show";//广告上线显示
        String adPosShow = "main_ad_pos_show";//广告坑位数
        String adInvalid = "main_ad_invalid";//无效广告
        String adClick = "main_ad_click";//广告点击

        String posIdKey = "posid";
        String reasonKey = "reason";
        String resultKey = "result";


        String ok = "ok";
        String fail = "fail";
        String timeout = "timeout";
    }

    String accountServiceStart = "main_account_service_start";


    String launchCold = "main_launch_cold";

    String launchHot = "main_launch_hot";


    String licenseShow = "main_license_show";

    String licenseAgree = "main_license_agree";

    String licenseDisagree = "main_license_disagree";



    String flashWithdrawClick = "main_flash_withdraw_click";

    String flashWithdrawShow = "main_flash_withdraw_show";


    String loginSuccess = "main_login_success";

    String loginFail = "main_login_fail";

    String loginError = "main_login_error";

    String closePersonalized = "main_close_personalized";


    String logoutClick = "main_logout_click";

    String settingClick = "main_setting_click";

    String navClick = "main_nav_click";


    String moduleIdKey = "moduleId";

    String pathKey = "path";

    /**
     * Ends in an underscore, unlike the other event names, so it is the start of a name and not a
     * complete event name.
     */
    String showPrefix = "main_show_";

    String maTime = "main_ma_time";

    String timeKey = "time";

    String mactivityCreate = "main_mactivity_create";

    String errorCodeKey = "errorcode";

    /**
     * Same value as AdEvents.reasonKey. Inside AdEvents, the nested constant hides this one.
     */
    String reasonKey = "reason";


    String putChKey = "putCh";

    String exitDlgShow = "main_exit_dlg_show";

    String exitDlgClick = "main_exit_dlg_clk";

    String exitDlgNext = "main_exit_dlg_next";
}
