/*
 * Finishes a spin when the view's animator ends. It highlights the target cell and looks up the
 * prize for that cell. One second later it posts the prize to the activity's handler, and it marks
 * the view idle right away.
 */
package com.syvotia.evcharge.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.bean.LuckDrawBean;
import com.syvotia.evcharge.ui.LuckDrawActivity;
import com.syvotia.evcharge.ui.LuckDrawCallback;
import com.syvotia.evcharge.ui.LuckDrawRunnable;

public class LuckDrawAnimationEndListener extends AnimatorListenerAdapter {
    public final EvLuckDrawView view;

    public LuckDrawAnimationEndListener(EvLuckDrawView evLuckDrawView) {
        this.view = evLuckDrawView;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        super.onAnimationEnd(animation);
        EvLuckDrawView.highlightItem(view, EvLuckDrawView.getCurrentPosition(view));
        LuckDrawActivity.LuckDrawListener listener = EvLuckDrawView.getDrawClickListener(view);
        // The step is mapped to a grid cell before indexing the prize list; for example, step 3
        // gives cell 5, the sixth item.
        LuckDrawBean.LotteryItemsList bean = EvLuckDrawView.getLuckDrawBean(view).getLottery_limit_list().get(EvLuckDrawView.getPositionMap(view).get(EvLuckDrawView.getCurrentPosition(view)));
        // The listener is cast to LuckDrawCallback, so setDrawClickListener must have received
        // one; its activity supplies the handler.
        LuckDrawActivity.handlerOf(((LuckDrawCallback) listener).activity).postDelayed(new LuckDrawRunnable((LuckDrawCallback) listener, bean), 1000);
        EvLuckDrawView.setSpinState(view, 0);
    }
}
