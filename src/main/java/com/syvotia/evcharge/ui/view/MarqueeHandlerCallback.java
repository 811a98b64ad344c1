/*
 * Runs the marquee's frame loop. Each message whose what is 1 moves MarqueeView's x offset through
 * its static accessors and queues the next message 30 ms later. Every message, whatever its what,
 * is reported as handled.
 */
package com.syvotia.evcharge.ui.view;

import android.os.Handler;
import android.os.Message;

public class MarqueeHandlerCallback implements Handler.Callback {

    public final MarqueeView marqueeView;

    public MarqueeHandlerCallback(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            // restart once the text has scrolled fully out, otherwise move one step and schedule the next
            if (MarqueeView.getCurrentX(this.marqueeView) < (-MarqueeView.getContentWidth(this.marqueeView))) {
                MarqueeView.restartScroll(this.marqueeView);
            } else {
                // Example with step 2 and width 100: x runs 0, -2, and so on down to -102, and the
                // frame after that calls restartScroll.
                MarqueeView.setCurrentX(this.marqueeView, MarqueeView.getCurrentX(this.marqueeView) - MarqueeView.getScrollStep(this.marqueeView));
                MarqueeView.sendScrollMessage(this.marqueeView, 30);
            }
        }
        return true;
    }
}
