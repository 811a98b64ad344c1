/*
 * Receives the result of one initialisation attempt and decides whether ToutiaoSdkManager retries
 * or finishes. It reads and writes the manager's package-level state (retryCount, callbacks and
 * initialized) and keeps the init arguments so that a retry can call doInit with the same values.
 * An error ends the sequence at once, with no retry.
 */
package com.syvotia.base.toutiao;

import android.content.Context;

import com.syvotia.common.utils.BLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 头条内容初始化Observer，处理初始化结果
 *
 */
class InitObserver implements Observer<Boolean> {

    final ToutiaoSdkManager manager;

    final boolean debug;
    final String appId;
    final String partner;
    final String secureKey;
    final String ttAppId;
    final Context context;
    final String appLogChannel;

    InitObserver(
            ToutiaoSdkManager manager,
            Context context,
            boolean debug,
            String appId,
            String partner,
            String secureKey,
            String ttAppId,
            String appLogChannel) {
        this.manager = manager;
        this.context = context;
        this.debug = debug;
        this.appId = appId;
        this.partner = partner;
        this.secureKey = secureKey;
        this.ttAppId = ttAppId;
        this.appLogChannel = appLogChannel;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        BLog.d("ByteDanceInit", "onSubscribe...");
    }

    @Override
    public void onNext(Boolean aBoolean) {
        boolean success = aBoolean != null && aBoolean;
        BLog.d("ByteDanceInit", "onNext...retry=" + manager.retryCount + ", success=" + success);
        // 初始化不成功则重试，最多共尝试 3 次
        if (!success && manager.retryCount < 3) {
            manager.doInit(context, debug, appId, partner,
                    secureKey, ttAppId, manager.appName, appLogChannel);
        } else {
            if (null != manager.callbacks) {
                for (ToutiaoSdkManager.InitCompleteListener listener : manager.callbacks) {
                    if (null != listener) {
                        listener.onInitComplete(success);
                    }
                }

                // Clearing after notifying means each registered listener hears the result once.
                manager.callbacks.clear();
            }

            // Set on success and on final failure alike, so it marks that initialisation has
            // finished, not that it worked.
            manager.initialized = true;
        }
    }

    @Override
    public void onError(Throwable throwable) {
        BLog.w("ByteDanceInit", "initTouTiaoSdk... Exception " + throwable);
        if (null != manager.callbacks) {
            for (ToutiaoSdkManager.InitCompleteListener listener : manager.callbacks) {
                if (null != listener) {
                    listener.onInitComplete(false);
                }
            }

            manager.callbacks.clear();
        }
        manager.initialized = true;
    }

    @Override
    public void onComplete() {
        BLog.d("ByteDanceInit", "onComplete...");
    }
}
