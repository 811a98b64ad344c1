/*
 * Runnable that, when run, calls onAdRefresh on the fragment held by the given EvchargeAdListener.
 */
package com.syvotia.evcharge.base;

public class AdReloadRunnable implements Runnable {
    public final EvchargeAdListener adlistener;

    public AdReloadRunnable(EvchargeAdListener evchargeAdListener) {

        this.adlistener = evchargeAdListener;
    }

    @Override
    public void run() {
        adlistener.fragment.onAdRefresh();
    }
}
