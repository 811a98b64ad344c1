package com.syvotia.game.config.response;

/**
 * Listener for account info changes held by GameManager.
 */
public interface AccountConfigCallBack {
    void callBack(AcountResponseBean accountResponseBean);
}
