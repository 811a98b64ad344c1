/*
 * Places the check box drawable inside its view. As the drawable's bounds callback, it reads the
 * owning QkCheckBox's gravity, size and layout direction, then moves the given bounds to the
 * matching edge, corner or centre, measured from realBound's top-left.
 */
package com.dalrira.androidx.widget;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.dalrira.androidx.widget.drawable.CheckBoxDrawable;

/**
 * Moves the check box drawable bounds according to the check box gravity and layout direction.
 */
class    CheckBoxDrawableLocator implements CheckBoxDrawable.BoundsCallback {
	final QkCheckBox checkBox ;
	CheckBoxDrawableLocator(QkCheckBox checkBox) {
		super();
		this.checkBox = checkBox ;
	}

	@Override
	public void locateBounds(Drawable drawable, RectF realBound, RectF bound) {
		// With any argument null the bounds stay where they are; offsetTo moves bound without
		// changing its size.
		if(drawable != null && bound != null && realBound != null){
			int verticalGravity = checkBox.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
			int horizontalGravity = checkBox.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
			int drawableHeight = drawable.getIntrinsicHeight();
			int drawableWidth = drawable.getIntrinsicWidth();
			int y ;
			int x = 0 ;
			// Example: view height 48 and drawable height 24 give y 12 for CENTER_VERTICAL, 24 for
			// BOTTOM, and 0 for TOP or no vertical gravity.
			switch (verticalGravity){
				case Gravity.CENTER_VERTICAL:
					y = (checkBox.getHeight()-drawableHeight)/2;
					break;
				case Gravity.BOTTOM:
					y = checkBox.getHeight()-drawableHeight ;
					break;
				default:
					y = 0 ;
			}
			// LEFT stays at x 0 unless the layout is right-to-left, where it moves to the far
			// edge; RIGHT is the mirror of that; any other value keeps x at 0.
			switch (horizontalGravity){
				case Gravity.CENTER_HORIZONTAL:
					x = (checkBox.getWidth()-drawableWidth)/2;
					break;
				case Gravity.LEFT:
					if(checkBox.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
						x = checkBox.getWidth()-drawableWidth ;
					break;
				case Gravity.RIGHT:
					if(checkBox.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL)
						x = checkBox.getWidth()-drawableWidth;
					break;
			}
			bound.offsetTo(realBound.left + x,realBound.top + y);
		}
	}
}
