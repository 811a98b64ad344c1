/*
 * Runs the SDK initialisation when the observable is subscribed, handing initSdk an
 * EmitterInitListener bound to this subscription's emitter so that the SDK's asynchronous result
 * comes back as the stream's item. Each subscription starts a fresh initSdk call with the stored
 * arguments, passing channel through as the AppLog channel.
 */
package com.syvotia.base.toutiao;

import android.content.Context;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 头条内容初始化的ObservableOnSubscribe，订阅时执行SDK初始化
 *
 */
class InitSubscriber implements ObservableOnSubscribe<Boolean> {

    final ToutiaoSdkManager manager;

    final boolean debug;
    final String channel;
    final String appId;
    final String partner;
    final String secureKey;
    final Context context;

    InitSubscriber(
            ToutiaoSdkManager manager,
            Context context,
            boolean debug,
            String channel,
            String appId,
            String partner,
            String secureKey) {
        this.manager = manager;
        this.context = context;
        this.debug = debug;
        this.channel = channel;
        this.appId = appId;
        this.partner = partner;
        this.secureKey = secureKey;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        manager.initSdk(context, debug, channel, appId, partner, secureKey, new EmitterInitListener(this, emitter));
    }
}
