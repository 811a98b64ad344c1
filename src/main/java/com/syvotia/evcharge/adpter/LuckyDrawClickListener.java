/*
 * Triggers a lucky draw only when the draw view reports spin state 0, forwarding the click to that
 * view's draw click listener.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

import com.syvotia.evcharge.ui.LuckDrawCallback;
import com.syvotia.evcharge.view.EmptyDrawClickListener;
import com.syvotia.evcharge.view.EvLuckDrawView;

public class LuckyDrawClickListener implements View.OnClickListener {
    public final EvLuckyDrawAdapter adapter;

    public LuckyDrawClickListener(EvLuckyDrawAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener must be an EmptyDrawClickListener; any other type makes this cast
        // throw ClassCastException.
        EmptyDrawClickListener listener = (EmptyDrawClickListener) adapter.listener;
        // Clicks in any other spin state are ignored.
        if (EvLuckDrawView.getSpinState(listener.view) == 0) {
            ((LuckDrawCallback) EvLuckDrawView.getDrawClickListener(listener.view)).onDrawClick();
        }
    }
}
