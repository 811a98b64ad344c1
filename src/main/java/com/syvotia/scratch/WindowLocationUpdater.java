package com.syvotia.scratch;

/**
 * 更新铜钱view位置
 */
public class WindowLocationUpdater implements Runnable {
    public final ScratchFragment fragment;

    public void run() {
        // Posted to the view so the position is read after layout. The x and y are written into
        // coinViewLocation, which needs at least two entries.
        this.fragment.diamondMoneyIcon.getLocationInWindow(this.fragment.coinViewLocation);
    }

    public WindowLocationUpdater(ScratchFragment fragment) {
        this.fragment = fragment;
    }
}
