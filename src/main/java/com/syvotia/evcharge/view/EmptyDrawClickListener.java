/*
 * Draw listener that only keeps a reference to its view, since DrawClickListener declares no
 * methods.
 */
package com.syvotia.evcharge.view;

public class EmptyDrawClickListener implements EvLuckDrawView.DrawClickListener {
    public final EvLuckDrawView view;

    public EmptyDrawClickListener(EvLuckDrawView evLuckDrawView) {
        this.view = evLuckDrawView;
    }
}
