/*
 * Copies mDiamondMoneyIcon's window x and y into startP, which must hold at least two ints.
 */
package com.syvotia.scratch;

/**
 * 更新铜钱view位置
 */
public class WindowLocationUpdater implements Runnable {
    public final ScratchFragment fragment;

    public void run() {
        this.fragment.mDiamondMoneyIcon.getLocationInWindow(this.fragment.startP);
    }

    public WindowLocationUpdater(ScratchFragment fragment) {
        this.fragment = fragment;
    }
}
