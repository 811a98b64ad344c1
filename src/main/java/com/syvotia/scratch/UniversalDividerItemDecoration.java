/*
 * Reserves and paints gaps between RecyclerView items in one of three modes set by orientation.
 * Mode 0 leaves a gap below each item and mode 1 a gap to its right. Mode 2 treats the list as a
 * grid, giving right and bottom gaps except on the last column or row. getItemOffsets reserves the
 * space, and onDraw paints bars into it with dividerPaint, plus the divider drawable when set.
 * onDraw then clips the canvas to clipBounds and clipPath, which RoundedClipLayoutListener fills
 * after layout.
 */
package com.syvotia.scratch;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView 线性的 间隔
 * 水平、  垂直
 * </p>
 * 上、右、左、下
 */
public class UniversalDividerItemDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;
    public RectF clipBounds;
    public Path clipPath;
    /**
     * Thickness in pixels, used both for the reserved offsets and for the painted bars.
     */
    public int dividerHeight = 2;
    /**
     * 0, 1 or 2; the constructor rejects anything else.
     */
    public int orientation;
    public Paint dividerPaint;
    /**
     * Corner radii read by RoundedClipLayoutListener for clipPath; all 0 gives square corners.
     */
    public int topLeftRadius = 0;
    public int topRightRadius = 0;
    public int bottomLeftRadius = 0;
    public int bottomRightRadius = 0;

    static {
        int[] attrs = new int[]{android.R.attr.listDivider};
    }

    /**
     *  @param orientation 间隔线的方向
     * @param dividerItemHeight 间隔的高度
     * @param color 间隔的颜色
     */
    public UniversalDividerItemDecoration(int orientation, int dividerItemHeight, int color) {
        if (orientation < 0 || orientation > 2) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
        this.dividerHeight = dividerItemHeight;
        ScratchLog.logInfo("UniversalDividerItemDecoration", StringBuilderHelper.newStringBuilder(" DividerItem height: ").append(this.dividerHeight).toString());
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the bars are filled in the given color.
        this.dividerPaint = new Paint(1);
        this.dividerPaint.setColor(color);
        this.dividerPaint.setStyle(Paint.Style.FILL);
    }

    public void getItemOffsets( Rect outRect,  View view,
                                RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The layout position is compared with the adapter's item count, so an adapter must be
        // set, and the last item is the one at count − 1.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int childCount = parent.getAdapter().getItemCount();
        switch (this.orientation) {
            case 0: //横向
                // With 5 items, positions 0 to 3 get dividerHeight below them and position 4 gets
                // none.
                outRect.set(0, 0, 0, position == childCount - 1 ? 0 : this.dividerHeight);
                return;
            case 1:
                /****
                 * 最后一个没有间隔
                 */
                outRect.set(0, 0, position == childCount - 1 ? 0 : this.dividerHeight, 0);
                return;
            case 2:
                // -1 stands for a layout manager without spans. In that case neither branch below
                // runs, both flags stay false, and each item gets right and bottom gaps.
                int spanCount = -1;
                RecyclerView.LayoutManager spanLayoutManager = parent.getLayoutManager();
                if (spanLayoutManager instanceof GridLayoutManager) {
                    spanCount = ((GridLayoutManager) spanLayoutManager).getSpanCount();
                } else if (spanLayoutManager instanceof StaggeredGridLayoutManager) {
                    spanCount = ((StaggeredGridLayoutManager) spanLayoutManager).getSpanCount();
                }
                // Rows and columns are derived from position alone, which matches the layout only
                // when every item takes one span.
                boolean isLastRow = false;
                RecyclerView.LayoutManager rowLayoutManager = parent.getLayoutManager();
                if (rowLayoutManager instanceof GridLayoutManager) {
                    if (((GridLayoutManager) rowLayoutManager).getOrientation() == GridLayoutManager.VERTICAL) {
                        // For example, 10 items with span 3 give 10 − 1 = 9, so only position 9
                        // counts as the last row.
                        isLastRow = position >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                    } else {
                        // In a horizontal grid the spans run down each column, so an item that
                        // ends a column sits in the bottom row.
                        isLastRow = (position + 1) % spanCount == 0;
                    }
                } else if (rowLayoutManager instanceof StaggeredGridLayoutManager) {
                    if (((StaggeredGridLayoutManager) rowLayoutManager).getOrientation() == GridLayoutManager.VERTICAL) {
                        isLastRow = position >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                    } else {
                        isLastRow = (position + 1) % spanCount == 0;
                    }
                }

                boolean isLastColumn = false;
                RecyclerView.LayoutManager columnLayoutManager = parent.getLayoutManager();
                if (columnLayoutManager instanceof GridLayoutManager) {
                    // For a horizontal grid the last column is the final group of items; a
                    // vertical grid overwrites this with the row-end test.
                    isLastColumn = position >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                    if (((GridLayoutManager) columnLayoutManager).getOrientation() == GridLayoutManager.VERTICAL) {
                        isLastColumn = (position + 1) % spanCount == 0;
                    }
                } else if (columnLayoutManager instanceof StaggeredGridLayoutManager) {
                    isLastColumn = position >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                    if (((StaggeredGridLayoutManager) columnLayoutManager).getOrientation() == GridLayoutManager.VERTICAL) {
                        isLastColumn = (position + 1) % spanCount == 0;
                    }
                }

                // Example for a vertical grid with span 3 and 7 items: position 4 gets right and
                // bottom gaps. Position 5 ends a row and gets only a bottom gap. Position 6 is in
                // the last row and gets only a right gap.
                if (isLastRow && isLastColumn) {
                    outRect.set(0, 0, 0, 0);
                } else if (isLastRow) {
                    outRect.set(0, 0, this.dividerHeight, 0);
                } else if (isLastColumn) {
                    outRect.set(0, 0, 0, this.dividerHeight);
                } else {
                    outRect.set(0, 0, this.dividerHeight, this.dividerHeight);
                }
        }
    }

    public final void drawHorizontalDividers( Canvas c,  RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each bar starts below the child's bottom margin, where the reserved gap begins, and
            // spans the list's width inside its padding.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.dividerHeight;
            if (this.divider != null) {
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(c);
            }
            if (this.dividerPaint != null) {
                c.drawRect((float) left, (float) top, (float) right, (float) bottom, this.dividerPaint);
            }
        }
    }

    public final void drawVerticalDividers( Canvas c,  RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors the horizontal case: each bar starts right of the child's right margin and
            // spans the list's height inside its padding.
            int left = child.getRight() + params.rightMargin;
            int right = left + this.dividerHeight;
            if (this.divider != null) {
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(c);
            }
            if (this.dividerPaint != null) {
                c.drawRect((float) left, (float) top, (float) right, (float) bottom, this.dividerPaint);
            }
        }
    }

    public void onDraw( Canvas c,  RecyclerView parent,  RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Mode 2 paints both sets of bars, each spanning the whole list width or height.
        switch (this.orientation) {
            case 0: //水平方向
                this.drawHorizontalDividers(c, parent);
                break;
            case 1:
                this.drawVerticalDividers(c, parent);
                break;
            case 2:
                this.drawHorizontalDividers(c, parent);
                this.drawVerticalDividers(c, parent);
        }
        // The clip is set after the bars are painted, so it limits only later drawing on this
        // canvas; nothing here saves or restores the canvas.
        if (this.clipBounds != null) {
            c.clipRect(this.clipBounds);
        }
        if (this.clipPath != null) {
            c.clipPath(this.clipPath);
        }
    }
}
