// Stand-in for the ByteDance AppLog SDK (not served): AppLog's init settings.
package com.bytedance.applog;

/**
 * Stored only; this stub's AppLog.init reads none of these settings.
 */
public class InitConfig {

    private final String appId;
    private final String channel;
    private int uriConfig;
    private boolean abEnable;
    private boolean autoStart;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
