// Stand-in for the PagerBottomTabStrip library's tab item base (not served): a FrameLayout that the navigation checks and unchecks.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import me.majiajie.pagerbottomtabstrip.listener.ItemCheckedListener;

public abstract class BaseTabItem extends FrameLayout {

    /**
     * Set by the navigation; subclasses pick their dark drawables while it is on.
     */
    protected boolean mDarkMode;

    private ItemCheckedListener mItemCheckedListener;

    /**
     * A tab that only opens an entrance: tapping it notifies its listener but never selects it.
     */
    private boolean mUniqueEntrance;

    public BaseTabItem(Context context) {
        this(context, null);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setChecked(boolean checked);

    public abstract void setMessageNumber(int number);

    public abstract void setHasMessage(boolean hasMessage);

    public abstract void setTitle(String title);

    public abstract void setDefaultDrawable(Drawable drawable);

    public abstract void setSelectedDrawable(Drawable drawable);

    public abstract String getTitle();

    public ItemCheckedListener getItemSelectedListener() {
        return mItemCheckedListener;
    }

    public void setItemSelectedListener(ItemCheckedListener listener) {
        this.mItemCheckedListener = listener;
    }

    public boolean isUniqueEntrance() {
        return mUniqueEntrance;
    }

    public void setUniqueEntrance(boolean uniqueEntrance) {
        this.mUniqueEntrance = uniqueEntrance;
    }

    /**
     * Switches dark mode; the caller re-applies the checked state afterwards.
     */
    public void setDarkMode(boolean darkMode) {
        this.mDarkMode = darkMode;
    }
}
