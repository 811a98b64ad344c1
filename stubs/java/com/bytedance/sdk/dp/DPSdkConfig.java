// Stand-in for the ByteDance content (DP) SDK (not served): init settings.
package com.bytedance.sdk.dp;

public class DPSdkConfig {

    final InitListener initListener;
    final String appId;

    /**
     * Only the listener and app id reach the config here; the debug, AppLog, partner and secure
     * key settings are dropped, though the SDK uses them at init.
     */
    private DPSdkConfig(Builder builder) {
        initListener = builder.initListener;
        appId = builder.appId;
    }

    public interface InitListener {
        void onInitComplete(boolean success);
    }

    public static class Builder {
        private boolean debug;
        private boolean needInitAppLog = true;
        private String partner;
        private String secureKey;
        private String appId;
        private InitListener initListener;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder needInitAppLog(boolean needInitAppLog) {
            this.needInitAppLog = needInitAppLog;
            return this;
        }

        public Builder partner(String partner) {
            this.partner = partner;
            return this;
        }

        public Builder secureKey(String secureKey) {
            this.secureKey = secureKey;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder initListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }
    }
}
