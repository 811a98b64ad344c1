// Stand-in for the GuideView library (not served): a dimming overlay over an activity with a hole
// around the target view and the components laid out around it.
package com.binioter.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Guide {

    private final GuideBuilder builder;
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (maskView != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity, builder);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            maskView.addComponent(component, component.getView(inflater));
        }
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (maskView != null && maskView.getParent() instanceof ViewGroup) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        maskView = null;
    }

    @SuppressLint("ViewConstructor")
    static class MaskView extends ViewGroup {
        private final GuideBuilder builder;
        private final float density;
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF targetRect = new RectF();
        private final List<Component> components = new ArrayList<>();

        MaskView(Context context, GuideBuilder builder) {
            super(context);
            this.builder = builder;
            density = context.getResources().getDisplayMetrics().density;
            maskPaint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            setWillNotDraw(false);
        }

        void addComponent(Component component, View view) {
            components.add(component);
            addView(view);
        }

        private void updateTargetRect() {
            View target = builder.targetView;
            if (target == null) {
                targetRect.setEmpty();
                return;
            }
            int[] targetLoc = new int[2];
            int[] selfLoc = new int[2];
            target.getLocationInWindow(targetLoc);
            getLocationInWindow(selfLoc);
            float pad = builder.padding * density;
            targetRect.set(targetLoc[0] - selfLoc[0] - pad, targetLoc[1] - selfLoc[1] - pad,
                    targetLoc[0] - selfLoc[0] + target.getWidth() + pad,
                    targetLoc[1] - selfLoc[1] + target.getHeight() + pad);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams lp = child.getLayoutParams();
                int w = lp == null ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
                        : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width);
                int h = lp == null ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                        : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), 0, lp.height);
                child.measure(w, h);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            updateTargetRect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = components.get(i);
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();
                float left;
                float top;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        left = targetRect.left - cw;
                        top = alignVertically(component.getFitPosition(), ch);
                        break;
                    case Component.ANCHOR_TOP:
                        left = alignHorizontally(component.getFitPosition(), cw);
                        top = targetRect.top - ch;
                        break;
                    case Component.ANCHOR_RIGHT:
                        left = targetRect.right;
                        top = alignVertically(component.getFitPosition(), ch);
                        break;
                    case Component.ANCHOR_BOTTOM:
                        left = alignHorizontally(component.getFitPosition(), cw);
                        top = targetRect.bottom;
                        break;
                    default:
                        left = targetRect.centerX() - cw / 2f;
                        top = targetRect.centerY() - ch / 2f;
                        break;
                }
                left += component.getXOffset() * density;
                top += component.getYOffset() * density;
                child.layout((int) left, (int) top, (int) left + cw, (int) top + ch);
            }
        }

        private float alignHorizontally(int fit, int width) {
            if (fit == Component.FIT_START) {
                return targetRect.left;
            } else if (fit == Component.FIT_END) {
                return targetRect.right - width;
            }
            return targetRect.centerX() - width / 2f;
        }

        private float alignVertically(int fit, int height) {
            if (fit == Component.FIT_START) {
                return targetRect.top;
            } else if (fit == Component.FIT_END) {
                return targetRect.bottom - height;
            }
            return targetRect.centerY() - height / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (!builder.overlayTarget && !targetRect.isEmpty()) {
                float corner = builder.corner * density;
                canvas.drawRoundRect(targetRect, corner, corner, holePaint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches that no component took stay on the mask unless outside touches are allowed.
            return !builder.outsideTouchable;
        }
    }
}
