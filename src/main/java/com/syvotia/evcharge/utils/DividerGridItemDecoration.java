/*
 * Grid RecyclerView decoration that reserves space to the right of and below each item in
 * getItemOffsets and paints matching strips in onDraw, with its own drawable and size for the
 * final line of items. Both passes rely on isInLastRow, which totals span sizes over the whole
 * adapter to decide whether an item shares the last line with the final item. The parent must use
 * a GridLayoutManager, since onDraw and getItemOffsets cast to it.
 */
package com.syvotia.evcharge.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    //分隔线Drawable
    public Drawable divider;
    //垂直分隔线的宽度
    public int horizontalSpacing;
    //水平分隔线的高度
    public int verticalSpacing;
    //最后一行的分隔线
    public Drawable lastDivider;
    //最后一行分隔线宽度
    public int lastSpacing;

    /**
     * Transparent colors and zero sizes reserve no space and draw nothing, as every pass needs a
     * positive size.
     */
    public DividerGridItemDecoration() {
        this(Color.TRANSPARENT, 0, 0, Color.TRANSPARENT, 0);

    }

    /**
     * Each color becomes its own ColorDrawable; the first serves both inner separator directions.
     */
    public DividerGridItemDecoration(@ColorInt int horizontalDividerColor, int horizontalSpacing,
                                     int verticalSpacing, @ColorInt int lastDividerColor, int lastSpacing) {
        setDividers(new ColorDrawable(horizontalDividerColor), horizontalSpacing, verticalSpacing,
                    new ColorDrawable(lastDividerColor), lastSpacing);
    }

    /**
     * @param horizontalDivider 分隔线
     * @param horizontalSpacing 垂直分隔线宽度
     * @param verticalSpacing   水平分隔线高度
     */
    public final void setDividers(Drawable horizontalDivider, int horizontalSpacing, int verticalSpacing,
                                  Drawable lastDivider, int lastSpacing) {
        this.divider = horizontalDivider;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.lastDivider = lastDivider;
        this.lastSpacing = lastSpacing;
    }

    /**
     * 绘制分割线
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A null divider stops all drawing, including the last-line pass that uses lastDivider.
        if (divider == null) {
            return;
        }
        if (horizontalSpacing > 0) { //设置了垂直分隔线宽度，才绘制垂直分隔线
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                //最后一行的子项仅在纵向滚动时绘制
                if (i >= childCount - ((GridLayoutManager) parent.getLayoutManager()).getSpanCount()
                    && !parent.getLayoutManager().canScrollVertically() && isInLastRow(parent, child)) {
                    continue;
                }
                drawVertical(c, child, divider, horizontalSpacing);
            }
        }

        if (verticalSpacing > 0) { //设置了水平分隔线高度，才绘制水平分割线
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                //最后一行的子项仅在横向滚动时绘制
                if (i >= childCount - ((GridLayoutManager) parent.getLayoutManager()).getSpanCount()
                    && !parent.getLayoutManager().canScrollHorizontally() && isInLastRow(parent, child)) {
                    continue;
                }
                drawHorizontal(c, child, divider, verticalSpacing);
            }
        }

        if (lastSpacing > 0) { //设置了最后一行分隔线宽度，才绘制最后一行的分隔线
            int childCount = parent.getChildCount();
            // Only the final spanCount attached children can be in the last line. For example,
            // with 10 children and 3 spans, this checks children 7 to 9.
            for (int i = childCount - ((GridLayoutManager) parent.getLayoutManager()).getSpanCount(); i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (!isInLastRow(parent, child)) {
                    continue;
                }
                //横向滚动时绘制竖线，纵向滚动时绘制横线
                if (parent.getLayoutManager().canScrollHorizontally()) {
                    drawVertical(c, child, lastDivider, lastSpacing);
                } else if (parent.getLayoutManager().canScrollVertically()) {
                    drawHorizontal(c, child, lastDivider, lastSpacing);
                }
            }
        }
    }

    /**
     * 绘制竖直方向的分割线
     */
    public final void drawVertical(Canvas c, View child, Drawable divider, int dividerWidth) {
        //获取子元素的LayoutParams,以便于获取间距
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // For example, right 300, rightMargin 8 and width 2 give a strip from x 308 to 310,
        // spanning the child's height plus its top and bottom margins.
        int left = child.getRight() + lp.rightMargin;
        int top = child.getTop() - lp.topMargin;
        int right = left + dividerWidth;
        int bottom = child.getBottom() + lp.bottomMargin;
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    /**
     * 绘制水平方向的分割线
     */
    public final void drawHorizontal(Canvas c, View child, Drawable divider, int dividerHeight) {
        //获取子元素的LayoutParams,以便于获取间距
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // For example, bottom 500, bottomMargin 4 and height 2 give a strip from y 504 to 506,
        // spanning the child's width plus its side margins.
        int left = child.getLeft() - lp.leftMargin;
        int top = child.getBottom() + lp.bottomMargin;
        int right = child.getRight() + lp.rightMargin;
        int bottom = top + dividerHeight;
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    /**
     * 设置分割线所占的偏移
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The right inset starts where drawVertical begins and the bottom inset where
        // drawHorizontal begins, so each strip is painted into the space reserved here.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        if (manager.canScrollHorizontally()) { // 横向滚动
            if (!isInLastRow(parent, view)) { // 非最后一行
                outRect.set(0, 0, horizontalSpacing, verticalSpacing);
            } else if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) { //最后一行且是最后一个元素
                // In a horizontal grid the final item gets only lastSpacing on its right and no
                // bottom space. Other last-line items keep verticalSpacing below.
                outRect.set(0, 0, lastSpacing, 0);
            } else {
                // 最后一行的其他元素
                outRect.set(0, 0, lastSpacing, verticalSpacing);
            }
        } else if (manager.canScrollVertically()) { // 竖向滚动
            if (!isInLastRow(parent, view)) { // 非最后一行
                outRect.set(0, 0, horizontalSpacing, verticalSpacing);
            } else if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) { //最后一行且是最后一个元素
                // In a vertical grid the final item gets only lastSpacing below and no right
                // space. Other last-line items keep horizontalSpacing to their right.
                outRect.set(0, 0, 0, lastSpacing);
            } else {
                // 最后一行的其他元素
                outRect.set(0, 0, horizontalSpacing, lastSpacing);
            }
        }
    }

    /**
     * 判断child是否在最后一行
     */
    public boolean isInLastRow(RecyclerView parent, View child) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = manager.getSpanSizeLookup();
            int position = parent.getChildAdapterPosition(child);
            int itemCount = manager.getItemCount();
            //当前位置小于最后一行第一个数据的位置，直接返回 false
            if (position < itemCount - manager.getSpanCount()) {
                // A line holds at most spanCount items, so earlier positions can't share the final
                // item's line.
                return false;
            }
            //判断数据是否跟最后一个数据在一行，不在一行返回 false
            int sumSpanSize = 0;
            int currentSumSpanSize = 0;
            // Totals every item's span size and, separately, those up to and including position,
            // treating spans as packed line after line.
            for (int i = 0; i < itemCount; i++) {
                sumSpanSize += spanSizeLookup.getSpanSize(i);
                if (i <= position) {
                    currentSumSpanSize += spanSizeLookup.getSpanSize(i);
                }
            }
            // This is the number of spans in the last line: the remainder, or a full spanCount
            // when the total divides evenly. For example, 3 spans and 7 items of size 1 give a
            // total of 7 and a remainder of 1.
            int realRowCount = sumSpanSize % manager.getSpanCount() == 0 ?
                manager.getSpanCount() : sumSpanSize % manager.getSpanCount();
            // In that example, position 5 totals 6, which isn't above 7 − 1 = 6, so the result is
            // false. Position 6 totals 7, so the result is true.
            if (currentSumSpanSize <= sumSpanSize - realRowCount) {

                return false;
            }
            return true;

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
        }
        // Any other layout manager, the staggered grid included, is reported as not in the last
        // line.
        return false;
    }
}
