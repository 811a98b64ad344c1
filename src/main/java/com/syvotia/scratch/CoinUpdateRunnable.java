/*
 * Writes a coin total into the fragment's header on the UI thread. It sets the formatted count and
 * the money value computed from the bean's exchange rate, then re-measures the count view's width
 * into mDiamondTotalView's owner field mDiamondWidth.
 */
package com.syvotia.scratch;

import com.syvotia.scratch.bean.CoinBean;

public class CoinUpdateRunnable implements Runnable {
    public final ScratchFragment fragment;
    public final int totalCoin;
    public final CoinBean bean;



    @Override
    public void run() {

        this.fragment.mDiamondTotalNumView.setText(ScratchUtils.formatCount(totalCoin));
        this.fragment.mMoneyTotalView.setText(this.fragment.getResources().getString(R.string.scratch_diamond_money_str, ScratchUtils.formatRatio(this.totalCoin, bean.getExRate())));
        // Posted so the width is read after the new text has been laid out; the coin-flight
        // animation in the fragment uses mDiamondWidth.
        this.fragment.mDiamondTotalView.post(new Runnable() {
            @Override
            public void run() {
                fragment.mDiamondWidth = fragment.mDiamondTotalView.getWidth();
            }
        });

    }


    public CoinUpdateRunnable(ScratchFragment fragment, int totalCoin, CoinBean bean) {
        this.fragment = fragment;
        this.totalCoin = totalCoin;
        this.bean = bean;
    }
}
