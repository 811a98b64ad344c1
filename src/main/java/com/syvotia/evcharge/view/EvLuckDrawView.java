/*
 * A 3x3 grid that refuses scrolling and runs a lucky-draw spin. startSpin animates an integer from
 * the previous position up to the target plus 16. On each frame LuckDrawUpdateListener highlights
 * that value mod 8. When the animation ends, LuckDrawAnimationEndListener highlights the target,
 * finds its prize through positionMap and passes it to the activity listener. spinState is set to
 * 1 when a spin starts and back to 0 when it ends. The listener classes read and write this view's
 * fields through the static accessors at the bottom.
 */
package com.syvotia.evcharge.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.adpter.EvLuckyDrawAdapter;
import com.syvotia.evcharge.bean.LuckDrawBean;
import com.syvotia.evcharge.ui.LuckDrawActivity;

import java.util.HashMap;

public class EvLuckDrawView extends RecyclerView {

    public EvLuckyDrawAdapter adapter;
    public int currentPosition = 0;
    public ValueAnimator animator;
    public DrawClickListener drawListener;
    public LuckDrawActivity.LuckDrawListener drawClickListener;
    public int spinState = 0;
    public LuckDrawBean luckDrawBean;
    public HashMap<Integer, Integer> positionMap = new HashMap<>();


    public EvLuckDrawView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        animator = new ValueAnimator();
        animator.setDuration(2000);
        // Initial range of 0 to 16 is two laps of the eight outer cells; startSpin replaces it
        // before every spin.
        animator.setIntValues(0, 0 + 8 * 2);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new LuckDrawUpdateListener(this));
        animator.addListener(new LuckDrawAnimationEndListener(this));
        drawListener = new EmptyDrawClickListener(this);
        adapter = new EvLuckyDrawAdapter(context, drawListener);
        setAdapter(adapter);
        // Three columns give the 3x3 grid that positionMap indexes.
        setLayoutManager(new NonScrollingGridLayoutManager(this, context, 3));
        // spin step -> grid cell, clockwise around the 3x3 grid
        positionMap.put(0, 0);
        positionMap.put(1, 1);
        positionMap.put(2, 2);
        positionMap.put(3, 5);
        positionMap.put(4, 8);
        positionMap.put(5, 7);
        positionMap.put(6, 6);
        positionMap.put(7, 3);
        // Step 8 is the centre cell, which the spin's mod-8 steps never produce.
        positionMap.put(8, 4);
    }


    public EvLuckDrawView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EvLuckDrawView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running spin once the view leaves its window.
        animator.cancel();
    }

    /**
     * currentPosition is stored before the animator starts, so the end listener reads the target.
     * Example: previous 3 and target 5 animate 3 to 21, and 21 % 8 = 5, so the last frame lands on
     * the target when it is below 8.
     */
    public void startSpin(int position) {
        int previousPosition = currentPosition;
        currentPosition = position;
        animator.setIntValues(previousPosition, currentPosition + 8 * 2);

        animator.start();
        spinState = 1;
    }

    private final void setCurrentPosition(int position) {
        adapter.setSelected(position);
    }
    public void setDrawClickListener(
            LuckDrawActivity.LuckDrawListener luckDrawListener) {
        this.drawClickListener = luckDrawListener;

    }

    /**
     * Forwards the on/off flag to the adapter unchanged.
     */
    public void setLotterySwitch(Boolean status){
        adapter.setFlag(status);
    }
    /**
     * The bean must be set before a spin ends, because the end listener indexes its lottery list.
     */
    public void setLuckDrawBean(LuckDrawBean luckDrawBean){
        this.luckDrawBean = luckDrawBean;
        adapter.setLuckDraw(luckDrawBean);
        adapter.notifyDataSetChanged();
    }

    public static int getCurrentPosition(EvLuckDrawView evLuckDrawView) {
        return evLuckDrawView.currentPosition;
    }

    public static HashMap<Integer, Integer> getPositionMap(EvLuckDrawView evLuckDrawView) {
        return evLuckDrawView.positionMap;
    }

    public static LuckDrawBean getLuckDrawBean(EvLuckDrawView evLuckDrawView) {
        return evLuckDrawView.luckDrawBean;
    }

    public static LuckDrawActivity.LuckDrawListener getDrawClickListener(EvLuckDrawView evLuckDrawView) {
        return evLuckDrawView.drawClickListener;
    }

    public static int getSpinState(EvLuckDrawView evLuckDrawView) {
        return evLuckDrawView.spinState;
    }

    /**
     * Returns the state it assigned so callers can use it inline.
     */
    public static int setSpinState(EvLuckDrawView evLuckDrawView, int state) {
        evLuckDrawView.spinState = state;
        return state;
    }

    /**
     * Selects the cell at this raw adapter position without a positionMap lookup.
     */
    public static void highlightItem(@NonNull EvLuckDrawView evLuckDrawView, int position) {
        evLuckDrawView.adapter.setSelected(position);
    }


    /**
     * Declares no methods; the adapter receives an instance as a marker.
     */
    public interface DrawClickListener {
    }

}
