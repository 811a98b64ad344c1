/*
 * Scrolling wheel that shows SHOWN_COUNT rows of mDisplayedValues with the picked row in the
 * middle. Its position is one pixel offset, mCurrDrawGlobalY, and item i is centred when that
 * offset equals i * mItemHeight; setGlobalY clamps the offset and derives the sub-row offset from
 * it. A drag moves the offset directly. On release a Scroller fling may start, whose positions
 * computeScroll applies each frame, and MSG_SCROLL is then sent to the handler on the worker
 * thread started in onAttachedToWindow. onSizeChanged sets the row height and rebuilds the offset
 * from the picked index, so an index picked before layout still shows once the view has a size.
 */
package com.dalrira.androidx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Wheel picker for time fields (hours, minutes, ...): shows a few of its displayed values at once
 * with the picked one in the middle. After a drag or fling it settles on the nearest item; the
 * settling runs on a worker thread (TimePickerScrollHandler) and the pick is reported on the main
 * thread, or on the worker thread when mRespondChangeInMainThread is false.
 */
public class QKTimePicker extends View {

    /** Scroll states passed to onScrollStateChange. */
    static final int SCROLL_STATE_IDLE = 0;
    static final int SCROLL_STATE_SCROLLING = 1;

    /** Message whats: 1 polls the scroller, 2 reports a pick, 3 requests a layout. */
    static final int MSG_SCROLL = 1;
    static final int MSG_PICKED = 2;
    static final int MSG_REQUEST_LAYOUT = 3;

    /** A new pick, reported from oldIndex to newIndex of the displayed values. */
    public interface OnValueChangeListener {
        void onValueChange(QKTimePicker picker, int oldIndex, int newIndex);
    }

    /**
     * Rows that fit in the content height; the middle row, SHOWN_COUNT / 2 = 2, holds the pick.
     */
    private static final int SHOWN_COUNT = 5;
    private static final int NORMAL_COLOR = 0xFF9E9E9E;
    private static final int SELECTED_COLOR = 0xFF333333;

    Scroller mScroller;
    int mScrollState = SCROLL_STATE_IDLE;
    /**
     * Set in onAttachedToWindow on the worker thread's looper, and replaced whenever a new worker
     * thread is started there.
     */
    Handler mHandlerInNewThread;
    Handler mHandlerInMainThread;
    /** Offset of the first drawn item, in (-mItemHeight, 0]; 0 when aligned on an item. */
    int mCurrDrawFirstItemY;
    int mItemHeight;
    /** Scroll position: item i is picked when this equals i * mItemHeight. */
    int mCurrDrawGlobalY;
    /**
     * Picked index, written by setValue and respondPickedValueChanged; onSizeChanged rebuilds the
     * scroll position from it.
     */
    int mPrevPickedIndex;
    boolean mRespondChangeInMainThread = true;

    private HandlerThread mHandlerThread;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private final float mSelectedTextSize;
    private String[] mDisplayedValues = new String[0];
    private OnValueChangeListener mListener;
    private VelocityTracker mVelocityTracker;
    /**
     * Finger y and scroll position at ACTION_DOWN; each move is measured from these, so no drift
     * builds up over many moves.
     */
    private float mDownY;
    private int mDownGlobalY;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    public QKTimePicker(Context context) {
        this(context, null);
    }

    public QKTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QKTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // The middle row is drawn at 20 * density and shrinks linearly to 16 * density one row
        // away (see onDraw).
        mTextSize = 16 * density;
        mSelectedTextSize = 20 * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mHandlerInMainThread = new TimePickerMessageHandler(this);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    public void setDisplayedValues(String[] displayedValues) {
        // The old pick is clamped into the new range: index 30 with 24 new values becomes 23, and
        // an empty array gives 0.
        mDisplayedValues = displayedValues == null ? new String[0] : displayedValues;
        mScroller.forceFinished(true);
        setValue(Math.min(mPrevPickedIndex, Math.max(0, mDisplayedValues.length - 1)));
        // The layout request is posted through the main-thread handler, not made by calling
        // requestLayout here.
        mHandlerInMainThread.sendMessage(getMsg(MSG_REQUEST_LAYOUT, 0, 0, null));
    }

    public String[] getDisplayedValues() {
        return mDisplayedValues;
    }

    /** Index of the picked value in the displayed values. */
    public int getValue() {
        return mPrevPickedIndex;
    }

    /** Picks the value at {@code index} without animating and without telling the listener. */
    public void setValue(int index) {
        // Before layout mItemHeight is 0, so the offset becomes 0; onSizeChanged later recomputes
        // it from mPrevPickedIndex.
        mPrevPickedIndex = index;
        mCurrDrawGlobalY = index * mItemHeight;
        mCurrDrawFirstItemY = 0;
        invalidate();
    }

    void onScrollStateChange(int scrollState) {
        mScrollState = scrollState;
    }

    Message getMsg(int what, int arg1, int arg2, Object obj) {
        // Message.obtain takes a message from the system pool instead of allocating one.
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return msg;
    }

    int getWillPickIndexByGlobalY(int globalY) {
        if (mItemHeight == 0 || mDisplayedValues.length == 0) {
            return 0;
        }
        // Nearest row wins: with mItemHeight 40, globalY 70 gives 1.75, which rounds to 2 and is
        // then clamped to the last index.
        int index = Math.round((float) globalY / mItemHeight);
        return Math.max(0, Math.min(mDisplayedValues.length - 1, index));
    }

    /**
     * Records the pick and tells the listener when it changed; obj Boolean.FALSE keeps the listener
     * out of it.
     */
    void respondPickedValueChanged(int oldIndex, int newIndex, Object obj) {
        // The pick is stored even when the index is unchanged or the listener is skipped.
        mPrevPickedIndex = newIndex;
        if (oldIndex != newIndex && mListener != null && !Boolean.FALSE.equals(obj)) {
            mListener.onValueChange(this, oldIndex, newIndex);
        }
    }

    private int maxGlobalY() {
        // Last item's offset: 24 values at 40 px per row give 920; 0 or 1 value gives 0.
        return Math.max(0, mDisplayedValues.length - 1) * mItemHeight;
    }

    private void setGlobalY(int globalY) {
        mCurrDrawGlobalY = Math.max(0, Math.min(maxGlobalY(), globalY));
        // With mItemHeight 40, globalY 130 becomes a first-item offset of -10, that is 10 px into
        // row 3.
        mCurrDrawFirstItemY = mItemHeight == 0 ? 0 : -(mCurrDrawGlobalY % mItemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for five rows of twice the selected text size: at density 2 that is 40 * 2 * 5 =
        // 400 px plus padding, which resolveSize caps under an AT_MOST spec or replaces under
        // EXACTLY.
        int minHeight = (int) (mSelectedTextSize * 2 * SHOWN_COUNT) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division: a content height of 503 gives rows of 100 px, leaving 3 px unused.
        mItemHeight = (h - getPaddingTop() - getPaddingBottom()) / SHOWN_COUNT;
        setGlobalY(mPrevPickedIndex * mItemHeight);
    }

    @Override
    public void computeScroll() {
        // The scroller's offset is applied only while a fling is running; postInvalidate asks for
        // the next frame, which calls this again.
        if (mScroller.computeScrollOffset()) {
            setGlobalY(mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Avoids the division by mItemHeight below before the first layout.
        if (mItemHeight == 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float middleTop = getPaddingTop() + (SHOWN_COUNT / 2) * mItemHeight;
        // First drawn row is two rows above the one at or just above centre: globalY 130 with 40
        // px rows gives 3 - 2 = 1.
        int firstIndex = mCurrDrawGlobalY / mItemHeight - SHOWN_COUNT / 2;
        // Six rows, not five, so a row that is partly scrolled in at the bottom is also drawn.
        for (int i = 0; i <= SHOWN_COUNT; i++) {
            int index = firstIndex + i;
            if (index < 0 || index >= mDisplayedValues.length) {
                continue;
            }
            float top = middleTop + index * mItemHeight - mCurrDrawGlobalY;
            // Row 3 at globalY 130 sits 10 px above the middle slot: distance 0.25 gives the
            // selected colour and 20 - 4 * 0.25 = 19 (times density) px text.
            float distance = Math.min(1f, Math.abs(top - middleTop) / mItemHeight);
            mPaint.setTextSize(mSelectedTextSize + (mTextSize - mSelectedTextSize) * distance);
            mPaint.setColor(distance < 0.5f ? SELECTED_COLOR : NORMAL_COLOR);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifting the baseline by half of ascent + descent centres the glyphs vertically in
            // the row.
            float baseline = top + mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mDisplayedValues[index], centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no size or no values there is nothing to scroll, so the touch goes to View's
        // default handling.
        if (mItemHeight == 0 || mDisplayedValues.length == 0) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the gesture, then cancels a pending settle
                // and any fling so the drag starts from where the wheel stands.
                getParent().requestDisallowInterceptTouchEvent(true);
                mHandlerInNewThread.removeMessages(MSG_SCROLL);
                mScroller.forceFinished(true);
                mDownY = event.getY();
                mDownGlobalY = mCurrDrawGlobalY;
                onScrollStateChange(SCROLL_STATE_SCROLLING);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down lowers the offset and brings earlier items into view;
                // setGlobalY keeps it in range.
                setGlobalY(mDownGlobalY - (int) (event.getY() - mDownY));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second, capped at the system maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinFlingVelocity) {
                    // The velocity is negated for the same reason as the drag, and the fling is
                    // bounded to 0..maxGlobalY().
                    mScroller.fling(0, mCurrDrawGlobalY, 0, -velocityY, 0, 0, 0, maxGlobalY());
                    invalidate();
                }
                // The worker waits for the scroller, then settles on the nearest item and reports
                // the pick.
                mHandlerInNewThread.sendMessage(getMsg(MSG_SCROLL, 0, 0, Boolean.TRUE));
                // The tracker is returned to the pool after each gesture; the next ACTION_DOWN
                // obtains a new one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending messages on both handlers are dropped before the worker's looper quits; the
        // field is cleared so the next attach starts a new thread.
        mHandlerInNewThread.removeCallbacksAndMessages(null);
        mHandlerInMainThread.removeCallbacksAndMessages(null);
        mHandlerThread.quit();
        mHandlerThread = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A thread is created on the first attach, and again after a detach has quit the previous
        // one.
        if (mHandlerThread == null || !mHandlerThread.isAlive()) {
            mHandlerThread = new HandlerThread("QKTimePicker");
            mHandlerThread.start();
            mHandlerInNewThread = new TimePickerScrollHandler(this, mHandlerThread.getLooper());
        }
    }
}
