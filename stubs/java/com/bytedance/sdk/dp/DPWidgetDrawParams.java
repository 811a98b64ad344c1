// Stand-in for the ByteDance content (DP) SDK (not served): settings of a vertical video ("draw") widget.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {

    String adCodeId;
    int adOffset;
    boolean hideClose;
    View.OnClickListener closeListener;
    boolean showGuide;
    int progressBarStyle;
    IDPAdListener adListener;
    IDPDrawListener listener;

    /**
     * Here only the ad code id and draw listener are read; the ad offset, close, guide, progress
     * bar and ad listener settings have no effect, unlike in the SDK.
     */
    private DPWidgetDrawParams() {
    }

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
        return this;
    }

    public DPWidgetDrawParams adOffset(int adOffset) {
        this.adOffset = adOffset;
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hideClose, View.OnClickListener closeListener) {
        this.hideClose = hideClose;
        this.closeListener = closeListener;
        return this;
    }

    public DPWidgetDrawParams showGuide(boolean showGuide) {
        this.showGuide = showGuide;
        return this;
    }

    public DPWidgetDrawParams progressBarStyle(int style) {
        this.progressBarStyle = style;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }
}
