package com.syvotia.evcharge.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Full-screen guide overlay. It covers the activity with the background color, cuts a circle
 * around the target view and shows the custom guide view beside it. A tap anywhere closes it.
 * Built with GuideViewBuilder.
 */
public class GuideView extends FrameLayout {

    /**
     * Where the guide view sits relative to the target. LEFT_TOP puts its bottom-right corner at
     * the top-left of the cut circle, moved by the offset.
     */
    public enum Direction {
        LEFT_TOP
    }

    /**
     * Shape of the hole cut around the target.
     */
    public enum MyShape {
        CIRCULAR
    }

    /**
     * Click step of a guide, run before the guide is hidden.
     */
    public interface GuideStepListener {
        void onGuideClick();
    }

    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int[] targetCenter = new int[2];
    public int targetRadius;
    public View targetView;
    public View customGuideView;
    public Direction direction = Direction.LEFT_TOP;
    public MyShape myShape = MyShape.CIRCULAR;
    public int offsetX;
    public int offsetY;
    public int bgColor;
    public GuideViewListener guideViewListener;
    public GuideStepListener guideListener;
    public boolean showing;

    public GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        // The hole is cleared from an offscreen layer, so the layer needs software rendering.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public static GuideStepListener getGuideListener(GuideView guideView) {
        return guideView.guideListener;
    }

    /**
     * Adds the overlay to the window holding the target view. Showing a guide that is already
     * shown does nothing.
     */
    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        if (customGuideView != null && customGuideView.getParent() == null) {
            addView(customGuideView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setOnClickListener(new GuideClickListener(this, true));
        // Over the activity's whole window (the target may not be attached yet, e.g. in onCreateView).
        ViewGroup decor = getContext() instanceof Activity ? (ViewGroup) ((Activity) getContext()).getWindow().getDecorView()
                : (ViewGroup) targetView.getRootView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the overlay and tells the listener that the guide is finished.
     */
    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (guideViewListener != null) {
            guideViewListener.finishGuideView();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (targetView == null) {
            return;
        }
        // Target centre in this view's coordinates; the circle encloses the target.
        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        targetView.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        targetCenter[0] = targetLocation[0] - ownLocation[0] + targetView.getWidth() / 2;
        targetCenter[1] = targetLocation[1] - ownLocation[1] + targetView.getHeight() / 2;
        targetRadius = Math.max(targetView.getWidth(), targetView.getHeight()) / 2;
        if (customGuideView != null) {
            // LEFT_TOP: bottom-right corner of the guide view at the circle's top-left.
            customGuideView.setX(targetCenter[0] - targetRadius - customGuideView.getWidth() + offsetX);
            customGuideView.setY(targetCenter[1] - targetRadius - customGuideView.getHeight() + offsetY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(bgColor);
        if (targetView != null) {
            canvas.drawCircle(targetCenter[0], targetCenter[1], targetRadius, clearPaint);
        }
    }

    public static class GuideViewBuilder {
        public final GuideView guideView;

        private GuideViewBuilder(Context context) {
            guideView = new GuideView(context);
        }

        public static GuideViewBuilder newInstance(Context context) {
            return new GuideViewBuilder(context);
        }

        public GuideViewBuilder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public GuideViewBuilder setCustomGuideView(View customGuideView) {
            guideView.customGuideView = customGuideView;
            return this;
        }

        public GuideViewBuilder setDirection(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public GuideViewBuilder setShape(MyShape shape) {
            guideView.myShape = shape;
            return this;
        }

        /**
         * In px, added to the guide view's position.
         */
        public GuideViewBuilder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public GuideViewBuilder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public GuideViewBuilder setGuideViewListener(GuideViewListener listener) {
            guideView.guideViewListener = listener;
            return this;
        }

        /** The step run when the guide is tapped (before it hides). */
        public GuideViewBuilder setGuideStepListener(GuideStepListener listener) {
            guideView.guideListener = listener;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
