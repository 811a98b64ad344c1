package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载定义
 */
public interface ImageLoader {

    /**
     * 图片加载的具体实现
     *
     * @param context 上下文对象
     * @param src 图片的路径
     * @param target 目标图片 ImageView
     * @param defaultRes 默认占位图片资源
     */
    void load2(Context context, String src, ImageView target, int defaultRes);
}
