/*
 * Ignores every light-visibility change from ScanKit; the constructor receives the activity but
 * keeps no reference to it.
 */
package com.syvotia.evcharge.scankit;

import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;

/**
 * 补光灯可见变化 — 空实现
 */
public class LightVisibleListener implements OnLightVisibleCallBack {
    public LightVisibleListener(CaptureNewActivity activity) {
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // no-op
    }
}
