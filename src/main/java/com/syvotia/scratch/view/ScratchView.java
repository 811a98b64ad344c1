/*
 * Keeps an opaque bitmap the size of the view and punches transparent strokes into it, so whatever
 * lies beneath shows through. onSizeChanged creates and fills the bitmap, onTouchEvent turns each
 * finger stroke into a path painted into it, and onDraw copies it to the screen. Only a finished
 * stroke calls reportProgress, which samples the bitmap. The mCompleted flag it sets shuts off
 * touches and keeps a resized cover empty.
 */
package com.syvotia.scratch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch-off cover. A grey layer is drawn over whatever lies beneath the view, and the finger
 * erases it along its path. After each stroke the scratched share of the cover is reported as a
 * percentage; once it passes COMPLETE_PERCENT the rest of the cover is cleared and onComplete is
 * reported, once.
 */
public class ScratchView extends View {

    /**
     * The threshold must be exceeded: 50% does not complete, 51% does.
     */
    public static final int COMPLETE_PERCENT = 50;
    /**
     * Fully opaque, so every untouched sample reads alpha 255.
     */
    public static final int COVER_COLOR = 0xFFC8C8C8;

    public interface ScratchStateListener {
        /**
         * Scratched share of the cover, 0 to 100.
         */
        void onProgress(int percent);

        void onComplete();
    }

    public ScratchStateListener mStateListener;
    public Bitmap mCoverBitmap;
    public Canvas mCoverCanvas;
    public Paint mErasePaint;
    public Path mErasePath = new Path();
    public float mLastX;
    public float mLastY;
    /**
     * Once set it is never cleared: touches are refused and a resized cover stays empty.
     */
    public boolean mCompleted = false;

    public ScratchView(Context context) {
        super(context);
        init();
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScratchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        // A 30 dp stroke; at density 3.0 it clears a band 90 px wide.
        mErasePaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
        // CLEAR makes painted pixels fully transparent, which is exactly what reportProgress
        // counts.
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setStateListener(ScratchStateListener listener) {
        mStateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero-size bitmap cannot be created, so the old cover is kept.
        if (w <= 0 || h <= 0) {
            return;
        }
        // A new size starts a fresh cover, unless the card is already scratched.
        mCoverBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCoverCanvas = new Canvas(mCoverBitmap);
        if (!mCompleted) {
            // A completed card keeps the new bitmap as created, which is all transparent.
            mCoverCanvas.drawColor(COVER_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCoverBitmap != null) {
            canvas.drawBitmap(mCoverBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass on before the view is sized and after completion.
        if (mCompleted || mCoverCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent, such as a scrolling list, from taking over the moves of this
                // stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                mErasePath.reset();
                mErasePath.moveTo(x, y);
                // A tap alone erases a dot.
                mErasePath.lineTo(x + 0.1f, y + 0.1f);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Using the last point as the control and the midpoint as the end smooths the line
                // between sparse touch samples.
                mErasePath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mErasePath.lineTo(x, y);
                mCoverCanvas.drawPath(mErasePath, mErasePaint);
                mErasePath.reset();
                invalidate();
                // Progress is measured once per stroke rather than on every move, since sampling
                // walks the whole bitmap.
                reportProgress();
                return true;
            default:
                break;
        }
        // The whole stroke so far is redrawn on each event; clearing pixels that are already clear
        // changes nothing.
        mCoverCanvas.drawPath(mErasePath, mErasePaint);
        invalidate();
        return true;
    }

    /**
     * Samples the cover on a grid and counts the cleared points.
     */
    private void reportProgress() {
        int width = mCoverBitmap.getWidth();
        int height = mCoverBitmap.getHeight();
        // Takes about 50 samples along the shorter side. For 500 x 300 px the step is 6, giving 84
        // columns by 50 rows, or 4200 samples.
        int step = Math.max(1, Math.min(width, height) / 50);
        int total = 0;
        int cleared = 0;
        for (int x = 0; x < width; x += step) {
            for (int y = 0; y < height; y += step) {
                total++;
                // Only fully cleared pixels count; anti-aliased stroke edges with partial alpha do
                // not.
                if (Color.alpha(mCoverBitmap.getPixel(x, y)) == 0) {
                    cleared++;
                }
            }
        }
        // Integer division rounds down. With 4200 samples, 2101 cleared gives 50 and does not
        // complete, while 2142 gives 51 and does.
        int percent = total == 0 ? 0 : cleared * 100 / total;
        if (mStateListener != null) {
            mStateListener.onProgress(percent);
        }
        if (percent > COMPLETE_PERCENT) {
            // Set before onComplete so later touches are refused and onComplete is reported once.
            mCompleted = true;
            mCoverCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            invalidate();
            if (mStateListener != null) {
                mStateListener.onComplete();
            }
        }
    }
}
