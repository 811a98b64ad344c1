/*
 * Implements the login result callback: a failed login stores the current time under
 * "game_login_tip_time" in MMKV when recordLoginTip is set, and a successful login refreshes the
 * given fragment's title layout.
 */
package com.syvotia.game;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.services.LoginProxy;

/**
 * 登录回调
 */
public class GameLoginCallback implements LoginProxy.ILoginInCallBack {

    public final GameFragment fragment;
    public final boolean recordLoginTip;

    public GameLoginCallback(GameFragment fragment, boolean recordLogin) {
        this.fragment = fragment;
        this.recordLoginTip = recordLogin;
    }

    @Override
    public void failed(String s, int i) {
        if (recordLoginTip) {
            MmkvStore.getInstance().getMmkv().encode("game_login_tip_time", System.currentTimeMillis());
        }
    }

    @Override
    public void success() {
        GameFragment.refreshTitleLayout(fragment);
    }
}
