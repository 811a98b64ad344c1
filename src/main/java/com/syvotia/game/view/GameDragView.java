/*
 * A FrameLayout that lets one child, set with setDragView, be dragged within its bounds using
 * ViewDragHelper. Touches inside that child's current rectangle go to the helper and are consumed.
 * All others, and every touch before setDragView, use normal dispatch. On release, a move of 10
 * pixels or less on both axes counts as a click and opens the child when it is a
 * TimeTrialRedEnvelope; a longer move stores the new position in the child's margins.
 */
package com.syvotia.game.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.syvotia.common.redenvelope.TimeTrialRedEnvelope;
import com.syvotia.common.utils.BLog;

public class GameDragView extends FrameLayout {

    public static final String TAG = "GameDragView";

    /**
     * Created in the constructor with sensitivity 1.0, the helper's default.
     */
    public ViewDragHelper mDragger;

    /**
     * The only view tryCaptureView accepts; null until setDragView.
     */
    public ViewGroup mGragView;

    /**
     * Child position at capture, compared on release to tell a click from a drag.
     */
    public int mLeft;

    public int mTop;

    public GameDragView(Context context) {
        this(context, null);
    }

    public GameDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragger = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {

                //如果被拖取的view等于我们需要进行拖拽的view , 才返回true
                return mGragView == child;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // keep the view horizontally inside this layout
                if (left > (getWidth() - child.getMeasuredWidth())) {
                    // E.g. a 1080 wide layout with a 200 wide child caps left at 880.
                    left = getWidth() - child.getMeasuredWidth();
                } else if (left < 0) {
                    left = 0;
                }
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // keep the view vertically inside this layout
                if (top > (getHeight() - child.getMeasuredHeight())) {
                    top = getHeight() - child.getMeasuredHeight();
                } else if (top < 0) {
                    top = 0;
                }
                return top;
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild,
                                       int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
                // Recorded at capture, before any movement, as the reference for the click test.
                mLeft = capturedChild.getLeft();
                mTop = capturedChild.getTop();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild,
                                       float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);

                int top = releasedChild.getTop();
                int left = releasedChild.getLeft();
                BLog.d(TAG, "onViewReleased: mTop=" + mTop + ",top=" + top + ",mLeft=" + mLeft + ",left=" + left);
                // a release close to the capture point counts as a click
                if (Math.abs(mTop - top) <= 10 && Math.abs(mLeft - left) <= 10) {
                    BLog.d(TAG, "onViewReleased: onClick");
                    if (releasedChild instanceof TimeTrialRedEnvelope) {
                        ((TimeTrialRedEnvelope) releasedChild).open();
                    }
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) releasedChild.getLayoutParams();
                    // The top margin is set a third of the child's height above the released top
                    // and floored at 0, e.g. top 300 with height 150 gives 250 and top 30 gives 0.
                    // The left margin is the released left.
                    int newMarginTop = top - releasedChild.getMeasuredHeight() / 3;
                    layoutParams.topMargin = newMarginTop < 0 ? 0 : newMarginTop;
                    layoutParams.leftMargin = left;
                    // ViewDragHelper moves the child with offsets that a later layout pass would
                    // undo, so the margins record the new place for layout.
                    releasedChild.setLayoutParams(layoutParams);
                }
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A positive range lets ViewDragHelper treat movement on that axis as a drag when
                // checking touch slop; a child as wide as the layout gives 0.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }
        });
        mDragger.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing while the helper reports it is still settling a view;
        // postInvalidateOnAnimation needs API 16, so older versions call invalidate.
        if (mDragger.continueSettling(true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    /**
     * Turned on by setDragView; until then dispatchTouchEvent skips all drag handling.
     */
    public boolean mIsInit = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mIsInit) {
            return super.dispatchTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // getX and getY include translation, so the hit test follows where the child is drawn.
        int left = (int) mGragView.getX();
        int top = (int) mGragView.getY();
        int width = mGragView.getWidth();
        int height = mGragView.getHeight();

        // The test runs for every event, so a move whose point leaves the child's rectangle also
        // bypasses the helper.
        if (x < left
                || y < top
                || x > left + width
                || y > top + height) {
            return super.dispatchTouchEvent(ev);
        }
        try {
            // Events inside the child go only to the helper and return true, so the child's own
            // click handling never sees them; clicks are detected in onViewReleased instead.
            mDragger.processTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the helper sends that event through normal
            // dispatch.
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    public void setDragView(ViewGroup child) {
        // A null child throws NullPointerException and leaves touch handling off.
        if (child == null) {
            throw new NullPointerException();
        }
        mIsInit = true;
        mGragView = child;
    }
}
