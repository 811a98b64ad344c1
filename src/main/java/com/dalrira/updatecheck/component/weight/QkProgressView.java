/*
 * Draws a rotating arc on a square area fitted inside the padding. start() records the start time,
 * and each onDraw() works out the angle from the time elapsed, then asks for the next animation
 * frame while running. Attaching starts the spin when autoStart is set, and detaching stops it.
 */
package com.dalrira.updatecheck.component.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "checking" spinner of the update screen: an arc of a circle turning round the centre.
 * Type 1 draws the arc alone; any other type also draws the full circle faintly under it.
 */
public class QkProgressView extends View {
    /**
     * Scaled by screen density in onMeasure; at density 2 the wanted size is 80 px.
     */
    private static final int DEFAULT_SIZE_DP = 40;
    private static final int ARC_SWEEP = 270;
    /**
     * One full turn takes this many milliseconds.
     */
    private static final long TURN_MS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int type = 0;
    private int strokeSize;
    private boolean autoStart = false;
    private boolean running = false;
    private long startTime;

    public QkProgressView(Context context) {
        this(context, null);
    }

    public QkProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default width is 3 dp in pixels; at density 2 that is 6 px.
        strokeSize = Math.round(3 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#FF3A8BFF"));
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /**
     * Line width in px.
     */
    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
        invalidate();
    }

    /**
     * Spin while the view is attached.
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        // When the view is not attached yet, onAttachedToWindow() starts the spin instead.
        if (autoStart && isAttachedToWindow()) {
            start();
        }
    }

    private void start() {
        if (!running) {
            running = true;
            // The angle is measured from this moment, so every start begins the arc at 0 degrees.
            startTime = System.currentTimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag ends the self-scheduling in onDraw(). A later attach restarts the spin
        // through start().
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        // resolveSize keeps the default unless the parent forces an exact size or allows less.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the stroke is taken off the radius so the line stays inside the bounds. For d = 80
        // and a 6 px stroke, r = 37 and the stroke reaches from 34 to 40 px out from the centre.
        float r = (d - strokeSize) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStrokeWidth(strokeSize);
        if (type != 1) {
            int color = paint.getColor();
            // The faint full circle uses alpha 0x33. Setting the saved color back restores full
            // opacity for the arc.
            paint.setAlpha(0x33);
            canvas.drawOval(oval, paint);
            paint.setColor(color);
        }
        // Elapsed time modulo TURN_MS is mapped onto 0 to 360 degrees. For example, 1250 ms after
        // start gives 250 ms, which is 90 degrees. When not running, the arc stays at 0 degrees.
        float angle = running ? ((System.currentTimeMillis() - startTime) % TURN_MS) * 360f / TURN_MS : 0f;
        canvas.drawArc(oval, angle, ARC_SWEEP, false, paint);
        if (running) {
            // Asks for another frame only while running, so the animation loops through onDraw()
            // alone.
            postInvalidateOnAnimation();
        }
    }
}
