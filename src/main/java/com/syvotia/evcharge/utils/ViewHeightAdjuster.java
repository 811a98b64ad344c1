/*
 * Holds the root view, its layout params and the last applied height. The constructor registers a
 * KeyboardLayoutListener, which writes each changed visible height into that same layoutParams
 * object.
 */
package com.syvotia.evcharge.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 监听获取可视区域变化值
 */
public class ViewHeightAdjuster {

    public int lastVisibleHeight;
    public View rootView;
    public ViewGroup.LayoutParams layoutParams;

    public ViewHeightAdjuster(View rootView) {
        this.rootView = rootView;
        // 注册键盘布局监听器
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        // Read once, so the root view must already have layout params when this is built.
        layoutParams = this.rootView.getLayoutParams();
    }

    /**
     * 获取可视区域
     */
    public final int computeVisibleHeight() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // The visible frame's bottom coordinate is used as the height; as lastVisibleHeight starts
        // at 0, the first layout always applies it.
        return rect.bottom;
    }
}
