// Stand-in for the WheelPicker library (not served): a vertical wheel of text items drawn on a View,
// dragged or flung by touch, settling on one item and reporting it to OnItemSelectedListener.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    /**
     * Seven rows are always shown here, whereas the library's wheel lets its visible item count be
     * set by a setter or a layout attribute.
     */
    private static final int VISIBLE_ITEM_COUNT = 7;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final int mItemHeight;

    private List mData = new ArrayList();
    private OnItemSelectedListener mOnItemSelectedListener;
    private boolean mCurved;

    private int mTextColor = 0xFF888888;
    private int mSelectedTextColor = 0xFF000000;

    /** Scroll distance in px; item i is centred when it equals i * mItemHeight. */
    private int mScrollY;
    private int mCurrentItemPosition;
    private float mLastTouchY;
    private VelocityTracker mVelocityTracker;
    private boolean mSettling;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * The attributes are only passed on to View. The library reads its wheel attributes (data,
     * text size, colours and more) from them, while this stub uses a fixed 18 sp text size and
     * fixed grey and black colours.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (textSize * 2);
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        if (mCurrentItemPosition > mData.size() - 1) {
            mCurrentItemPosition = Math.max(0, mData.size() - 1);
        }
        mScroller.forceFinished(true);
        mScrollY = mCurrentItemPosition * mItemHeight;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mScroller.forceFinished(true);
        mCurrentItemPosition = position;
        mScrollY = position * mItemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mCurrentItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setCurved(boolean curved) {
        mCurved = curved;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            float widest = 0;
            for (Object item : mData) {
                widest = Math.max(widest, mPaint.measureText(String.valueOf(item)));
            }
            int wanted = (int) widest + getPaddingLeft() + getPaddingRight();
            width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
        }
        int wantedHeight = mItemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float half = getHeight() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int first = Math.max(0, (mScrollY - getHeight() / 2) / mItemHeight - 1);
        int last = Math.min(mData.size() - 1, (mScrollY + getHeight() / 2) / mItemHeight + 1);
        for (int i = first; i <= last; i++) {
            float offset = i * mItemHeight - mScrollY;
            float y = centerY + offset;
            float distance = Math.min(1f, Math.abs(offset) / half);
            boolean selected = Math.abs(offset) < mItemHeight / 2f;
            mPaint.setColor(selected ? mSelectedTextColor : mTextColor);
            mPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.save();
            if (mCurved) {
                // Items shrink vertically towards the edges, like the face of a drum.
                float scale = (float) Math.cos(distance * Math.PI / 2 * 0.9);
                canvas.scale(1f, Math.max(0.1f, scale), centerX, y);
            }
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y + baselineShift, mPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mScroller.forceFinished(true);
                mSettling = false;
                mLastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastTouchY;
                mLastTouchY = event.getY();
                mScrollY = clamp(mScrollY - (int) dy);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, 0, maxScroll());
                    mScroller.setFinalY(snap(mScroller.getFinalY()));
                } else {
                    mScroller.startScroll(0, mScrollY, 0, snap(mScrollY) - mScrollY);
                }
                mSettling = true;
                releaseTracker();
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mScroller.startScroll(0, mScrollY, 0, snap(mScrollY) - mScrollY);
                mSettling = true;
                releaseTracker();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mScrollY = clamp(mScroller.getCurrY());
            invalidate();
        } else if (mSettling) {
            mSettling = false;
            mScrollY = snap(mScrollY);
            int position = mScrollY / mItemHeight;
            if (position != mCurrentItemPosition) {
                mCurrentItemPosition = position;
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
                }
            }
            invalidate();
        }
    }

    private void releaseTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int maxScroll() {
        return Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    private int clamp(int scrollY) {
        return Math.max(0, Math.min(scrollY, maxScroll()));
    }

    private int snap(int scrollY) {
        return clamp(Math.round(scrollY / (float) mItemHeight) * mItemHeight);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
