/*
 * Pushes account updates into the fragment's coin top bar, showing remaining coins and their money
 * value; it skips the update while the fragment has no app context or no top bar.
 */
package com.syvotia.game;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.config.response.AccountConfigCallBack;
import com.syvotia.game.config.response.AcountResponseBean;

/**
 * 游戏内提现金额变动监听
 */
public class GameAccountCallBack implements AccountConfigCallBack {
    public final GameFragment fragment;

    public GameAccountCallBack(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callBack(AcountResponseBean accountResponseBean) {
        if (GameFragment.getAppContext(fragment) == null || GameFragment.getTopBar(fragment) == null) {
            return;
        }

        int coin = accountResponseBean.getCoinRemain();
        int exRate = accountResponseBean.getExRate();
        BLog.d(GameFragment.TAG, "account callBack: coin=" + coin + ",rxRate=" + exRate);
        GameFragment.getTopBar(fragment).setCoinNumTxt(String.valueOf(coin));
        // Money is coin divided by exRate in double arithmetic, e.g. 12345 coins at rate 10000
        // give 1.2345, shown as "1.23".
        GameFragment.getTopBar(fragment).setMoneyText(GameFragment.getAppContext(fragment).getString(R.string.game_main_title_money, String.format("%.2f", new Double(coin * 1.0 / exRate))));
    }
}
