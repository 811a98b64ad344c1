/*
 * Holds the host's withdraw settings in a string-keyed map that only the nested builder fills, so
 * callers read them back through typed getters with defaults.
 */
package com.syvotia.wrapper;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * desc  :参数配置
 */
@Keep
public class BKConfig {

    public static final String KEY_WITHDRAW_WARNING_TIP = "withdraw_warning_tip";
    public static final String KEY_WITHDRAW_ENABLE = "withdraw_enable";

    public String getWithDrawWarningTip(){
        Object value = mValue.get(KEY_WITHDRAW_WARNING_TIP);
        // An unset tip is stored as null by build(), so it reads back as an empty string.
        return value != null? (String)value : "";
    }


    public boolean withDrawEnable(){
        Object value = mValue.get(KEY_WITHDRAW_ENABLE);
        // Defaults to true only when the key is missing; build() always stores the builder's
        // value, which itself starts as true.
        return value != null? (boolean)value : true;
    }


    private BKConfig() {
    }

    private HashMap<String, Object> mValue = new HashMap<>();

    /**
     * 获取{@link BKConfig}的builder
     */
    public static class BKConfigBuilder {
        private boolean withDrawEnable = true;
        private String warningTip;

        /**
         * 设置提现开关
         */
        public BKConfigBuilder setWithDrawEnable(boolean enable) {
            withDrawEnable = enable;
            return this;
        }

        /**
         * 设置提现提示语
         */
        public BKConfigBuilder setWarningTip(String tip) {
            warningTip = tip;
            return this;
        }



        public BKConfig build() {
            BKConfig model = new BKConfig();
            model.mValue.put(KEY_WITHDRAW_ENABLE, withDrawEnable);
            model.mValue.put(KEY_WITHDRAW_WARNING_TIP, warningTip);
            return model;
        }
    }
}
