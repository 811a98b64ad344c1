/*
 * Extends HorizontalScrollView to report scroll state to a single listener, which defaults to a
 * no-op. A drag reports TOUCH_SCROLL and cancels any pending settle check. After the finger lifts,
 * a task polls the scroll offset every 10 ms, reporting FLING while it still changes and IDLE once
 * two samples match. The touch still reaches the base class, which performs the fling itself.
 * Separately, smoothScrollTo starts a Scroller, and computeScroll applies its frames while
 * drawing.
 */
package com.syvotia.evcharge.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

/**
 * 这是个特殊的{@link HorizontalScrollView}。
 * 重写了onTouchEvent，可以帮助实现抬手后，发生惯性滚动的场景。
 *
 */
public class ChargeHorizontalScrollView extends HorizontalScrollView {
    /**
     * Starts far below any ordinary offset, so the first settle check after construction sees a
     * change and reports FLING.
     */
    public int lastScrollX = -9999999;// 上一次记录的水平滚动位置
    public Handler handler;
    public Scroller scroller; //使用Scroller类来实现平滑滚动
    public int scrollStartY;
    public int scrollStartX;

    public Runnable flingRunnable = new ChargeScrollSettleTask();

    public enum ScrollType {
        IDLE,
        TOUCH_SCROLL,
        FLING;
    }

    public ScrollType scrollType = ScrollType.IDLE;

    /**
     * 当滚动状态改变时的回调
     *
     */
    public interface ScrollListener {
        void onScrollTypeChanged(ScrollType scrollType);
    }

    public ScrollListener scrollListener;

    public ChargeHorizontalScrollView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        scroller = new Scroller(context);
        handler = new Handler();

        // The no-op default lets the touch and settle code call the listener without a null check
        // until a real one is set.
        scrollListener = new NoOpScrollListener();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset is false once the Scroller has finished or was never started. While
        // it runs, each frame scrolls to the interpolated point, and invalidate() requests the
        // next frame; without that call the animation stops after one step.
        if (!scroller.computeScrollOffset())
            return;
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();
        scrollTo(x, y);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                scrollType = ScrollType.TOUCH_SCROLL;
                scrollListener.onScrollTypeChanged(scrollType);

                //滑动的时候移除所有的回调强制终止惯性滑动。
                handler.removeCallbacks(flingRunnable);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The posted check runs after this release has gone through super.onTouchEvent,
                // and compares against the offset saved by the previous check.
                handler.post(flingRunnable);//处理抬手后才执行的逻辑
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private class NoOpScrollListener implements ScrollListener {
        @Override
        public void onScrollTypeChanged(ScrollType scrollType) {

        }
    }

    public void setScrolChange(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 增加滑动监听器
     */
    public void setScrolChangeN(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private class NoOpScrollListenerAlt implements ScrollListener {
        @Override
        public void onScrollTypeChanged(ScrollType scrollType) {

        }
    }

    /**
     * 惯性滑动的过程中，外部需要知道当前的滚动状态。
     */
    private class ChargeScrollSettleTask implements Runnable {
        @Override
        public void run() {
            // 位置仍在变化时，通知状态为FLING
            int currentX = getScrollX();
            if (currentX != lastScrollX) {
                scrollListener.onScrollTypeChanged(ScrollType.FLING);
                lastScrollX = currentX;
                // Example: released at 300 and flinging to 520, checks see 300, 410, 500 and 520
                // and report FLING each time; the next check sees 520 again, reports IDLE and
                // stops reposting.
                handler.postDelayed(this, 10);
            } else {//滚动已停止
                scrollListener.onScrollTypeChanged(ScrollType.IDLE);

            }
        }

    }

    /**
     * dx and dy are distances from the current offsets, and duration is in milliseconds;
     * computeScroll then advances the animation frame by frame.
     */
    public void smoothScrollTo(int dx,int dy,int duration) {
        this.scrollStartX = getScrollX();
        this.scrollStartY = getScrollY();
        scroller.startScroll(scrollStartX, scrollStartY, dx, dy,duration);
        invalidate();
    }
}
