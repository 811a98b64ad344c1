/*
 * A ProgressBar timed by a delayed Handler message with id 0, sent 500 ms after each schedule and
 * handled by CountdownHandlerCallback, which is given this view. setPerSeconds sets the maximum to
 * the number of 500 ms steps in the countdown. start, restart and resume schedule the message,
 * while stop, cancel and detaching from the window remove it. mIsStart records whether the
 * countdown should run; pause only clears this flag and leaves any queued message in place.
 */
package com.syvotia.game.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.syvotia.common.utils.BLog;

public class CountdownProgressBar extends ProgressBar {

    public static final String TAG = "CountdownProgressBar";

    public static final int MESSAGE_REFRESH_ID = 0;

    /**
     * Delay in ms between refresh messages, also the step size setPerSeconds divides by.
     */
    public static final int mRefreshPeriod = 500;
    public Handler mHandler;

    /**
     * Volatile, so any thread reading isStart sees the latest write.
     */
    public volatile boolean mIsStart;

    public OnCountdownFinishListener mOnCountdownFinishListener;

    public interface OnCountdownFinishListener {
        void onCountdownFinish();
    }

    public CountdownProgressBar(final Context context) {
        this(context, null);
    }

    public CountdownProgressBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    private void init() {
        // Handler(Callback) binds to the looper of the thread creating the view.
        mHandler = new Handler(new CountdownHandlerCallback(this));

    }

    @Override
    public void setMax(int max) {
        BLog.d(TAG, "setMax: " + max);
        super.setMax(max);
    }

    /***
     * 设置一个完整的倒计时动画需要多少时间，单位为秒
     * @param pretime
     */
    public void setPerSeconds(int pretime) {
        BLog.d(TAG, "setPerSeconds: " + pretime);
        // Whole seconds become 500 ms steps, e.g. 15 seconds gives 15*1000/500 = 30. A pretime of
        // 2147484 or more overflows the int multiply.
        setMax(pretime * 1000 / mRefreshPeriod);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending message stops refreshes once the view leaves the window.
        cleanTimer();
    }

    private void cleanTimer() {
        mHandler.removeMessages(MESSAGE_REFRESH_ID);
    }

    /**
     * restart a total timer
     */
    public void restart() {
        log("restart");
        // Progress returns to 0 before scheduling, unlike start, which keeps the current progress.
        setProgress(0);
        mIsStart = true;
        scheduleTimer();
    }

    /**
     * prepare timer but not start
     */
    public void prepare() {
        // Queues the message without setting mIsStart, so the flag keeps its current value.
        scheduleTimer();
    }

    /**
     * stop timer without resetting the progress
     */
    public void stop() {
        log("stop");
        mIsStart = false;
        cleanTimer();
    }

    /***
     * 完全销毁倒计时动画的重置控件
     */
    public void cancel() {
        log("cancel");
        mIsStart = false;
        cleanTimer();
        setProgress(0);
    }

    /**
     * stop timer but not reset the progress
     */
    public void pause() {
        mIsStart = false;
    }

    /**
     * resume the timer after pause
     */
    public void resume() {
        log("resume");
        mIsStart = true;
        // Skips rescheduling when a message is already queued, e.g. after pause, so the pending
        // delay is not restarted.
        if (!mHandler.hasMessages(MESSAGE_REFRESH_ID)) {
            scheduleTimer();
        }
    }

    public void start() {
        log("start");
        mIsStart = true;
        scheduleTimer();
    }

    public boolean isStart() {
        return mIsStart;
    }

    public void scheduleTimer() {
        // Removing first keeps at most one refresh message queued, so repeated calls restart the
        // 500 ms delay instead of stacking messages.
        mHandler.removeMessages(MESSAGE_REFRESH_ID);
        mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_ID, mRefreshPeriod);
    }

    public void setOnCountdownFinishListener(OnCountdownFinishListener onCountdownFinishListener) {
        mOnCountdownFinishListener = onCountdownFinishListener;
    }

    public OnCountdownFinishListener getOnCountdownFinishListener() {
        return mOnCountdownFinishListener;
    }

    public void log(String logStr) {
        BLog.i(TAG, "[TaskTag] " + logStr);
    }
}
