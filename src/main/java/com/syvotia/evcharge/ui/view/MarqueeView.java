/*
 * Draws one line of text at a horizontal offset and moves that offset on the main thread, through
 * a Handler whose message 1 is handled by MarqueeHandlerCallback. startWithList joins the notices,
 * measures their width, drops any pending tick and restarts from the right edge. The static
 * accessors give the callback the offset, the text width and the step, and setCurrentX redraws on
 * every move. onDetachedFromWindow removes the pending tick, so the loop stops while the view is
 * off the window.
 */
package com.syvotia.evcharge.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * One-line notice bar whose text scrolls from right to left. Every 30 ms the text moves by one
 * step (see MarqueeHandlerCallback); once it has left the view fully it starts again at the right
 * edge.
 */
public class MarqueeView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Message code 1 is the scroll tick, and every send and remove in this class uses that code.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new MarqueeHandlerCallback(this));
    public String content = "";
    /**
     * Left x of the text in pixels. Starting at the view width puts the text just past the right
     * edge.
     */
    public float currentX;
    public float contentWidth;
    /**
     * One dp in pixels, for example 3 px on a screen with density 3.0.
     */
    public float scrollStep;
    public int mode;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        // Given in sp, so the text follows the user's font scale. contentWidth is measured with
        // this paint.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        scrollStep = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Shows the notices one after another on the single line and starts scrolling from the right
     * edge.
     */
    public void startWithList(List<? extends CharSequence> notices) {
        StringBuilder builder = new StringBuilder();
        for (CharSequence notice : notices) {
            if (builder.length() > 0) {
                // Eight spaces separate the notices. An empty list gives empty content and a width
                // of 0.
                builder.append("        ");
            }
            builder.append(notice);
        }
        content = builder.toString();
        contentWidth = paint.measureText(content);
        // Removing the pending tick before restartScroll queues a new one keeps a single chain of
        // ticks; without it each call would add another chain.
        handler.removeMessages(1);
        restartScroll(this);
    }

    public void setNotices(List<String> notices) {
        startWithList(notices);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The height is the font's ascent-to-descent span plus the vertical padding, rounded up.
        // resolveSize lets an exact or smaller limit from the parent win.
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout (old width 0) places the text at the right edge; later size
        // changes keep the current offset.
        if (oldw == 0) {
            setCurrentX(this, w);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers the text box vertically. For example, height 60, ascent -30 and descent 10 give
        // (60 - 40) / 2 + 30 = 40 for the baseline.
        float baseline = (getHeight() - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        canvas.drawText(content, currentX, baseline, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    // 供 MarqueeHandlerCallback 读写滚动状态
    public static float getCurrentX(MarqueeView view) {
        return view.currentX;
    }

    public static void setCurrentX(MarqueeView view, float x) {
        view.currentX = x;
        view.invalidate();
    }

    public static float getContentWidth(MarqueeView view) {
        return view.contentWidth;
    }

    public static float getScrollStep(MarqueeView view) {
        return view.scrollStep;
    }

    /**
     * When called before layout the width is 0, so x starts at 0 until onSizeChanged moves it to
     * the right edge.
     */
    public static void restartScroll(MarqueeView view) {
        setCurrentX(view, view.getWidth());
        sendScrollMessage(view, 30);
    }

    /**
     * Uses the same message code that startWithList and onDetachedFromWindow remove.
     */
    public static void sendScrollMessage(MarqueeView view, long delayMillis) {
        view.handler.sendEmptyMessageDelayed(1, delayMillis);
    }
}
