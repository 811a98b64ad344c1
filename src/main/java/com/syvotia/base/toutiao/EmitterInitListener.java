/*
 * Adapts the DPSdk initialisation callback to an RxJava emitter: each result is pushed as one item
 * and the stream is then completed, which is how InitObserver receives the outcome on its own
 * scheduler.
 */
package com.syvotia.base.toutiao;

import com.syvotia.common.utils.BLog;
import com.bytedance.sdk.dp.DPSdkConfig;

import io.reactivex.ObservableEmitter;

/**
 * 头条初始化回调Listener
 */
class EmitterInitListener implements DPSdkConfig.InitListener {

    final InitSubscriber subscriber;
    final ObservableEmitter emitter;

    EmitterInitListener(InitSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void onInitComplete(boolean success) {
        BLog.d("ByteDanceInit", "DPSdk init result=" + success);
        emitter.onNext(success);
        emitter.onComplete();
    }
}
