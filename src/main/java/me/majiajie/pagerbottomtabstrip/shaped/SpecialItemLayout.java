/*
 * ViewGroup for the bottom bar. It gives each visible child an equal share of its width and a
 * fixed height, places them left to right along its bottom edge, and paints a background band
 * behind them. mNormalItemHeight sets both the child height and the band height. It starts from a
 * dimension, may be overridden by FeatureConfig, and is updated from measured SimpleItemView
 * children. The band is painted only once setDarkMode gives colorbg a colour. Style 1001 cuts a
 * circular hump into the band's top edge around the icon of the first child tagged with a
 * SpecialItemView.
 */
package me.majiajie.pagerbottomtabstrip.shaped;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.syvotia.common.utils.DensityUtils;
import com.syvotia.config.FeatureConfig;

import me.majiajie.pagerbottomtabstrip.R;

public class SpecialItemLayout extends ViewGroup {

    private Paint paint;
    private Path path;
    private int colorbg;
    /**
     * Ratio of hump radius used for the curve control offset; also fixes the arc's start angle
     * through atan(0.3), about 16.7 degrees.
     */
    float bezier = 0.3f;

    private boolean mDarkMode;
    private int mNormalItemHeight;
    private int mStyle;

    public void setStyle(int style) {
        mStyle = style;
    }

    public SpecialItemLayout(Context context) {
        this(context, null);
    }

    public SpecialItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(0xffffffff);
        // Software layer so that the paint's shadow layer is drawn on paths.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        setWillNotDraw(false);

        mNormalItemHeight = getResources().getDimensionPixelSize(R.dimen.bottom_tab_normal_style_height);
        int height = FeatureConfig.getFeatureConfig("BOTTOM_VIEW_HEIGHT", 0);
        if (height > 0) {
            // A positive BOTTOM_VIEW_HEIGHT replaces the dimension after conversion through
            // DensityUtils.dip2px.
            mNormalItemHeight = DensityUtils.dip2px(getContext(),height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 1001 为贝塞尔凸起样式
        if (mStyle == 1001) {
            drawBezier(canvas);
        } else {
            drawNormal(canvas);
        }
    }

    /**
     * The band runs from getHeight() minus mNormalItemHeight down to the bottom, with a faint
     * shadow cast 2px upward. For example, a 200px view with a 150px item height fills y 50 to
     * 200.
     */
    private void drawNormal(Canvas canvas) {
        if(colorbg != 0){
            canvas.save();
            paint.setColor(colorbg);
            int height = getHeight() - mNormalItemHeight;
            paint.setShadowLayer(5, 0, -2, 0x10000000);
            path.reset();
            path.moveTo(0, height);
            path.lineTo(getMeasuredWidth(), height);
            path.lineTo(getMeasuredWidth(), getHeight());
            path.lineTo(0, getHeight());
            path.close();
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }


    private void drawBezier(Canvas canvas) {
        if(colorbg != 0){
            canvas.save();
            paint.setColor(colorbg);
            int top = getMeasuredHeight() - mNormalItemHeight;
            paint.setShadowLayer(5, 0, -2, 0x10000000);//阴影
            path.reset();
            path.moveTo(0, top);//移动到起点
            float[] icon = getHumpIcon();//获取icon左侧x坐标和半径
            // With radius r = 40, oy = 12, leftX = x - 30 and rightX = x + 112, where x is the
            // icon's left edge.
            float oy = icon[1] * bezier;
            float leftX = icon[0] - oy - 18;//控制描点
            float rightX = icon[0] + icon[1] * 2 + icon[1] * bezier + 20;
            float deg = (float) (Math.atan(bezier) * 180 / Math.PI);
            float start = 180 + deg;
            // The arc starts at about 196.7 degrees and sweeps about 146.6 degrees clockwise,
            // tracing the upper part of the circle and ending symmetrically on the right.
            float endDeg = 180 - deg * 2;

            path.lineTo(leftX, top);//到控制点
            // The float-bounds Path.arcTo overload exists only from API 21; on older devices the
            // top edge stays flat.
            if (Build.VERSION.SDK_INT >= 21) {
                path.quadTo(icon[0] - 5, top - 2, icon[0] + 3, top - oy);//贝塞尔连接
                // The oval is the circle centred at (x + r, top). Its start point lies near the
                // quad end (x + 3, top - oy), and forceMoveTo false joins them with a line.
                path.arcTo(icon[0], top - icon[1], icon[0] + icon[1] * 2, top + icon[1], start, endDeg, false);//圆弧拔
                path.quadTo(icon[0] + icon[1] * 2 + 5, top - 2, rightX, top);//贝塞尔闭合
            }
            path.lineTo(getMeasuredWidth(), top);//到右上角

            path.lineTo(getMeasuredWidth(), getHeight());//到右下角
            path.lineTo(0, getHeight());//到左下角
            path.close();//闭合
            canvas.drawPath(path, paint);
            canvas.save();
        }
    }

    //获取icon左侧x坐标和半径

    private float[] getHumpIcon() {
        // The hump item is found by a child's tag, not by child type; the first match wins, and
        // with none the result is {0, 0}.
        SpecialItemView icon = null;
        for (int i = 0; i < getChildCount(); i++) {
            Object object = getChildAt(i).getTag();
            if (object instanceof SpecialItemView) {
                icon = (SpecialItemView) object;
                break;
            }
        }
        float cy = 0;
        float cx = 0;
        if (icon != null) {
            // The item's left within this layout plus the icon's left within its parent gives the
            // icon's x here.
            cx = icon.getLeft() + icon.findViewById(R.id.icon).getLeft();
            cy = icon.findViewById(R.id.icon).getMeasuredHeight() * 1f / 2;
        }
        return new float[]{cx, cy};
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        int px = 0;
        int pt = getPaddingTop();
        int pb = getPaddingBottom();

        for (int i = 0; i < count; i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE)
                continue;
            int ch = c.getMeasuredHeight();
            int cw = c.getMeasuredWidth();
            // Each child's bottom sits at the view height minus bottom padding. For example,
            // height 200, padding 0 and a child 150 tall gives top 50 and bottom 200.
            c.layout(px, bottom - top - pb - ch, px + cw, bottom - top - pb);
            px += cw;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int viewCount = 0;
        for (int i = 0; i < count; i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                viewCount++;
            }
        }

        if (viewCount == 0) {
            return;
        }

        // Integer division leaves any remainder empty at the right: 1080px over 7 items gives 154
        // each, with 2px unused.
        int w = MeasureSpec.getSize(widthMeasureSpec) / viewCount;
        int wms = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int hms = MeasureSpec.makeMeasureSpec(mNormalItemHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            c.measure(wms, hms);
            if (c instanceof SimpleItemView) {
                // The new value is used by the band drawing and by the next measure pass; children
                // already measured in this pass keep the earlier height.
                mNormalItemHeight = c.getMeasuredHeight();
            }
        }
    }

    /**
     * 设置深色模式
     */
    public void setDarkMode(boolean darkMode) {
        mDarkMode = darkMode;
        // Gives colorbg a non-zero value, which turns on the band drawing; invalidate repaints it
        // in the new colour.
        colorbg = mDarkMode ? Color.BLACK : Color.WHITE;
        invalidate();
    }


}
