// Stand-in for MPAndroidChart (not served, names as the app calls them): a simple line chart View.
// It draws the series of its LineData with a left axis and bottom labels, scrolls sideways when
// zoomed in, and reports taps on points and drags to its listeners.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.listener.b_2;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private b_2 mGestureListener;
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground;
    private float mExtraBottomOffset;
    private float mExtraRightOffset;

    private float mPhaseX = 1f;
    private Entry mHighlighted;
    private int mHighlightedSet = -1;

    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(Color.LTGRAY);
        mGridPaint.setStrokeWidth(mDensity);
    }

    public void setOnChartGestureListener(b_2 listener) {
        mGestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * This stub never draws the description, while MPAndroidChart draws its text in a corner of
     * the chart whenever the description is enabled.
     */
    public Description getDescription() {
        return mDescription;
    }

    /**
     * The legend is only held here and never drawn, whereas MPAndroidChart draws it by default.
     */
    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * Stored but never read: this stub has no scaling gestures, while in MPAndroidChart this flag
     * lets the user zoom the chart.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * Stored but never read here; in MPAndroidChart it makes a pinch scale both axes together.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * This stub never draws the right axis, which MPAndroidChart shows by default.
     */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setExtraBottomOffset(float offsetDp) {
        mExtraBottomOffset = offsetDp;
    }

    public void setExtraRightOffset(float offsetDp) {
        mExtraRightOffset = offsetDp;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /**
     * Multiplies the horizontal zoom by scaleX (the chart never shows less than all points at
     * zoom 1). The vertical zoom and the zoom centre are not used by this simple chart.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.setScaleX(Math.max(1f, mViewPortHandler.getScaleX() * scaleX));
        mViewPortHandler.setTransX(clampTrans(mViewPortHandler.x()));
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.n();
        }
        invalidate();
    }

    /** Draws the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    // ---- geometry ----

    private float contentLeft() {
        // The margins are fixed dp values, whereas MPAndroidChart derives its offsets from the
        // measured sizes of the axis labels.
        return getPaddingLeft() + (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? 40 * mDensity : 8 * mDensity);
    }

    private float contentRight() {
        return getWidth() - getPaddingRight() - (8 + mExtraRightOffset) * mDensity;
    }

    private float contentTop() {
        return getPaddingTop() + 8 * mDensity;
    }

    private float contentBottom() {
        return getHeight() - getPaddingBottom() - (mXAxis.isEnabled() ? 20 : 4) * mDensity - mExtraBottomOffset * mDensity;
    }

    private float contentWidth() {
        return Math.max(1f, contentRight() - contentLeft());
    }

    private float clampTrans(float trans) {
        float max = contentWidth() * (mViewPortHandler.getScaleX() - 1f);
        return Math.max(0f, Math.min(trans, max));
    }

    private float yMin() {
        if (mAxisLeft.getAxisMinimum() != null) {
            return mAxisLeft.getAxisMinimum();
        }
        return mData.getYMin();
    }

    private float yMax() {
        float max = mData.getYMax();
        // The axis maximum can only raise the top here and no headroom is added, whereas
        // MPAndroidChart uses a set maximum as is, even below the data.
        if (mAxisLeft.getAxisMaximum() != null) {
            max = Math.max(max, mAxisLeft.getAxisMaximum());
        }
        if (max <= yMin()) {
            max = yMin() + 1f;
        }
        return max;
    }

    private float xToPixel(float x) {
        float range = mData.getXMax() - mData.getXMin();
        float fraction = range <= 0 ? 0f : (x - mData.getXMin()) / range;
        return contentLeft() + fraction * contentWidth() * mViewPortHandler.getScaleX() - mViewPortHandler.x();
    }

    private float yToPixel(float y) {
        float fraction = (y - yMin()) / (yMax() - yMin());
        return contentBottom() - fraction * (contentBottom() - contentTop());
    }

    private boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    // ---- drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize((int) (200 * mDensity), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(sp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        if (mDrawGridBackground) {
            // Fills the whole view, while MPAndroidChart fills only the content area behind the
            // grid.
            canvas.drawColor(Color.rgb(240, 240, 240));
        }
        drawLeftAxis(canvas);
        canvas.save();
        canvas.clipRect(contentLeft(), 0, contentRight(), getHeight());
        drawXLabels(canvas);
        drawLines(canvas);
        drawHighlight(canvas);
        canvas.restore();
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private void drawLeftAxis(Canvas canvas) {
        if (!mAxisLeft.isEnabled()) {
            return;
        }
        int count = Math.max(2, mAxisLeft.getLabelCount());
        mTextPaint.setColor(mAxisLeft.getTextColor());
        mTextPaint.setTextSize(sp(mAxisLeft.getTextSizeSp()));
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        mGridPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
        for (int i = 0; i < count; i++) {
            float value = yMin() + (yMax() - yMin()) * i / (count - 1);
            float y = yToPixel(value);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(contentLeft(), y, contentRight(), y, mGridPaint);
            }
            if (mAxisLeft.isDrawLabelsEnabled()) {
                canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(value),
                        contentLeft() - 4 * mDensity, y + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
        mGridPaint.setPathEffect(null);
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(contentLeft(), contentTop(), contentLeft(), contentBottom(), mGridPaint);
        }
    }

    /**
     * Unlike MPAndroidChart, whose x axis draws vertical grid lines by default, this stub draws
     * none.
     */
    private void drawXLabels(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(contentLeft(), contentBottom(), contentRight(), contentBottom(), mGridPaint);
        }
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextSize(sp(mXAxis.getTextSizeSp()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float min = mData.getXMin();
        float max = mData.getXMax();
        int count = Math.max(2, Math.round(mXAxis.getLabelCount() * mViewPortHandler.getScaleX()));
        float step = (max - min) / (count - 1);
        float granularity = mXAxis.getGranularity();
        if (granularity > 0 && step < granularity) {
            step = granularity;
        }
        if (step <= 0) {
            step = 1f;
        }
        float baseline = contentBottom() + 4 * mDensity + mTextPaint.getTextSize();
        for (float x = min; x <= max + step / 1000f; x += step) {
            float value = granularity > 0 ? Math.round(x / granularity) * granularity : x;
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(value), xToPixel(value), baseline, mTextPaint);
        }
    }

    /**
     * Draws only straight segments, whereas MPAndroidChart by default also draws a circle at each
     * point and its value text.
     */
    private void drawLines(Canvas canvas) {
        List<ILineDataSet> sets = mData.getDataSets();
        float clipRight = contentLeft() + (contentRight() - contentLeft()) * mPhaseX;
        for (ILineDataSet set : sets) {
            List<Entry> entries = set.getEntries();
            mLinePaint.setStrokeWidth(set.getLineWidth() * mDensity);
            for (int i = 0; i + 1 < entries.size(); i++) {
                float x1 = xToPixel(entries.get(i).getX());
                float x2 = xToPixel(entries.get(i + 1).getX());
                if (x1 > clipRight) {
                    break;
                }
                mLinePaint.setColor(set.getColor(i));
                Path path = new Path();
                path.moveTo(x1, yToPixel(entries.get(i).getY()));
                path.lineTo(x2, yToPixel(entries.get(i + 1).getY()));
                canvas.drawPath(path, mLinePaint);
            }
            if (entries.size() == 1) {
                mLinePaint.setColor(set.getColor(0));
                canvas.drawPoint(xToPixel(entries.get(0).getX()), yToPixel(entries.get(0).getY()), mLinePaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlighted == null || mHighlightedSet < 0 || mHighlightedSet >= mData.d()) {
            return;
        }
        ILineDataSet set = mData.a(mHighlightedSet);
        mLinePaint.setColor(set.getHighLightColor());
        mLinePaint.setStrokeWidth(mDensity);
        float x = xToPixel(mHighlighted.getX());
        float y = yToPixel(mHighlighted.getY());
        canvas.drawLine(x, contentTop(), x, contentBottom(), mLinePaint);
        canvas.drawLine(contentLeft(), y, contentRight(), y, mLinePaint);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only drag and single tap are handled; MPAndroidChart also zooms on double tap and pinch
        // and keeps scrolling after a fling.
        if (!mTouchEnabled || !hasData()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastX = event.getX();
                mDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX;
                if (!mDragging && Math.abs(event.getX() - mDownX) > 8 * mDensity && mDragEnabled) {
                    mDragging = true;
                    if (mGestureListener != null) {
                        mGestureListener.a(event, ChartTouchListener.ChartGesture.DRAG);
                    }
                }
                if (mDragging) {
                    mViewPortHandler.setTransX(clampTrans(mViewPortHandler.x() - dx));
                    mLastX = event.getX();
                    if (mGestureListener != null) {
                        mGestureListener.a(event, dx, 0f);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    if (mGestureListener != null) {
                        mGestureListener.b(event, ChartTouchListener.ChartGesture.DRAG);
                    }
                } else {
                    if (mGestureListener != null) {
                        mGestureListener.c(event);
                    }
                    selectNearest(event.getX());
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectNearest(float touchX) {
        Entry nearest = null;
        int nearestSet = -1;
        // Only entries within 24dp horizontally can be picked, whereas MPAndroidChart accepts
        // touches up to 500dp away by default.
        float best = 24 * mDensity;
        for (int s = 0; s < mData.d(); s++) {
            for (Entry e : mData.a(s).getEntries()) {
                float distance = Math.abs(xToPixel(e.getX()) - touchX);
                if (distance < best) {
                    best = distance;
                    nearest = e;
                    nearestSet = s;
                }
            }
        }
        if (nearest == null || nearest == mHighlighted) {
            mHighlighted = null;
            mHighlightedSet = -1;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlighted = nearest;
            mHighlightedSet = nearestSet;
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), nearestSet));
            }
        }
        invalidate();
    }
}
