/*
 * Carries the start-up settings for the content SDK, the ad SDK and AppLog in one immutable object
 * filled by VideoInitConfigBuilder. The builder starts from fixed defaults rather than from the
 * shared store, its setters override them one by one, and build copies everything into a new
 * instance exposed only through getters. The class also defines the progress bar and loading style
 * constants and their lint annotations, which ToutiaoVideoConfig and ToutiaoConfigStore reuse.
 */
package com.syvotia.base.toutiao;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 头条视频初始化配置类
 * <p>
 * appLogChannel: 多渠道打包的渠道名 </br>
 * ttAdAppId:头条广告平台的 appid </br>
 * ttAdAppName:头条广告上配置的名称 </br>
 * ttAdCodeId: 头条广告代码位 id </br>
 * ttAdOffset: 控制加载多少竖版视频广告 </br>
 * dpAppId:活动界面所需的 AppID </br>
 * dpPartner:申请的合作方 ID </br>
 * dpSecureKey:活动界面所需的 SecureKey</br>
 * dpHideClose:控制隐藏关闭按钮 </br>
 * dpShowGuide:是否展示滑动引导 </br>
 * dpProgressBarStyle:自定义进度条样式 </br>
 * loadingStyle:加载视频 loading 样式</br>
 * mid:媒体 ID</br>
 * <p>
 *
 */
@Keep
public class ToutiaoVideoInitConfig {
    /**
     * Channel used for AppLog when setAppLogChannel is never called.
     */
    public static final String DEFAULT_CHANNEL = "os";

    private String appLogChannel;
    private String ttAdAppId;
    private String ttAdAppName;
    private String ttAdCodeId;
    private int ttAdOffset;
    private String dpAppId;
    private String dpPartner;
    private String dpSecureKey;
    private boolean dpHideClose;
    private boolean dpShowGuide;
    private int dpProgressBarStyle;
    /**
     * Held as an Integer but only ever set from the builder's int, so getLoadingStyle never
     * unboxes a null value.
     */
    private Integer loadingStyle;
    private String mid;

    public String getAppLogChannel() {
        return appLogChannel;
    }

    public String getDpAppId() {
        return dpAppId;
    }

    public String getDpPartner() {
        return dpPartner;
    }

    public int getDpProgressBarStyle() {
        return dpProgressBarStyle;
    }

    public String getDpSecureKey() {
        return dpSecureKey;
    }

    public int getLoadingStyle() {
        return loadingStyle;
    }

    public String getMid() {
        return mid;
    }

    public String getTtAdAppId() {
        return ttAdAppId;
    }

    public String getTtAdAppName() {
        return ttAdAppName;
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

    /**
     * Multi-line dump of every field for logging.
     */
    @NotNull
    @Override
    public String toString() {
        return "ToutiaoVideoInitConfig\n" +
                "{\n" +
                "   dpAppId='" + dpAppId + '\'' + ", \n" +
                "   dpPartner='" + dpPartner + '\'' + ", \n" +
                "   dpSecureKey='" + dpSecureKey + '\'' + ", \n" +
                "   dpHideClose=" + dpHideClose + ", \n" +
                "   dpShowGuide=" + dpShowGuide + ", \n" +
                "   dpProgressBarStyle=" + dpProgressBarStyle + ", \n" +
                "   loadingStyle=" + loadingStyle + ", \n" +
                "   ttAdAppId='" + ttAdAppId + '\'' + ", \n" +
                "   ttAdAppName='" + ttAdAppName + '\'' + ", \n" +
                "   ttAdCodeId='" + ttAdCodeId + '\'' + ", \n" +
                "   ttAdOffset=" + ttAdOffset + ", \n" +
                "   appLogChannel='" + appLogChannel + '\'' + ", \n" +
                "   mid='" + mid + '\'' + "\n" +
                '}';
    }

    /**
     * The same lint-only style annotations as in ToutiaoVideoConfig, used by this class's own
     * builder setters.
     */
    @IntDef(flag = true, value = {
            ToutiaoVideoInitConfig.PROGRESS_BAR_STYLE_LIGHT,
            ToutiaoVideoInitConfig.PROGRESS_BAR_STYLE_DARK
    })
    @Retention(RetentionPolicy.CLASS)
    public @interface ProgressBarStyle {
    }

    /**
     * Progress bar styles; LIGHT is the default here and in ToutiaoConfigStore.
     */
    public static final int PROGRESS_BAR_STYLE_LIGHT = 1;
    public static final int PROGRESS_BAR_STYLE_DARK = 2;

    @IntDef(flag = true, value = {
            ToutiaoVideoInitConfig.LOADING_STYLE_BALL,
            ToutiaoVideoInitConfig.LOADING_STYLE_CIRCLE
    })
    @Retention(RetentionPolicy.CLASS)
    public @interface LoadingStyle {
    }

    /**
     * BALL is 0, the same as an unset int, so a ConfigStoreBuilder that never sets a loading style
     * still yields BALL once applied.
     */
    public static final int LOADING_STYLE_BALL = 0;
    public static final int LOADING_STYLE_CIRCLE = 1;

    private ToutiaoVideoInitConfig(VideoInitConfigBuilder builder) {
        dpAppId = builder.dpAppId;
        dpPartner = builder.dpPartner;
        dpSecureKey = builder.dpSecureKey;
        dpHideClose = builder.dpHideClose;
        dpShowGuide = builder.dpShowGuide;
        dpProgressBarStyle = builder.dpProgressBarStyle;
        loadingStyle = builder.loadingStyle;
        ttAdAppId = builder.ttAdAppId;
        ttAdAppName = builder.ttAdAppName;
        ttAdCodeId = builder.ttAdCodeId;
        ttAdOffset = builder.ttAdOffset;
        appLogChannel = builder.appLogChannel;
        mid = builder.mid;
    }

    /**
     * Defaults are no ids, keys or names, close button shown, offset 0, guide shown, light
     * progress bar, ball loading and channel "os". Nothing checks before build that ids or keys
     * were set, so any left unset stay null in the result.
     */
    public static final class VideoInitConfigBuilder {
        private String ttAdAppId;
        private String ttAdAppName;
        private String ttAdCodeId;
        private String dpAppId;
        private String dpPartner;
        private String dpSecureKey;
        private boolean dpHideClose = false;
        private int ttAdOffset = 0;
        private boolean dpShowGuide = true;
        private int dpProgressBarStyle = PROGRESS_BAR_STYLE_LIGHT;
        private int loadingStyle = LOADING_STYLE_BALL;
        private String mid;
        private String appLogChannel = DEFAULT_CHANNEL;

        public VideoInitConfigBuilder setDpHideClose(boolean dpHideClose) {
            this.dpHideClose = dpHideClose;
            return this;
        }

        public VideoInitConfigBuilder setDpAppId(String dpAppId) {
            this.dpAppId = dpAppId;
            return this;
        }

        public VideoInitConfigBuilder setDpPartner(String dpPartner) {
            this.dpPartner = dpPartner;
            return this;
        }

        public VideoInitConfigBuilder setDpSecureKey(String dpSecureKey) {
            this.dpSecureKey = dpSecureKey;
            return this;
        }

        public VideoInitConfigBuilder setMid(String mid) {
            this.mid = mid;
            return this;
        }

        public VideoInitConfigBuilder setTtAdAppId(String ttAdAppId) {
            this.ttAdAppId = ttAdAppId;
            return this;
        }

        public VideoInitConfigBuilder setTtAdAppName(String ttAdAppName) {
            this.ttAdAppName = ttAdAppName;
            return this;
        }

        public VideoInitConfigBuilder setTtAdCodeId(String ttAdCodeId) {
            this.ttAdCodeId = ttAdCodeId;
            return this;
        }

        public VideoInitConfigBuilder setDpProgressBarStyle(@ToutiaoVideoInitConfig.ProgressBarStyle int dpProgressBarStyle) {
            this.dpProgressBarStyle = dpProgressBarStyle;
            return this;
        }

        public VideoInitConfigBuilder setDpShowGuide(boolean dpShowGuide) {
            this.dpShowGuide = dpShowGuide;
            return this;
        }

        /**
         * Any int is stored as given; no range is enforced here.
         */
        public VideoInitConfigBuilder setTtAdOffset(int ttAdOffset) {
            this.ttAdOffset = ttAdOffset;
            return this;
        }

        /**
         * Passing null replaces the "os" default with null.
         */
        public VideoInitConfigBuilder setAppLogChannel(String appLogChannel) {
            this.appLogChannel = appLogChannel;
            return this;
        }

        public VideoInitConfigBuilder setLoadingStyle(@ToutiaoVideoInitConfig.LoadingStyle int loadingStyle) {
            this.loadingStyle = loadingStyle;
            return this;
        }

        /**
         * Each call returns a new instance; the builder stays usable, and later setter calls don't
         * affect configs already built.
         */
        public ToutiaoVideoInitConfig build() {
            return new ToutiaoVideoInitConfig(this);
        }
    }
}
