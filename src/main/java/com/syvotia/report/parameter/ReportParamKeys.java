/*
 * Names the keys of ReportBean's common parameter map, which both reporters add to events, and
 * each key is prefixed "m_". The constructor fills every key except SDK_CHANNEL_KEY and
 * SDK_CHANNEL_OLD_KEY, which only setSdkChannel writes.
 */
package com.syvotia.report.parameter;

public interface ReportParamKeys {
    String MAC_KEY = "m_mac";
    String M1_KEY = "m_m1";
    String OAID_KEY = "m_oaid";
    String BRAND_KEY = "m_brand";
    String SOLUTION_KEY = "m_solution";
    String MODEL_KEY = "m_model";
    String SCREEN_KEY = "m_screen";
    String CHANNEL_KEY = "m_channel";
    String PUT_CHANNEL_KEY = "m_putCh";
    String LANG_KEY = "m_lang";
    String MCC_KEY = "m_mcc";
    String PKG_KEY = "m_pkg";
    String VERSION_CODE_KEY = "m_vcode";
    String VERSION_NAME_KEY = "m_vname";
    String APP_ID_KEY = "m_appid";
    String CITY_KEY = "m_city";
    String OS_ID_KEY = "m_osid";
    String NEW_USER_KEY = "m_newuser";
    String OS_TYPE_KEY = "m_ostype";
    String SDK_CHANNEL_KEY = "m_sdk_ch";
    String SDK_CHANNEL_OLD_KEY = "m_sdk_ch_old";
}
