/*
 * Declares the string keys under which cached values are stored; interface fields are implicitly
 * public static final, so callers reference them as CacheKeys.name. Keys must stay unique and
 * unchanged, since renaming one leaves previously stored values unreachable under the new name.
 */
package com.syvotia.base.cache;

public interface CacheKeys {
    String configSaveTime = "base_config_save_time";
    String configCity = "base_config_city";
    String configOaid = "base_config_oaid";
    String configToken = "base_config_token";
    String configVisitor = "base_config_visitor";
    String configNewUser = "base_config_newuser";
    String configCheckLogin = "base_config_checkLogin";
    String configGroupId = "base_config_groupid";
    String configPlanId = "base_config_planid";
    String moduleIds = "base_module_ids";
    String accountId = "base_account_id";
    String firstStart = "base_first_start";
    String firstLoginStart = "base_first_login_start";
    String loginAfterFirstStart = "base_login_after_first_start";
    String mainActivityFirstStart = "base_main_activity_first_start";
    String requestPermissionTime = "base_request_permission_time";
    String showLicense = "base_show_license";
    String adSuggestSwitch = "base_ad_suggest_switch";
    String activateOaid = "base_activate_oaid";
    String activateIsReported = "base_activate_is_reported";
    String activateTime = "base_activate_time";
    String activateLastReportedToday = "base_activate_last_reported_today";
    String loginLastReportedToday = "base_login_last_reported_today";
    String configVersion = "base_config_version";
    /**
     * The only key here without the base_ prefix, so anything matching keys by that prefix would
     * miss it.
     */
    String mainAdConfig = "main_ad_config";
}
