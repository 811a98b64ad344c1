/*
 * Holds process-wide display and ad settings in a singleton that is created lazily. Callers fill a
 * Config through its chained setters and pass it to prepare, which copies each field into volatile
 * fields that the getters can read from any thread. The copy goes field by field, so a reader
 * running during prepare may see a mix of old and new values.
 */
package com.syvotia.base.toutiao;

public class CommonConfigHolder {

    /**
     * Values before prepare: close not hidden, guide shown, progress style 1, loading style 0, ad
     * offset 0, and all strings null.
     */
    public volatile boolean dpHideClose = false;
    public volatile boolean dpShowGuide = true;
    public volatile int dpProgressBarStyle = 1;
    public volatile int loadingStyle = 0;
    public volatile String ttAdCodeId;
    public volatile int ttAdOffset = 0;
    public volatile String mid;
    public volatile String channel;
    public volatile String app;

    public static CommonConfigHolder getInstance() {
        return SingletonInstanceHolder.INSTANCE;
    }

    public boolean isDpHideClose() {
        return dpHideClose;
    }

    public boolean isDpShowGuide() {
        return dpShowGuide;
    }

    public int getDpProgressBarStyle() {
        return dpProgressBarStyle;
    }

    public int getLoadingStyle() {
        return loadingStyle;
    }

    public String getTtAdCodeId() {
        return ttAdCodeId;
    }

    public int getTtAdOffset() {
        return ttAdOffset;
    }

    public String getMid() {
        return mid;
    }

    public String getChannel() {
        return channel;
    }

    public String getApp() {
        return app;
    }

    /**
     * Overwrites all nine fields with whatever the Config holds. A Config with no setters called
     * has false, 0 and null everywhere, so it turns dpShowGuide off and sets the progress style to
     * 0, even though the holder starts with true and 1.
     */
    public void prepare(Config config) {
        this.dpHideClose = config.dpHideClose;
        this.dpShowGuide = config.dpShowGuide;
        this.dpProgressBarStyle = config.dpProgressBarStyle;
        this.loadingStyle = config.loadingStyle;
        this.ttAdCodeId = config.ttAdCodeId;
        this.ttAdOffset = config.ttAdOffset;
        this.mid = config.mid;
        this.channel = config.channel;
        this.app = config.app;
    }

    /**
     * Mutable builder with no validation. Each setter stores its value and returns this, e.g. new
     * Config().mid("m").channel("c").
     */
    public static final class Config {
        public boolean dpHideClose;
        public boolean dpShowGuide;
        public int dpProgressBarStyle;
        public int loadingStyle;
        public String ttAdCodeId;
        public int ttAdOffset;
        public String mid;
        public String channel;
        public String app;

        public Config dpHideClose(boolean dpHideClose) {
            this.dpHideClose = dpHideClose;
            return this;
        }

        public Config dpShowGuide(boolean dpShowGuide) {
            this.dpShowGuide = dpShowGuide;
            return this;
        }

        public Config dpProgressBarStyle(int style) {
            this.dpProgressBarStyle = style;
            return this;
        }

        public Config loadingStyle(int style) {
            this.loadingStyle = style;
            return this;
        }

        public Config ttAdCodeId(String ttAdCodeId) {
            this.ttAdCodeId = ttAdCodeId;
            return this;
        }

        public Config ttAdOffset(int ttAdOffset) {
            this.ttAdOffset = ttAdOffset;
            return this;
        }

        public Config mid(String mid) {
            this.mid = mid;
            return this;
        }

        public Config channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Config app(String app) {
            this.app = app;
            return this;
        }
    }

    /**
     * The instance is created when getInstance first touches this class, and class loading makes
     * that creation thread-safe.
     */
    public static class SingletonInstanceHolder {
        public static final CommonConfigHolder INSTANCE = new CommonConfigHolder();
    }

    private CommonConfigHolder() {

    }
}
