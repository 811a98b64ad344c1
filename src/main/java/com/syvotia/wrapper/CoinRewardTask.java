/*
 * Posted to the main thread by setCoinReward; when run, it turns the module id back into a TYPE
 * (null for unknown ids) and hands it with the coin count to the callback.
 */
package com.syvotia.wrapper;

import com.syvotia.wrapper.listener.BKCallback;

final class CoinRewardTask implements Runnable {

    final int moduleId;
    final BKCallback callback;
    final int coinNum;

    CoinRewardTask(int moduleId, BKCallback callback, int coinNum) {
        this.moduleId = moduleId;
        this.callback = callback;
        this.coinNum = coinNum;
    }

    @Override
    public void run() {
        final BKModule.TYPE type = BKModule.fromModuleId(moduleId);
        callback.onModuleAction(type, coinNum);
    }

}
