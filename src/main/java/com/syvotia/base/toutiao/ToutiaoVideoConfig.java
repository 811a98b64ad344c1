/*
 * Builds an immutable set of display options for one video page. VideoConfigBuilder copies its
 * starting values from the shared ToutiaoConfigStore when it is constructed, the setters override
 * single values, and build copies them into a new ToutiaoVideoConfig that exposes only getters.
 * The close listener is the only option without a shared default.
 */
package com.syvotia.base.toutiao;

import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 头条视频展示配置类
 * <p>
 * 用于配置视频的展示、视频关闭按钮的显示等配置信息<br/>
 * <p>
 * 配置方法：<br/>
 * <p>ToutiaoVideoConfig videoConfig = new ToutiaoVideoConfig.VideoConfigBuilder()<br/>
 * ...setXXX...、<br/>
 * .build()<br/>
 * <p>
 * 参数说明：<br/>
 * <p> ttAdCodeId：头条广告代码位id
 * <p> dpHideClose：是否隐藏关闭按钮
 * <p> dpCloseListener：关闭视频按钮点击监听器
 * <p> dpShowGuide：是否显示滑动引导
 * <p> dpProgressBarStyle：进度条样式
 * <p> loadingStyle：loading样式
 *
 */
@Keep
public class ToutiaoVideoConfig {
    /**
     * The Integer and Boolean fields are always filled from primitives by the builder, so their
     * getters never return null; ttAdCodeId, mid and dpCloseListener can be null.
     */
    private String ttAdCodeId;
    private Integer ttAdOffset;
    private Boolean dpHideClose;
    private View.OnClickListener dpCloseListener;
    private Boolean dpShowGuide;
    private Integer dpProgressBarStyle;
    private Integer loadingStyle;
    private String mid;

    public View.OnClickListener getDpCloseListener() {
        return dpCloseListener;
    }

    public Boolean getDpHideClose() {
        return dpHideClose;
    }

    public Integer getDpProgressBarStyle() {
        return dpProgressBarStyle;
    }

    public Boolean getDpShowGuide() {
        return dpShowGuide;
    }

    public Integer getLoadingStyle() {
        return loadingStyle;
    }

    public String getMid() {
        return mid;
    }

    public String getTtAdCodeId() {
        return ttAdCodeId;
    }

    public Integer getTtAdOffset() {
        return ttAdOffset;
    }

    /**
     * Multi-line dump of every field for logging; null values print as "null".
     */
    @NotNull
    @Override
    public String toString() {
        return "ToutiaoVideoConfig\n" +
                "{\n" +
                "   ttAdCodeId='" + ttAdCodeId + '\'' + ", \n" +
                "   ttAdOffset=" + ttAdOffset + ", \n" +
                "   dpHideClose=" + dpHideClose + ", \n" +
                "   dpCloseListener=" + dpCloseListener + ", \n" +
                "   dpShowGuide=" + dpShowGuide + ", \n" +
                "   dpProgressBarStyle=" + dpProgressBarStyle + ", \n" +
                "   loadingStyle=" + loadingStyle + ", \n" +
                "   mid='" + mid + '\'' + "\n" +
                '}';
    }

    /**
     * Lint-only annotations, kept in class files but not at run time, that limit the builder's int
     * style setters to the constants declared in ToutiaoVideoInitConfig; flag = true also accepts
     * those constants combined with |.
     */
    @IntDef(flag = true, value = {
            ToutiaoVideoInitConfig.PROGRESS_BAR_STYLE_LIGHT,
            ToutiaoVideoInitConfig.PROGRESS_BAR_STYLE_DARK
    })
    @Retention(RetentionPolicy.CLASS)
    public @interface ProgressBarStyle {
    }

    @IntDef(flag = true, value = {
            ToutiaoVideoInitConfig.LOADING_STYLE_BALL,
            ToutiaoVideoInitConfig.LOADING_STYLE_CIRCLE
    })
    @Retention(RetentionPolicy.CLASS)
    public @interface LoadingStyle {
    }

    private ToutiaoVideoConfig(VideoConfigBuilder builder) {
        ttAdCodeId = builder.ttAdCodeId;
        ttAdOffset = builder.ttAdOffset;
        dpHideClose = builder.dpHideClose;
        dpCloseListener = builder.dpCloseListener;
        dpShowGuide = builder.dpShowGuide;
        dpProgressBarStyle = builder.dpProgressBarStyle;
        loadingStyle = builder.loadingStyle;
        mid = builder.mid;
    }

    public static final class VideoConfigBuilder {
        private String ttAdCodeId;
        private Integer ttAdOffset;
        private Boolean dpHideClose;
        private View.OnClickListener dpCloseListener;
        private Boolean dpShowGuide;
        private Integer dpProgressBarStyle;
        private Integer loadingStyle;
        private String mid;

        /**
         * The values are read from ToutiaoConfigStore at this moment, so a later applyConfig does
         * not change a builder that already exists. For example, a store with ttAdOffset 2 gives a
         * builder with offset 2 until setTtAdOffset changes it.
         */
        public VideoConfigBuilder() {
            // 默认值
            ToutiaoConfigStore ttSdkConfig = ToutiaoConfigStore.getInstance();
            this.ttAdCodeId = ttSdkConfig.getTtAdCodeId();
            this.ttAdOffset = ttSdkConfig.getTtAdOffset();
            this.dpHideClose = ttSdkConfig.isDpHideClose();
            this.dpShowGuide = ttSdkConfig.isDpShowGuide();
            this.dpProgressBarStyle = ttSdkConfig.getDpProgressBarStyle();
            this.loadingStyle = ttSdkConfig.getLoadingStyle();
            this.mid = ttSdkConfig.getMid();

            // 无需默认值
            this.dpCloseListener = null;
        }

        public VideoConfigBuilder setDpHideClose(boolean dpHideClose) {
            this.dpHideClose = dpHideClose;
            return this;
        }

        public VideoConfigBuilder setTtAdCodeId(String ttAdCodeId) {
            this.ttAdCodeId = ttAdCodeId;
            return this;
        }

        public VideoConfigBuilder setTtAdOffset(int ttAdOffset) {
            this.ttAdOffset = ttAdOffset;
            return this;
        }

        public VideoConfigBuilder setDpCloseListener(View.OnClickListener dpCloseListener) {
            this.dpCloseListener = dpCloseListener;
            return this;
        }

        public VideoConfigBuilder setDpShowGuide(boolean dpShowGuide) {
            this.dpShowGuide = dpShowGuide;
            return this;
        }

        /**
         * Any int is accepted at run time; the annotation is checked only by lint.
         */
        public VideoConfigBuilder setDpProgressBarStyle(@ToutiaoVideoConfig.ProgressBarStyle int dpProgressBarStyle) {
            this.dpProgressBarStyle = dpProgressBarStyle;
            return this;
        }

        public VideoConfigBuilder setLoadingStyle(@ToutiaoVideoConfig.LoadingStyle int loadingStyle) {
            this.loadingStyle = loadingStyle;
            return this;
        }

        public VideoConfigBuilder setMid(String mid) {
            this.mid = mid;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values, so one builder can
         * produce several configs that differ only in later setter calls.
         */
        public ToutiaoVideoConfig build() {
            return new ToutiaoVideoConfig(this);
        }
    }
}
