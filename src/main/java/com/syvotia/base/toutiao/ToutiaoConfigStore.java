/*
 * Holds the video page settings in one shared instance whose fields are all replaced together by
 * applyConfig from a ConfigStoreBuilder. ToutiaoVideoConfig.VideoConfigBuilder reads these getters
 * when it is constructed, so a builder created before applyConfig runs starts from the older
 * values. The fields are volatile so that a change made on one thread is seen by readers on other
 * threads.
 */
package com.syvotia.base.toutiao;

/**
 * 用于存储配置的信息
 * <p>
 * 用于暂存各个活动界面配置的信息，一般由 Builder 配置住后，由内容模块的 Builder 去取相关信息
 *
 */
public class ToutiaoConfigStore {

    /**
     * Values before any applyConfig: close button shown, guide shown, light progress bar, ball
     * loading style, offset 0 and null ids.
     */
    private volatile boolean dpHideClose = false;
    private volatile boolean dpShowGuide = true;
    private volatile int dpProgressBarStyle = ToutiaoVideoInitConfig.
            PROGRESS_BAR_STYLE_LIGHT;
    private volatile int loadingStyle = ToutiaoVideoInitConfig.
            LOADING_STYLE_BALL;
    private volatile String ttAdCodeId;
    private volatile int ttAdOffset = 0;
    private volatile String mid;

    private volatile String appName;
    private volatile String appId;

    public static ToutiaoConfigStore getInstance() {
        return ToutiaoConfigHolder.INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    private static class ToutiaoConfigHolder {
        private static final ToutiaoConfigStore INSTANCE = new ToutiaoConfigStore();
    }

    public int getDpProgressBarStyle() {
        return dpProgressBarStyle;
    }

    public int getLoadingStyle() {
        return loadingStyle;
    }

    public String getMid() {
        return mid;
    }

    public String getTtAdCodeId() {
        return ttAdCodeId;
    }

    public int getTtAdOffset() {
        return ttAdOffset;
    }

    public boolean isDpHideClose() {
        return dpHideClose;
    }

    public boolean isDpShowGuide() {
        return dpShowGuide;
    }

    private ToutiaoConfigStore() {
    }

    /**
     * Copies every field, including those the builder never set. A fresh ConfigStoreBuilder
     * carries false, 0 and null, so applying one untouched sets dpShowGuide to false and
     * dpProgressBarStyle to 0 instead of keeping the defaults above.
     */
    public void applyConfig(ToutiaoConfigStore.ConfigStoreBuilder builder) {
        dpHideClose = builder.dpHideClose;
        dpShowGuide = builder.dpShowGuide;
        dpProgressBarStyle = builder.dpProgressBarStyle;
        loadingStyle = builder.loadingStyle;
        ttAdCodeId = builder.ttAdCodeId;
        ttAdOffset = builder.ttAdOffset;
        mid = builder.mid;
        appName = builder.appName;
        appId = builder.appId;
    }

    /**
     * A plain holder of values with no defaults of its own and no build step; its private fields
     * are read only by applyConfig.
     */
    public static final class ConfigStoreBuilder {
        private boolean dpHideClose;
        private boolean dpShowGuide;
        private int dpProgressBarStyle;
        private int loadingStyle;
        private String ttAdCodeId;
        private int ttAdOffset;
        private String mid;
        private String appName;
        private String appId;

        public ConfigStoreBuilder setDpHideClose(boolean dpHideClose) {
            this.dpHideClose = dpHideClose;
            return this;
        }

        public ConfigStoreBuilder setDpShowGuide(boolean dpShowGuide) {
            this.dpShowGuide = dpShowGuide;
            return this;
        }

        public ConfigStoreBuilder setTtAdOffset(int ttAdOffset) {
            this.ttAdOffset = ttAdOffset;
            return this;
        }

        public ConfigStoreBuilder setTtAdCodeId(String ttAdCodeId) {
            this.ttAdCodeId = ttAdCodeId;
            return this;
        }

        public ConfigStoreBuilder setDpProgressBarStyle(int dpProgressBarStyle) {
            this.dpProgressBarStyle = dpProgressBarStyle;
            return this;
        }

        public ConfigStoreBuilder setLoadingStyle(int loadingStyle) {
            this.loadingStyle = loadingStyle;
            return this;
        }

        public ConfigStoreBuilder setMid(String mid) {
            this.mid = mid;
            return this;
        }

        public ConfigStoreBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public ConfigStoreBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }
    }
}
