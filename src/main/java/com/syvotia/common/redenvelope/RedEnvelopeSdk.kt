/*
 * Starts the red envelope module: the first init loads saved reward flags through the context, and
 * every later call returns at once.
 */
package com.syvotia.common.redenvelope

import android.content.Context
import app.ads.wrapper.RewardRecordStore

/**
 * 红包入口。
 */
object RedEnvelopeSdk {

    // 是否已初始化
    private var initialized = false

    /**
     * 初始化红包 SDK。
     *
     * @param context 上下文。
     */
    @JvmStatic
    fun init(context: Context) {
        if (initialized) return
        initialized = true
        RewardRecordStore.loadFlags(context)
    }
}
